package com.fenralia.app.newsmodule.activity.microlive;

/**
 * Base of the micro-live presenters: holds the view results go to until destory, after which
 * isDispose tells late callbacks to drop their results.
 */
public abstract class BasePresenter<V extends IView> {
    private V view;
    protected boolean isDispose = false;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Late callbacks should check isDispose, since getView returns null from here on.
     */
    public void destory() {
        isDispose = true;
        view = null;
    }
}
