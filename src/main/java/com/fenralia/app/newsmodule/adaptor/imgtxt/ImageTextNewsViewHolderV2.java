/*
 * Image-text row holder that binds its own data in setViewHolderData, where
 * ImageTextNewsViewHolder leaves binding to an adaptor. It uses the same layouts, tag-cached
 * sub-holders and lazy ViewStub inflation. The catalog item comes from the inherited catalogItem
 * field, which is passed explicitly to initBaseStyleHolder and initShanShiPinStyle. Server config
 * is read through the item view's context, so no adaptor context is needed. The per-item choice is
 * the same three-way choice: a CMS style if one is handled, then ShanShiPin for config value "3",
 * else the default layout.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinBaseStyle;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ImageTextNewsViewHolderV2 extends BaseCollectionStyleHolder {
    public View defaultImgTxtStyle;//默认图文
    public View baseImgTxtLayout;//默认图文主体视图
    public ShanShiPinBaseStyle shanShiPinBaseStyle;//山视频样式
    public View shanShiPinStyle;//山视频样式
    public View extraImgTxtStyle;//扩展样式
    public ImageTextNewsExtraStyleHolder extraStyleHolder;

    public NewsListViewBaseStyleHolder defaultStyleHolder;//默认图文holder
    public CMSFieldStyleHolder cmsFieldStyleHolder;//cms定制样式

    /**
     * Takes only the item view, so the sub-holders below receive the inherited catalogItem field
     * as it stands after the super constructor.
     */
    public ImageTextNewsViewHolderV2(View itemView) {
        super(itemView);
        //默认样式
        defaultImgTxtStyle = itemView.findViewById(R.id.defaultImgTxtStyle);
        //基本布局
        baseImgTxtLayout = itemView.findViewById(R.id.baseImgTxtLayout);
        //山视频样式
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);

        //扩展样式
        extraImgTxtStyle = itemView.findViewById(R.id.extraImgTxtStyle);
        //扩展样式holder
        if (extraImgTxtStyle != null && extraImgTxtStyle.getTag() == null) {
            // A holder is created only for an untagged view. The following block then reads it
            // back from the tag in both cases.
            extraStyleHolder = new ImageTextNewsExtraStyleHolder(extraImgTxtStyle, catalogItem);
            extraImgTxtStyle.setTag(extraStyleHolder);
        }
        if (extraImgTxtStyle != null) {
            extraStyleHolder = (ImageTextNewsExtraStyleHolder) extraImgTxtStyle.getTag();
        }
        //初始化cms定制化样式
        this.cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null, catalogItem);

    }

    /**
     * The holder is cached on the inflated body view's tag, so a second call returns the existing
     * holder and ignores the catalog item passed in.
     */
    public void initBaseStyleHolder(CatalogItem catalogItem) {
        if (baseImgTxtLayout.getTag() == null) {
            defaultStyleHolder = new ImageTxtListViewDefaultStyleHolder(baseImgTxtLayout, catalogItem);
            baseImgTxtLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (ImageTxtListViewDefaultStyleHolder) baseImgTxtLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Hides every direct child of the default layout, which is cast to ViewGroup, before the
        // binding decides what to show.
        for (int i = 0; i < ((ViewGroup) defaultImgTxtStyle).getChildCount(); i++) {
            ((ViewGroup) defaultImgTxtStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void initShanShiPinStyle(CatalogItem catalogItem) {
        // Inflates only while the field still holds the ViewStub. After that the call does nothing
        // and the first ShanShiPinBaseStyle is kept.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinBaseStyle = new ShanShiPinBaseStyle(shanShiPinStyle, catalogItem);
        }
    }


    /**
     * Order matters: CMS content is hidden first, then a handled CMS style hides the other
     * layouts and ends binding.
     */
    public void setViewHolderData(final ArticleItem articleItem) {
        //隐藏cms
        this.cmsFieldStyleHolder.hide();

        //cms样式适配
        boolean handled = false;
        if (articleItem.hasCmsCustomStyle()) {
            handled = this.cmsFieldStyleHolder.setCMSFieldStyle(articleItem);
        }
        if (handled) {
            extraImgTxtStyle.setVisibility(View.GONE);
            defaultImgTxtStyle.setVisibility(View.GONE);
            shanShiPinStyle.setVisibility(View.GONE);
            return;
        }
        //扩展样式视图隐藏
        extraImgTxtStyle.setVisibility(View.GONE);

        // Only the exact config string "3" picks the ShanShiPin layout. A null or any other value
        // falls through to the default layout.
        if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list_img_text())) {
            defaultImgTxtStyle.setVisibility(View.GONE);
            // Must run before setBaseNewsItemData below, because shanShiPinBaseStyle exists only
            // after the stub has been inflated.
            initShanShiPinStyle(catalogItem);
            shanShiPinStyle.setVisibility(View.VISIBLE);

            // With no show switch, comments are shown. Otherwise the item's allowShowComment
            // decides. The result goes into the inherited showComment field.
            if (articleItem.mShowSwitch == null) {
                showComment = true;
            } else {
                showComment = articleItem.mShowSwitch.allowShowComment;
            }

            shanShiPinBaseStyle.setBaseNewsItemData(articleItem, showComment, isLeftImgMode);

        } else {
            shanShiPinStyle.setVisibility(View.GONE);
            defaultImgTxtStyle.setVisibility(View.VISIBLE);
            //默认隐藏所有布局
            hideDefaultStyleAllChildView();
            // The body stub is inflated once, and only then can the holder be created and tagged
            // on the inflated view. Later binds skip both steps.
            if (baseImgTxtLayout instanceof ViewStub) {
                baseImgTxtLayout = ((ViewStub) baseImgTxtLayout).inflate();
                initBaseStyleHolder(catalogItem);
            }
            // Binds through the inherited base logic, using the inflated body view and its cached
            // default holder.
            setBaseNewsItemData(((ViewGroup) baseImgTxtLayout), defaultStyleHolder, articleItem);
        }
    }
}
