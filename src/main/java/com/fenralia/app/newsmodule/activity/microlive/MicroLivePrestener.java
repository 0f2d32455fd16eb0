/*
 * Presenter bound to an IMicroLiveView, adding nothing beyond what BasePresenter does.
 */
package com.fenralia.app.newsmodule.activity.microlive;

public class MicroLivePrestener extends BasePresenter<IMicroLiveView> {
    public MicroLivePrestener(IMicroLiveView view) {
        super(view);
    }

}
