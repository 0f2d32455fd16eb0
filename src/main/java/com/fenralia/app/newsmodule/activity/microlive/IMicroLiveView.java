/*
 * Callback contract for a screen that receives video live streams, hides its loading view and
 * reports errors.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.newsmodule.microlive.LivesType3;

import java.util.List;

public interface IMicroLiveView extends IView {

    void updateVideoLiveStream(List<LivesType3> livesList);

    void hideLoadingView();

    void errorCall();
}
