/*
 * Holds a live list row and finds its containers for the default, extra, ShanShiPin and CMS-field
 * styles. Stubbed containers are inflated later, before their holders are created. The extra and
 * default inner holders are cached in their container view's tag, so a container that already
 * carries a holder reuses it. destroy releases whichever of the CMS, default and ShanShiPin
 * holders have been created.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;

public class LiveNewsViewHolder extends BaseCollectionStyleHolder implements SpiderObserver {


    /**
     * Kept so initDefaultStyleHolder can pass the same catalog to the default-style holder it
     * builds later.
     */
    private CatalogItem catalogItem;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public View defaultLiveStyle;
   public LiveNewsExtraStyleHolder extraStyleHolder;
   public View extraLiveStyle;
   public ShanShiPinVideoStyle shanShiPinVideoStyle;
   public View shanShiPinStyle;
   public View baseLiveStyleLayout;
   public CMSFieldStyleHolder cmsFieldStyleHolder;

    public LiveNewsViewHolder(View itemLayout, PlayClickListener playClickListener, CatalogItem catalogItem) {
        super(itemLayout,catalogItem);
        this.catalogItem = catalogItem;
        defaultLiveStyle = itemLayout.findViewById(R.id.defaultLiveStyle);
        shanShiPinStyle = itemLayout.findViewById(R.id.shanShiPinStyle);
        baseLiveStyleLayout = itemLayout.findViewById(R.id.baseLiveStyleLayout);
        extraLiveStyle = itemLayout.findViewById(R.id.extraLiveStyle);
        //从缓存中获取
        if (extraLiveStyle.getTag() == null) {
            extraStyleHolder = new LiveNewsExtraStyleHolder(extraLiveStyle);
            extraLiveStyle.setTag(extraStyleHolder);
        }
        // Reading back from the tag covers both the holder just stored and one left on the same
        // view by an earlier holder.
        extraStyleHolder = (LiveNewsExtraStyleHolder) extraLiveStyle.getTag();

        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemLayout.findViewById(R.id.cmsStyleCollection), playClickListener,catalogItem);
    }

    public void initDefaultStyleHolder(){
        // Must run only after baseLiveStyleLayout holds the inflated view. The tag is cast to
        // LiveNewsDefaultStyleHolder, so that view's tag may hold only that type.
        if (baseLiveStyleLayout.getTag() == null) {
            defaultStyleHolder = new LiveNewsDefaultStyleHolder(baseLiveStyleLayout,catalogItem);
            baseLiveStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LiveNewsDefaultStyleHolder) baseLiveStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Casts the container to ViewGroup and hides each direct child; nested views keep their
        // own visibility.
        ViewGroup viewGroup = (ViewGroup) defaultLiveStyle;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
    }
    public void hideExtraStleAllChildView() {
        // Same as for the default container: every direct child of the extra container is set to
        // GONE before the adaptor shows the chosen layout.
        ViewGroup viewGroup = (ViewGroup) extraLiveStyle;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
    }



    public void initShanShiPinVideoStyle(PlayClickListener playClickListener){
        // Inflates the stub once and builds the ShanShiPin holder on the result. Later calls find
        // a plain View and do nothing, so the first listener is kept.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }
    }


    @Override
    public void destroy() {
        if (cmsFieldStyleHolder != null) {
            cmsFieldStyleHolder.destroy();
        }
        if (defaultStyleHolder != null) {
            defaultStyleHolder.destroy();
        }
        if (shanShiPinVideoStyle != null) {
            shanShiPinVideoStyle.destroy();
        }
    }

}
