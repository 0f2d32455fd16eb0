/*
 * Binds one live list row using one of three presentations. The extra style is used when the
 * catalog is of type 6 with a positive catalog style. The CMS custom-field style is used when the
 * item has one and setCMSFieldStyle accepts it. Otherwise the default style is used. The row's
 * LiveNewsViewHolder is created once and kept in the parent's tag, and each stubbed layout is
 * inflated the first time its style is needed, then its holder is initialised.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Passed to each new LiveNewsViewHolder; stays null when the zero- or one-argument constructor
     * is used.
     */
    PlayClickListener playClickListener;
    public LiveNewsListItemStyleAdaptor(){}

    public LiveNewsListItemStyleAdaptor(Context context){
        super(context);
    }
    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener){
        super(context,catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup parent, ArticleItem articleItem, int dataindex) {
        // The parent's tag caches the holder, so only the first bind of a parent builds one; later
        // binds reuse it.
        LiveNewsViewHolder liveNewsViewHolder = (LiveNewsViewHolder) parent.getTag();
        if (liveNewsViewHolder == null) {
            liveNewsViewHolder = new LiveNewsViewHolder(parent, playClickListener,catalogItem);
            parent.setTag(liveNewsViewHolder);
        }
        setViewHolderData(parent, liveNewsViewHolder, articleItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_live_collection;
    }

    public void setViewHolderData(View itemLayout, LiveNewsViewHolder viewHolder, ArticleItem articleItem){
        // Extra styles apply only to catalogs of type 6. For any other catalog, or none,
        // catalogStyle stays 0 and the extra branch is skipped.
        int catalogStyle = 0;
        if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // hide runs on every bind before a branch is chosen, so the extra and default branches
        // leave the CMS holder in that state.
        viewHolder.cmsFieldStyleHolder.hide();
        if (catalogStyle > 0) {
            viewHolder.extraLiveStyle.setVisibility(View.VISIBLE);
            viewHolder.defaultLiveStyle.setVisibility(View.GONE);
            viewHolder.hideExtraStleAllChildView();
            setExtraLiveStyleItemData(viewHolder.extraStyleHolder, articleItem);
        }else if(articleItem.hasCmsCustomStyle() && viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)){
            // CMS 自定义样式已显示
            viewHolder.extraLiveStyle.setVisibility(View.GONE);
            viewHolder.defaultLiveStyle.setVisibility(View.GONE);
        }else{
            viewHolder.extraLiveStyle.setVisibility(View.GONE);
            viewHolder.defaultLiveStyle.setVisibility(View.VISIBLE);
            viewHolder.shanShiPinStyle.setVisibility(View.GONE);
            viewHolder.hideDefaultStyleAllChildView();

            // The base layout is a ViewStub until the first default-style bind. Inflating it swaps
            // the field to the real view, and the holder is initialised only then, so later binds
            // reuse both.
            if (viewHolder.baseLiveStyleLayout instanceof ViewStub) {
                viewHolder.baseLiveStyleLayout = ((ViewStub) viewHolder.baseLiveStyleLayout).inflate();
                viewHolder.initDefaultStyleHolder();
            }
            setBaseNewsItemData((ViewGroup)viewHolder.baseLiveStyleLayout, viewHolder.defaultStyleHolder,articleItem);
        }
    }

    /**
     * Reads the catalog style again without the type 6 check; from setViewHolderData it is reached
     * only with a positive style.
     */
    public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder extraStyleHolder, ArticleItem articleItem) {
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // Style 1 uses the logo-only layout, and every other value falls through to the programme
        // layout.
        if (catalogStyle == 1) {
            // The style 1 stub is inflated and its holder built only on first use; afterwards the
            // field already holds the real view.
            if (extraStyleHolder.extraLiveStyle1Layout instanceof ViewStub) {
                extraStyleHolder.extraLiveStyle1Layout = ((ViewStub)extraStyleHolder.extraLiveStyle1Layout).inflate();
                extraStyleHolder.initExtraStyle1LayoutHolder();
            }
            extraStyleHolder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
            extraStyleHolder.extraLiveStyle2Layout.setVisibility(View.GONE);
            extraStyleHolder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(articleItem);
        }else{
            extraStyleHolder.extraLiveStyle1Layout.setVisibility(View.GONE);
            // The style 2 layout is inflated only when first needed, so a row that only ever shows
            // style 1 keeps its stub.
            if (extraStyleHolder.extraLiveStyle2Layout instanceof ViewStub) {
                extraStyleHolder.extraLiveStyle2Layout = ((ViewStub)extraStyleHolder.extraLiveStyle2Layout).inflate();
                extraStyleHolder.initExtraStyle2LayoutHolder();
            }
            extraStyleHolder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);
            extraStyleHolder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(articleItem);
        }
    }

}
