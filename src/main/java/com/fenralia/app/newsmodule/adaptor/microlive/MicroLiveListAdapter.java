/*
 * Adapter for the micro-live list that chooses one of several alternative layouts for each row.
 * setNewsTypeViewHolderData reuses the MicroLiveHolder cached in the row's tag, or creates and
 * caches one. setViewHolderData then picks a layout from the article's CMS style, the list flags
 * and the server config's micro-live list style, inflating that layout's ViewStub on first use.
 * The flags are set by the three-argument constructor or written directly before binding.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 微直播二级列表
 */
public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {

    /**
     * When true, CMS custom field styles are never applied, even if the article has one.
     */
    public boolean isMicroLiveList = false; //是否微直播二级列表
    /**
     * Read only when the micro-live style config is 3; true selects the compact live-status layout
     * over the big-image one.
     */
    public boolean isRecommendList = false; //是否推荐列表

    public MicroLiveListAdapter() {
    }

    public MicroLiveListAdapter(Context context) {
        super(context);
    }

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem, boolean isMicroLiveList) {
        super(context, catalogItem);
        this.isMicroLiveList = isMicroLiveList;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup contentView, ArticleItem articleItem, int position) {

        MicroLiveHolder holder = null;
        // A row whose tag holds some other object gets a fresh holder, which replaces that tag.
        if (contentView.getTag() != null && contentView.getTag() instanceof MicroLiveHolder) {
            holder = (MicroLiveHolder) contentView.getTag();
        }

        if (holder == null) {
            holder = new MicroLiveHolder(contentView, catalogItem);
            contentView.setTag(holder);
        }

        setViewHolderData(contentView, holder, articleItem);
    }

    //aappfactory_itemliststyle_microlive_collection
    public void setViewHolderData(View contentView, MicroLiveHolder holder, ArticleItem articleItem) {

        // The CMS layout is hidden first so a recycled row never keeps the CMS layout of its
        // previous article.
        holder.cmsFieldStyleHolder.hide();
        // setCMSFieldStyle runs only when the earlier conditions hold; if it returns false, the
        // row falls through to the config-based layouts.
        if (!isMicroLiveList && articleItem.hasCmsCustomStyle() && holder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)) {
            holder.baseImgTxtLayout.setVisibility(View.GONE);
            holder.bigImgStyle.setVisibility(View.GONE);
            holder.microLiveListLayout.setVisibility(View.GONE);
            holder.shanShiPinStyle.setVisibility(View.GONE);
        } else if (!isEssenceList && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_micro_live() == 3) {
            // isEssenceList is already false in this branch, so this selects the compact layout
            // only for recommend lists; with style 3 on a plain list, the big-image holder is
            // shown.
            if (isEssenceList || isRecommendList) {
                // The stub is inflated once and the field is swapped to the real view, so
                // initMicroLiveStyleHolder builds on the inflated layout.
                if (holder.microLiveListLayout instanceof ViewStub) {
                    holder.microLiveListLayout = ((ViewStub) holder.microLiveListLayout).inflate();
                    holder.initMicroLiveStyleHolder();
                }
                holder.microLiveListLayout.setVisibility(View.VISIBLE);
                holder.microLiveStyleHolder.setBaseNewsItemData((ViewGroup) holder.microLiveListLayout, articleItem, showComment, isLeftImgMode);
            } else {
                holder.initBigStyleHolder();
                holder.microLiveBigImageStyleHolder.setData(articleItem);
            }
        }  else if (!isEssenceList && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_micro_live() == 4) {
            // Style 4 shows the short-video layout, which is inflated and given its holder on the
            // first call.
            holder.initShanShiPinStyle();
            holder.shanShiPinStyle.setVisibility(View.VISIBLE);
            holder.shanShiPinVideoStyle.setBaseNewsItemData(articleItem, showComment, isLeftImgMode);
        } else {
            // This default path, which every essence list takes, shows the image-text layout; its
            // holder is built right after inflation.
            if (holder.baseImgTxtLayout instanceof ViewStub) {
                holder.baseImgTxtLayout = ((ViewStub) holder.baseImgTxtLayout).inflate();
                holder.initBaseStyleHolder();
            }
            holder.baseImgTxtLayout.setVisibility(View.VISIBLE);
            setBaseNewsItemData((ViewGroup) holder.baseImgTxtLayout, holder.defaultStyleHolder, articleItem);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_microlive_collection;
    }
}
