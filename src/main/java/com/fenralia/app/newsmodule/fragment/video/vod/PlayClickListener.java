/*
 * Callback for a tapped play icon, passing the item view, the playback container and its article.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

public interface PlayClickListener {
    public void onPlayIcoClick(View parentView, ViewGroup playViewContainter, ArticleItem articleItem);
}
