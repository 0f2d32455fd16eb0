/*
 * Plain holder for the source details of a bill, with four string fields, each read and written
 * only through its getter and setter and null until set; GivenMoneyItem carries one as
 * bill_source.
 */
package com.fenralia.app.newsmodule.pay;

public class Bill_source {

    private String category;
    private String meta;
    private String operation;
    private String avatar;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMeta() {
        return meta;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
