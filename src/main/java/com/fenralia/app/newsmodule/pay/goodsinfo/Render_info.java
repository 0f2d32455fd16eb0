/*
 * A mutable bean of nine String fields, each with a plain getter and setter that neither check nor
 * convert values. Every value, counts and prices included, stays as text, null until set.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

public class Render_info {
    private String goods_name;
    public void setGoods_name(String goods_name) {
         this.goods_name = goods_name;
     }
     public String getGoods_name() {
         return goods_name;
     }

    /**
     * Text, matching the count in Goods_attr_info; neither is parsed in these classes.
     */
    private String count;
    public void setCount(String count) {
         this.count = count;
     }
     public String getCount() {
         return count;
     }

    private String spu_id;
    public void setSpu_id(String spu_id) {
         this.spu_id = spu_id;
     }
     public String getSpu_id() {
         return spu_id;
     }

    private String spu_name;
    public void setSpu_name(String spu_name) {
         this.spu_name = spu_name;
     }
     public String getSpu_name() {
         return spu_name;
     }

    /**
     * A String here, while Goods_attr_info keeps timeout as an int, so moving the value between
     * them needs a conversion.
     */
    private String timeout;
    public void setTimeout(String timeout) {
         this.timeout = timeout;
     }
     public String getTimeout() {
         return timeout;
     }

    /**
     * android_price and ios_price are separate text fields with no currency or numeric handling; a
     * reader picks one by platform.
     */
    private String android_price;
    public void setAndroid_price(String android_price) {
         this.android_price = android_price;
     }
     public String getAndroid_price() {
         return android_price;
     }

    private String ios_price;
    public void setIos_price(String ios_price) {
         this.ios_price = ios_price;
     }
     public String getIos_price() {
         return ios_price;
     }

    /**
     * Only iOS has its own goods id here; no Android counterpart field exists in this class.
     */
    private String ios_goods_id;
    public void setIos_goods_id(String ios_goods_id) {
         this.ios_goods_id = ios_goods_id;
     }
     public String getIos_goods_id() {
         return ios_goods_id;
     }

    private String content_type;
    public void setContent_type(String content_type) {
         this.content_type = content_type;
     }
     public String getContent_type() {
         return content_type;
     }

}
