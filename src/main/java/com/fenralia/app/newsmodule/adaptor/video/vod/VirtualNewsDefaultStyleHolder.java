/*
 * Default video row binder that reapplies the style label after the parent's content_list_video
 * adjustments.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

public class VirtualNewsDefaultStyleHolder extends VideoNewsListDefaultStyleHolder {

    public VirtualNewsDefaultStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView,catalogItem);
    }


    /**
     * The label is set after super returns, so it reflects the layout that the parent has just
     * finished.
     */
    @Override
    public void setBaseNewsItemData(ViewGroup parent, ArticleItem item, boolean isEssenceList, boolean isLeftImgMode) {
        super.setBaseNewsItemData(parent, item, isEssenceList, isLeftImgMode);
        setappfacStyleLabel(item);
    }
}
