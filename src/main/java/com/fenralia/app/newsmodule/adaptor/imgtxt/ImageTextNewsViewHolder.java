/*
 * Holds the views of an image-text row: the default layout and its body, the ShanShiPin view, the
 * extended style view, and a CMS style holder. The body and the ShanShiPin view may start as
 * ViewStubs. initBaseStyleHolder and initShanShiPinStyle create their holders only after
 * inflation, and the adaptor calls each one only on the branch it shows. Sub-holders are cached in
 * view tags so a view keeps one holder across rebinds. destroy releases the default and CMS
 * holders.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinBaseStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;

public class ImageTextNewsViewHolder extends BaseCollectionStyleHolder implements SpiderObserver {

    public View defaultImgTxtStyle;//默认图文
    public View baseImgTxtLayout;//默认图文主体视图
    public ShanShiPinBaseStyle shanShiPinBaseStyle;//山视频样式
    public View shanShiPinStyle;//山视频样式
    public View extraImgTxtStyle;//扩展样式
    public ImageTextNewsExtraStyleHolder extraStyleHolder;

    public NewsListViewBaseStyleHolder defaultStyleHolder;//默认图文holder
    public CMSFieldStyleHolder cmsFieldStyleHolder;//cms定制样式
    /**
     * Kept so the sub-holders created later get the same catalog item as the constructor.
     */
    private CatalogItem catalogItem;

    public ImageTextNewsViewHolder(View parentView, CatalogItem catalogItem) {
        super(parentView, catalogItem);
        this.catalogItem = catalogItem;

        //默认样式
        defaultImgTxtStyle = parentView.findViewById(R.id.defaultImgTxtStyle);
        //基本布局
        baseImgTxtLayout = parentView.findViewById(R.id.baseImgTxtLayout);
        //山视频样式
        shanShiPinStyle = parentView.findViewById(R.id.shanShiPinStyle);

        //扩展样式
        extraImgTxtStyle = parentView.findViewById(R.id.extraImgTxtStyle);
        //扩展样式holder
        if (extraImgTxtStyle != null && extraImgTxtStyle.getTag() == null) {
            // A holder is created only when the view has no tag yet. The next block then reads it
            // back from the tag, whether it was created now or earlier.
            extraStyleHolder = new ImageTextNewsExtraStyleHolder(extraImgTxtStyle, catalogItem);
            extraImgTxtStyle.setTag(extraStyleHolder);
        }
        if (extraImgTxtStyle != null) {
            extraStyleHolder = (ImageTextNewsExtraStyleHolder) extraImgTxtStyle.getTag();
        }
        //初始化cms定制化样式
        this.cmsFieldStyleHolder = new CMSFieldStyleHolder(parentView.findViewById(R.id.cmsStyleCollection), null, catalogItem);

    }

    public void initBaseStyleHolder() {
        // The holder is tagged on the inflated body view, so calling this again returns the same
        // holder instead of building another one.
        if (baseImgTxtLayout.getTag() == null) {
            defaultStyleHolder = new ImageTxtListViewDefaultStyleHolder(baseImgTxtLayout, catalogItem);
            baseImgTxtLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (ImageTxtListViewDefaultStyleHolder) baseImgTxtLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Hides every direct child of the default layout, which is cast to ViewGroup. The caller
        // then makes visible only what the current item needs.
        for (int i = 0; i < ((ViewGroup) defaultImgTxtStyle).getChildCount(); i++) {
            ((ViewGroup) defaultImgTxtStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void initShanShiPinStyle() {
        // Acts only while the field still holds the stub. After inflation the field points to the
        // real view, so later calls do nothing and shanShiPinBaseStyle is created once.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinBaseStyle = new ShanShiPinBaseStyle(shanShiPinStyle, catalogItem);
        }
    }


    @Override
    public void destroy() {
        // The default holder exists only after the body stub has been inflated, so both holders
        // are checked before being destroyed.
        if (defaultStyleHolder != null)
            defaultStyleHolder.destroy();
        if (cmsFieldStyleHolder != null)
            cmsFieldStyleHolder.destroy();
    }
}
