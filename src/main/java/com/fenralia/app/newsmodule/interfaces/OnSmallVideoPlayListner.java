/*
 * Callback for starting small-video playback, given the video path, the Component13Holder showing
 * it and the article as JSON text.
 */
package com.fenralia.app.newsmodule.interfaces;

import com.fenralia.app.newsmodule.adaptor.component.Component13Holder;

public interface OnSmallVideoPlayListner {

    void onPlays(String videopath, Component13Holder holder,String newsArticleJson);
}
