/*
 * A mutable bean that pairs each snake_case private field with a plain getter and setter: fifteen
 * String fields plus a list of Goods_list entries. No accessor validates, converts or copies, so
 * every getter returns exactly the last value set, or null if none was set.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

import java.util.List;

/**
 * spu_id, spu_name, spu_class, group_id, content_id, content_type, service_key, add_time and
 * update_time also appear on Goods_list, so a record and its entries can be matched on any of
 * them.
 */
public class Data {
    /**
     * Like the other ids here, kept as text and never parsed, so any numeric comparison must
     * convert it first.
     */
    private String cps_id;
    public void setCps_id(String cps_id) {
         this.cps_id = cps_id;
     }
     public String getCps_id() {
         return cps_id;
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

    private String spu_class;
    public void setSpu_class(String spu_class) {
         this.spu_class = spu_class;
     }
     public String getSpu_class() {
         return spu_class;
     }

    private String relation_id;
    public void setRelation_id(String relation_id) {
         this.relation_id = relation_id;
     }
     public String getRelation_id() {
         return relation_id;
     }

    private String service_key;
    public void setService_key(String service_key) {
         this.service_key = service_key;
     }
     public String getService_key() {
         return service_key;
     }

    private String group_id;
    public void setGroup_id(String group_id) {
         this.group_id = group_id;
     }
     public String getGroup_id() {
         return group_id;
     }

    private String profiteer_id;
    public void setProfiteer_id(String profiteer_id) {
         this.profiteer_id = profiteer_id;
     }
     public String getProfiteer_id() {
         return profiteer_id;
     }

    private String content_id;
    public void setContent_id(String content_id) {
         this.content_id = content_id;
     }
     public String getContent_id() {
         return content_id;
     }

    private String content_name;
    public void setContent_name(String content_name) {
         this.content_name = content_name;
     }
     public String getContent_name() {
         return content_name;
     }

    private String content_type;
    public void setContent_type(String content_type) {
         this.content_type = content_type;
     }
     public String getContent_type() {
         return content_type;
     }

    private String data_version;
    public void setData_version(String data_version) {
         this.data_version = data_version;
     }
     public String getData_version() {
         return data_version;
     }

    /**
     * Both time fields are plain Strings; no date parsing or format checking happens in this
     * class.
     */
    private String add_time;
    public void setAdd_time(String add_time) {
         this.add_time = add_time;
     }
     public String getAdd_time() {
         return add_time;
     }

    /**
     * Set separately from add_time and not checked against it in this class.
     */
    private String update_time;
    public void setUpdate_time(String update_time) {
         this.update_time = update_time;
     }
     public String getUpdate_time() {
         return update_time;
     }

    /**
     * Held apart from content_type and data_version; this class reads neither to choose a case.
     */
    private String data_type;
    public void setData_type(String data_type) {
         this.data_type = data_type;
     }
     public String getData_type() {
         return data_type;
     }

    /**
     * The setter stores the given list reference as is, and the getter returns that same
     * reference, so changes the caller makes to the list show through. It stays null, not empty,
     * until set.
     */
    private List<Goods_list> goods_list;
    public void setGoods_list(List<Goods_list> goods_list) {
         this.goods_list = goods_list;
     }
     public List<Goods_list> getGoods_list() {
         return goods_list;
     }

}
