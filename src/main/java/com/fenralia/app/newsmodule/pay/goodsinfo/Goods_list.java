/*
 * A mutable bean for one entry of Data's goods_list, pairing each snake_case field with a getter
 * and setter. It holds thirteen Strings, a nested Goods_attr_info and a list of consume_conf
 * strings. No accessor validates or copies, so fields stay null until set.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

import java.util.List;

/**
 * Ties back to its parent record through shared fields such as group_id, spu_id, content_id and
 * service_key, which Data also carries.
 */
public class Goods_list {
    private String goods_id;
    public void setGoods_id(String goods_id) {
         this.goods_id = goods_id;
     }
     public String getGoods_id() {
         return goods_id;
     }

    private String group_id;
    public void setGroup_id(String group_id) {
         this.group_id = group_id;
     }
     public String getGroup_id() {
         return group_id;
     }

    private String goods_name;
    public void setGoods_name(String goods_name) {
         this.goods_name = goods_name;
     }
     public String getGoods_name() {
         return goods_name;
     }

    /**
     * Price, timeout, count and Render_info live one level down inside this object, so reading a
     * price needs null checks at each step.
     */
    private Goods_attr_info goods_attr_info;
    public void setGoods_attr_info(Goods_attr_info goods_attr_info) {
         this.goods_attr_info = goods_attr_info;
     }
     public Goods_attr_info getGoods_attr_info() {
         return goods_attr_info;
     }

    /**
     * Kept as a String, so any status check must compare text, not numbers.
     */
    private String goods_status;
    public void setGoods_status(String goods_status) {
         this.goods_status = goods_status;
     }
     public String getGoods_status() {
         return goods_status;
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

    private String content_id;
    public void setContent_id(String content_id) {
         this.content_id = content_id;
     }
     public String getContent_id() {
         return content_id;
     }

    private String content_type;
    public void setContent_type(String content_type) {
         this.content_type = content_type;
     }
     public String getContent_type() {
         return content_type;
     }

    private String service_key;
    public void setService_key(String service_key) {
         this.service_key = service_key;
     }
     public String getService_key() {
         return service_key;
     }

    /**
     * The setter stores the caller's list reference without copying, and the getter returns that
     * same reference. The field is null, not an empty list, until set.
     */
    private List<String> consume_conf;
    public void setConsume_conf(List<String> consume_conf) {
         this.consume_conf = consume_conf;
     }
     public List<String> getConsume_conf() {
         return consume_conf;
     }

    /**
     * add_time and update_time are raw text with no parsing or ordering check here.
     */
    private String add_time;
    public void setAdd_time(String add_time) {
         this.add_time = add_time;
     }
     public String getAdd_time() {
         return add_time;
     }

    private String update_time;
    public void setUpdate_time(String update_time) {
         this.update_time = update_time;
     }
     public String getUpdate_time() {
         return update_time;
     }

    /**
     * Declared after the time fields but unrelated to them; it duplicates Data's spu_class for the
     * same spu_id.
     */
    private String spu_class;
    public void setSpu_class(String spu_class) {
         this.spu_class = spu_class;
     }
     public String getSpu_class() {
         return spu_class;
     }

}
