/*
 * Generic callback: success receives typed data, fault receives any failure object.
 */
package com.fenralia.app.model.interfaces;

/**
 * 数据回调接口
 * @param <T>
 */
public interface DataInvokeCallBack<T> {
    void success(T data);
    void fault(Object obj);
}
