/*
 * Holds one payment record as plain string and int fields with getters and setters. Only
 * setBill_source does more: it also parses its text into the public bill_sourceJson object so
 * callers can read its fields directly. payment_time and payment_time_format are set separately,
 * and nothing here turns one into the other.
 */
package com.fenralia.app.appfactory.activity.pay;

import org.json.JSONObject;

public class PayRecordItem {
    private String trade_id;//订单号
    private String payment_time;//下单时间
    private String payment_time_format;
    private String user_id;//用户id
    /**
     * The price is kept as text, so any arithmetic on it must parse it first.
     */
    private String trade_price;//金额
    private int type;//类型
    private String type_title;//类型标题
    private String client;//下单客户端
    private String spu_id;//商品id
    private String spu_name;//商品名称
    private String spu_class;//商品类型
    private String content_name;//商品内容
    private String goods_id;
    private String goods_name;
    private String bill_source;
    /**
     * Only setBill_source assigns this field. It stays null until a parseable JSON object string
     * arrives, and a later unparseable string leaves the earlier parsed object in place.
     */
    public JSONObject bill_sourceJson;

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_name(String spu_name) {
        this.spu_name = spu_name;
    }

    public String getSpu_name() {
        return spu_name;
    }

    public void setSpu_class(String spu_class) {
        this.spu_class = spu_class;
    }

    public String getSpu_class() {
        return spu_class;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * The raw string is stored before parsing is tried, so getBill_source always returns the last
     * value given. For example, "{\"k\":1}" gives an object with key k. "abc" throws inside the
     * try, is only printed, and leaves bill_sourceJson unchanged.
     */
    public void setBill_source(String bill_source) {
        this.bill_source = bill_source;
        try {
            bill_sourceJson = new JSONObject(bill_source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBill_source() {
        return bill_source;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getType_title() {
        return type_title;
    }

    public void setPayment_time_format(String payment_time_format) {
        this.payment_time_format = payment_time_format;
    }

    public String getPayment_time_format() {
        return payment_time_format;
    }
}
