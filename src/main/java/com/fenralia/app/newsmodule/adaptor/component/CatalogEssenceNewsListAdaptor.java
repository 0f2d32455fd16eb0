/*
 * News list adaptor that keeps the standard item styles but binds group-photo rows through its own
 * nested photo adaptor and holders. For such a row, the view's tag stores a
 * CatalogEssencePhotoNewsAdaptor, fixed to list style "3", together with a
 * CatalogEssenceGroupNewsHolder. Both are created on the first bind and reused on later binds. The
 * group holder in turn keeps one MutipleImgHolder on its multi-image layout tag, also built on
 * first use.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsDefaultStyle4MutipleImgModeHolder;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.fenralia.app.reslib.util.ViewHolder;

public class CatalogEssenceNewsListAdaptor extends NewsListItemStyleAdaptor {
    public CatalogEssenceNewsListAdaptor() {
    }

    public CatalogEssenceNewsListAdaptor(Context mContext) {
        super(mContext);
    }

    public CatalogEssenceNewsListAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext, catalogItem);
    }

    @Override
    public void setViewHolderData(View converView, int position, int layoutType) {
        super.setViewHolderData(converView, position, layoutType);

    }

    @Override
    public void setGroupImgNewsHolderData(View newsListItemView, int position, int type) {
        // The tag pairs the adaptor and holder with this row view, so both are built once and
        // survive view recycling.
        if (newsListItemView.getTag() == null) {
            ViewHolder viewHolder = new ViewHolder();
            CatalogEssencePhotoNewsAdaptor catalogEssencePhotoNewsAdaptor = new CatalogEssencePhotoNewsAdaptor(mContext, catalogItem);
            CatalogEssenceGroupNewsHolder photoGroupNewsViewHolder = new CatalogEssenceGroupNewsHolder(newsListItemView, catalogItem);
            viewHolder.setAdaptor(catalogEssencePhotoNewsAdaptor);
            viewHolder.setHolder(photoGroupNewsViewHolder);
            newsListItemView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) newsListItemView.getTag();
        CatalogEssenceGroupNewsHolder holder = (CatalogEssenceGroupNewsHolder) viewHolder.getHolder();
        CatalogEssencePhotoNewsAdaptor adaptor = (CatalogEssencePhotoNewsAdaptor) viewHolder.getAdaptor();
        // Refreshed on every bind, because the tag-held adaptor was built with the catalog item
        // current at its first bind, and that item may have changed since.
        adaptor.catalogItem = catalogItem;
        // Reapplies the list style, for which this nested adaptor reports "3", before binding the
        // item at this position.
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(newsListItemView, holder, getItem(position));
    }


    class CatalogEssenceGroupNewsHolder extends PhotoImageNewsViewHolder{
        /**
         * Kept in its own field so that initMutipleImgHolder can pass it on.
         */
        private CatalogItem catalogItem;

        public CatalogEssenceGroupNewsHolder(View rootView,CatalogItem catalogItem) {
            super(rootView, catalogItem);
            this.catalogItem = catalogItem;
        }

        public void initMutipleImgHolder() {
            MutipleImgHolder mutipleImgHolder = null;
            // Built only on the first call for this layout; the cast below expects any existing
            // tag to have been set here.
            if (basePhotoGroupMutilpleImgLayout.getTag() == null) {
                mutipleImgHolder = new MutipleImgHolder(basePhotoGroupMutilpleImgLayout, catalogItem);
                basePhotoGroupMutilpleImgLayout.setTag(mutipleImgHolder);
            }
            defaultStyle4MutipleImgModeHolder = (MutipleImgHolder) basePhotoGroupMutilpleImgLayout.getTag();
        }
    }

    class MutipleImgHolder extends GroupPhotoNewsDefaultStyle4MutipleImgModeHolder {

        public MutipleImgHolder(View rootView, CatalogItem catalogInfo) {
            super(rootView, catalogInfo);
        }

        @Override
        public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem item, Context context, boolean usingShortTitle) {
            super.setPhotoGroupBaseStyleOnlyTitle(item, context, usingShortTitle);
        }
    }



    class CatalogEssencePhotoNewsAdaptor extends GroupPhotoNewsListItemStyleAdaptor {
        public CatalogEssencePhotoNewsAdaptor() {
        }

        public CatalogEssencePhotoNewsAdaptor(Context mContext, CatalogItem catalogItem) {
            super(mContext, catalogItem);
        }

        public CatalogEssencePhotoNewsAdaptor(Context mContext) {
            super(mContext);
        }

        @Override
        public String getNewsTypeListStyle() {
            // Fixed style code for every group-photo row in this list.
            return "3";
        }
    }


}
