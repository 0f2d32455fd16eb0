/*
 * Feeds a ListView of ArticleItems in which each row is either a big-image recommendation or an ad
 * collection, chosen by the item's type. getItemViewType maps the type to a
 * BigImgRecommendListStyle constant, and getLayoutResID maps that constant to a layout.
 * setViewData then reuses or attaches the matching holder in the view's tag. The catalog and
 * PlayClickListener given to the three-argument constructor are handed to every big-image holder.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class BigImgRecommendListAdaptor extends NewsListItemBaseAdaptor<ArticleItem> {
    private PlayClickListener playClickListener;

    /**
     * This constructor sets neither the catalog nor the play listener, so big-image holders built
     * from it get null for both.
     */
    public BigImgRecommendListAdaptor() {
    }

    public BigImgRecommendListAdaptor(Context context) {
        super(context);
    }

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        this(context);
        this.catalogItem = catalogItem;
        this.playClickListener = playClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused without checking its layout. This works because
            // getViewTypeCount and getItemViewType make ListView hand back only views inflated for
            // the same type.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItemViewType(position)), null);
        }
        ArticleItem item = getItem(position);
        setViewData(item, convertView);

        return convertView;
    }


    public void setViewData(ArticleItem item, View view) {
        // 100861: 广告集合类型
        if (item.getType() != 100861) {
            // The tag cast relies on per-type recycling, so a default-style row never carries an
            // AdvStyleCollectionHolder. A freshly inflated view has no tag and gets a new holder.
            RecommentBigImgDefaultStyleHolder viewHolder = (RecommentBigImgDefaultStyleHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new RecommentBigImgDefaultStyleHolder(view, playClickListener, catalogItem);
                view.setTag(viewHolder);
            }
            viewHolder.setItemViewData(item);
        } else {
            AdvStyleCollectionHolder viewHolder = (AdvStyleCollectionHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new AdvStyleCollectionHolder(view);
                view.setTag(viewHolder);
            }
            viewHolder.setItemAdvData(item);
        }
    }


    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns (0 and 1), because
        // ListView sizes its recycle pools from it.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        // A null item falls back to the default big-image style.
        if (item != null) {
            if (item.getType() == 100861) {
                return BigImgRecommendListStyle.DefaultStyle.AdvStyle;
            }
        }
        return BigImgRecommendListStyle.DefaultStyle.DefaultStyle1;
    }

    public int getLayoutResID(int viewType) {
        // Unknown view types also get the big-image layout through the shared default label.
        int itemLayout = 0;
        switch (viewType) {
            case BigImgRecommendListStyle.DefaultStyle.AdvStyle:
                itemLayout = R.layout.aappfactory_itemliststyle_advitemstyle_collection;
                break;
            case BigImgRecommendListStyle.DefaultStyle.DefaultStyle1:
            default:
                itemLayout = R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                break;
        }
        return itemLayout;
    }
}
