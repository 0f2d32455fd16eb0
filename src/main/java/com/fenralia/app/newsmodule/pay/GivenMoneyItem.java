/*
 * Plain data holder for a tip or purchase record: ids, goods name, SPU fields, trade price,
 * payment and creation times and bill number as strings, plus a nested Bill_source. Every method
 * is a getter or setter; nothing is validated or converted. GivenMoneyResult wraps a list of
 * these.
 */
package com.fenralia.app.newsmodule.pay;

public class GivenMoneyItem {

    private String cps_id;
    private String goods_id;
    private String user_id;
    private String goods_name;
    private String spu_id;
    private String spu_class;
    /**
     * Kept as a string, so any numeric parsing falls to the caller.
     */
    private String trade_price;
    /**
     * Both timestamps are stored as strings exactly as set.
     */
    private String payment_time;
    private String created_at;
    /**
     * Null until set, so callers check it before reading its fields.
     */
    private Bill_source bill_source;
    private String bill_no;

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    public String getCps_id() {
        return cps_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_class(String spu_class) {
        this.spu_class = spu_class;
    }

    public String getSpu_class() {
        return spu_class;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setBill_source(Bill_source bill_source) {
        this.bill_source = bill_source;
    }

    public Bill_source getBill_source() {
        return bill_source;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getBill_no() {
        return bill_no;
    }
}
