/*
 * Plain holder that pairs a description string with a Meta record, exposing both through setters
 * and getters with no checks; either may stay null.
 */
package com.lanmelor.model.itemdetail;

/**
 * 数据
 */
public class Data {

     private String description;

    private Meta meta;

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
