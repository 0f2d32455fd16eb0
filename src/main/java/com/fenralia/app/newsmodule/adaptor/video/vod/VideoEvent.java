/*
 * Pairs a video's parent view with its article item so both can be handed on together.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;

public class VideoEvent {
    private View parentView;
    /**视频对应的文章item对象*/

    private ArticleItem articleItem;

    /**
     * Both values are stored as given, with no null check, and either can be replaced later
     * through its setter.
     */
    public VideoEvent(View parentView, ArticleItem articleItem) {
        this.parentView = parentView;
        this.articleItem = articleItem;
    }

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }
}
