/*
 * Pairs a total string with a payload of any type T; unlike the other models here it does not
 * implement Parcelable.
 */
package com.dorvimex.flive.model;

public class ResponseList<T>{

    private String total;
    private T list;

    public T getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
