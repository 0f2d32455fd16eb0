package com.lanmelor.details.been;

/**
 * 接口返回的基类：state 为请求是否成功，data 为返回的数据
 */
public class BaseMode<T> {
    private boolean state;
    private T data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
