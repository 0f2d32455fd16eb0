/*
 * Adapts an RxJava Subscriber to a BaseCallBack, forwarding start, error and completion, and
 * routing each result by its code to success or tips.
 */
package com.dorvimex.flive.base;

import rx.Subscriber;

public final class BaseSubscriberCallBack<T extends BaseMain> extends Subscriber<T> {
    BaseCallBack callBack;

    public BaseSubscriberCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
        if (callBack != null)
            callBack.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null)
            callBack.onError(e.getMessage());
    }

    @Override
    public void onNext(T result) {
        if (callBack == null) {
            return;
        }
        // Code 10000 counts as success; any other code, e.g. 10001, goes to tips with the response
        // message.
        if (result.getCode() == 10000) {
            callBack.onSuccess(result);
        } else {
            callBack.tips(result.getCode(), result.getMessage());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (callBack != null)
            callBack.onBegined();
    }

}
