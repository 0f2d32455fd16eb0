/*
 * Callback contract for network requests: a start hook, success with the parsed result, error,
 * completion and coded tips.
 */
package com.dorvimex.flive.base;

/**
 * 网络请求回调基类
 */

public abstract class BaseCallBack<T extends BaseMain> {
    public void onBegined() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String message);

    public abstract void onCompleted();

    public abstract void tips(int code, String msg);
}
