/*
 * Adapts an RxJava Subscriber. onFinish runs on both completion and error, before completed().
 * Subclasses must implement next, which gets each item.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {
    public void onFinish() {
    }

    @Override
    public void onCompleted() {
        onFinish();
        completed();
    }

    @Override
    public void onError(Throwable e) {
        // The error is not passed on; beyond onFinish, nothing else sees it.
        onFinish();
    }

    @Override
    public void onNext(T t) {
        next(t);
    }

    public void completed() {
    }

    public abstract void next(T t);
}
