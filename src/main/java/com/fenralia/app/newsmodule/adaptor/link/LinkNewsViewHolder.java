/*
 * Holds the views of one link news row: a default container, a base layout that may start as a
 * ViewStub, an extra layout, and a CMS field style section. The sub-holders for the extra and base
 * layouts are kept in those views' tags, so every LinkNewsViewHolder built over the same views
 * shares them. defaultStyleHolder stays null until initBaseLinkStyleLayout runs.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class LinkNewsViewHolder extends BaseCollectionStyleHolder {

    public View defaultLinkStyle;
    public View baseLinkStyleLayout;
    public View extraLinkStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public LinkNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public LinkNewsViewHolder(View contentView, CatalogItem catalogItem) {
        super(contentView, catalogItem);
        defaultLinkStyle = contentView.findViewById(R.id.defaultLinkStyle);
        baseLinkStyleLayout = contentView.findViewById(R.id.baseLinkStyleLayout);
        extraLinkStyle = contentView.findViewById(R.id.extraLinkStyle);

        // Reuses a holder already stored in the view's tag. The cast below requires that any
        // existing tag be a LinkNewsExtraStyleHolder.
        if (extraLinkStyle.getTag() == null) {
            extraStyleHolder = new LinkNewsExtraStyleHolder(extraLinkStyle);
            extraLinkStyle.setTag(extraStyleHolder);
        }

        extraStyleHolder = (LinkNewsExtraStyleHolder) extraLinkStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(contentView.findViewById(R.id.cmsStyleCollection), null, catalogItem);
    }


    /**
     * Call this only after baseLinkStyleLayout has been inflated. The holder is made once per view
     * and read back from its tag, which must be a LinkNewsDefaultStyleHolderTag.
     */
    public void initBaseLinkStyleLayout() {
        if (baseLinkStyleLayout.getTag() == null) {
            defaultStyleHolder = new LinkNewsDefaultStyleHolderTag(baseLinkStyleLayout, catalogItem);
            baseLinkStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LinkNewsDefaultStyleHolderTag) baseLinkStyleLayout.getTag();
    }

    /**
     * defaultLinkStyle must be a ViewGroup. Only its direct children are hidden, not deeper
     * descendants.
     */
    public void hideDefaultStyleAllChildView() {
        ViewGroup vp = (ViewGroup) defaultLinkStyle;
        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).setVisibility(View.GONE);
        }
    }
}
