/*
 * Base for extra-style holders. It keeps the root view so comment-count formatting can get a
 * Context from it, and allowShowComment starts as true.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * @cn  扩展样式的holder
 */
public class BaseExtraStyleViewHolder extends ViewHolderBase {
    protected View view;
    protected boolean allowShowComment = true;

    public BaseExtraStyleViewHolder(View view, CatalogItem catalogItem) {
        super(view,catalogItem);
        this.view = view;
    }
    public BaseExtraStyleViewHolder(View view) {
        super(view);
        this.view = view;
    }
    /**
     * 序列化 评论数
     *
     * @param number
     * @return
     */
    public String serializeCommentNum(long number, ArticleItem articleItem) {
        // The Context comes from the stored root view, so callers pass only the number and the
        // article.
        return super.serializeCommentNum(number,view.getContext(),articleItem);
    }
}
