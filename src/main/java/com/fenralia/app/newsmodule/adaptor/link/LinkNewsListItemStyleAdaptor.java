/*
 * Binds link news articles to list rows built from the link collection layout. Each row caches a
 * LinkNewsViewHolder in its tag. On bind, a CMS custom style wins if it applies. Otherwise the
 * default link layout is shown, its ViewStub is inflated on first use, and the base class fills it
 * through the default style holder.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * 外链新闻列表样式Adaptor
 */

public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {


    public LinkNewsListItemStyleAdaptor() {
    }

    public LinkNewsListItemStyleAdaptor(Context c) {
        super(c);
    }

    public LinkNewsListItemStyleAdaptor(Context c, CatalogItem catalogItem) {
        super(c, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup contentView, ArticleItem article, int index) {
        // The holder is created once per row view and kept in the tag, so a recycled view reuses
        // it.
        LinkNewsViewHolder holder = (LinkNewsViewHolder) contentView.getTag();
        if (holder == null) {
            holder = new LinkNewsViewHolder(contentView, catalogItem);
            contentView.setTag(holder);
        }
        setViewHolderData(contentView, holder, article);
    }

    public void setViewHolderData(View contentView, LinkNewsViewHolder holder, ArticleItem article) {
        // The CMS field style is reset on every bind. When it applies successfully, the other
        // layouts are hidden and binding stops.
        holder.cmsFieldStyleHolder.hide();
        if (article.hasCmsCustomStyle() && holder.cmsFieldStyleHolder.setCMSFieldStyle(article)) {
            holder.extraLinkStyle.setVisibility(View.GONE);
            holder.defaultLinkStyle.setVisibility(View.GONE);
            return;
        }

        // Reached when the article has no CMS style or applying it failed.
        holder.extraLinkStyle.setVisibility(View.GONE);
        holder.defaultLinkStyle.setVisibility(View.VISIBLE);
        holder.hideDefaultStyleAllChildView();

        // Only the first bind of a row finds a ViewStub. Inflating it replaces the field with the
        // real layout, so later binds skip this block. initBaseLinkStyleLayout must follow the
        // inflate so that defaultStyleHolder wraps the inflated view.
        if (holder.baseLinkStyleLayout instanceof ViewStub) {
            holder.baseLinkStyleLayout = ((ViewStub) holder.baseLinkStyleLayout).inflate();
            holder.initBaseLinkStyleLayout();
        }

        setBaseNewsItemData((ViewGroup) holder.baseLinkStyleLayout, holder.defaultStyleHolder, article);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_link_collection;
    }


}
