/*
 * Fills rows for this list style. setNewsTypeViewHolderData reuses a BigImageNoSliceLineHolder
 * kept in the row view's tag, or creates one, and hands it the article, a last-row flag and the
 * catalog item. The play callback given to the constructor reaches every holder it creates.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * 栏目样式 51：大图、条目之间无分隔线的列表
 */
public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * Null when the adapter is built with the one-argument constructor. Holders then never show
     * the play button.
     */
    PlayClickListener playClickListener;

    public BigImageNoSliceLineAdaptor(Context context) {
        super(context);
    }

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.appfactoy_listitem_bigimage_nosliceline;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup view, ArticleItem newsItem, int position) {
        BigImageNoSliceLineHolder holder = null;
        // The instanceof check also covers a view with no tag or with a tag of another type. Such
        // a view gets a fresh holder stored in its place.
        if (view.getTag() instanceof BigImageNoSliceLineHolder) {
            holder = (BigImageNoSliceLineHolder) view.getTag();
        }
        if (holder == null) {
            holder = new BigImageNoSliceLineHolder(view, playClickListener);
            view.setTag(holder);
        }
        // isLast marks the final row. With getCount() returning 5, only position 4 passes true,
        // which shows the bottom space.
        setViewHolderData(holder, newsItem, position == getCount() - 1, catalogItem);
    }

    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem item, boolean isLast, CatalogItem catalogItem) {
        holder.setViewHolderData(item, isLast, catalogItem);
    }
}
