/*
 * Callbacks the presenter uses: data on a successful load, noInteract otherwise.
 */
package com.fenralia.app.interactsdk.ui.iview;

import com.fenralia.app.interactsdk.model.AmbushDetail;

public interface InteractDataIView extends IView{
    public void showInteractData(AmbushDetail ambushDetail);
    public void noInteract();
}
