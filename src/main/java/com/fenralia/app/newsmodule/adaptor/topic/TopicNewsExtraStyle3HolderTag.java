/*
 * Style 3 topic row binder: it runs the base binding, then hides the comment label and the top
 * title and shows the title below.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class TopicNewsExtraStyle3HolderTag extends ExtraBaseStyleViewHolderTag {

    public TopicNewsExtraStyle3HolderTag(View itemView) {
        super(itemView);
    }


    @Override
    public void setExtraStyleNewsItemData(ArticleItem newsItem, boolean hideDragger) {
        // Runs first so the three visibility calls below are the last ones applied.
        super.setExtraStyleNewsItemData( newsItem, hideDragger);
        newsCommentLabel.setVisibility(View.GONE);
        ll_top_title.setVisibility(View.GONE);
        newsTitileBottom.setVisibility(View.VISIBLE);

    }
}
