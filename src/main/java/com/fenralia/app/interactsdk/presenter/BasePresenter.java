package com.fenralia.app.interactsdk.presenter;

import android.content.Context;

import com.fenralia.app.interactsdk.ui.iview.IView;

import rx.Subscription;

/**
 * Holds the view a presenter reports to and its running request; destory cancels the request and
 * lets the view go.
 */
public abstract class BasePresenter<V extends IView> {

    protected V view;
    protected Context context;
    protected Subscription subscription;

    public BasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
}
