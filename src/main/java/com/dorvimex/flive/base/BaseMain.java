/*
 * Response wrapper that adds a typed params payload to the base response fields.
 */
package com.dorvimex.flive.base;

public class BaseMain<T> extends BaseBeans {

    private T params;

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
