/*
 * Holder for the extended image-text style view; it only passes its view and catalog item to
 * BaseExtraStyleViewHolder.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class ImageTextNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

    public ImageTextNewsExtraStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }
}
