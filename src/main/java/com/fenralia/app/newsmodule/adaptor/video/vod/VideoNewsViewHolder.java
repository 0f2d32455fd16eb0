/*
 * Holds the four alternative containers of a video list row (default, extra, shanShiPin and
 * CMS-field) and the binder for each, built once per row and reused across rebinds. The
 * extra-style holder is cached on its container's tag and the default-style holder on its layout's
 * tag, so a new holder built over the same views picks up the existing binders. Stub containers
 * are replaced by their inflated views the first time the adaptor asks for them.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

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

public class VideoNewsViewHolder extends BaseCollectionStyleHolder {

    //default style
    public View defaultVideoStyle;

    public NewsListViewBaseStyleHolder defaultStyleHolder;


    public View baseVideoStyleLayout;
    //extra video style
    public View extraVideoStyle;
    public VideoNewsExtraStyleHolder extraStyleHolder;

    //shanShiPin video style
    public View shanShiPinStyle;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;
    private CatalogItem catalogItem;

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public VideoNewsViewHolder(View itemView, PlayClickListener playClickListener,CatalogItem catalogItem) {
        super(itemView,catalogItem);
        this.catalogItem = catalogItem;
        defaultVideoStyle = itemView.findViewById(R.id.defaultVideoStyle);
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);
        baseVideoStyleLayout = itemView.findViewById(R.id.baseVideoStyleLayout);

        extraVideoStyle = itemView.findViewById(R.id.extraVideoStyle);

        // Reusing the tag keeps one VideoNewsExtraStyleHolder per extra container, so an inflated
        // layout and its binder are not lost when this holder is rebuilt.
        if (extraVideoStyle.getTag() == null) {
            extraStyleHolder = new VideoNewsExtraStyleHolder(extraVideoStyle);
            extraVideoStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (VideoNewsExtraStyleHolder) extraVideoStyle.getTag();

        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection),playClickListener,catalogItem);

    }

    /**
     * This must run after baseVideoStyleLayout has been inflated, since the binder is built over
     * that view; the tag check keeps one binder per layout.
     */
    public void initDefaultStyleHolder() {
        if (baseVideoStyleLayout.getTag() == null) {
            defaultStyleHolder = new VirtualNewsDefaultStyleHolder(baseVideoStyleLayout,catalogItem);
            baseVideoStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (VirtualNewsDefaultStyleHolder) baseVideoStyleLayout.getTag();
    }

    /**
     * Only direct children are hidden; their descendants keep their own visibility.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultVideoStyle).getChildCount(); i++)
            ((ViewGroup) defaultVideoStyle).getChildAt(i).setVisibility(View.GONE);
    }


    public void initShanShiPinVideoStyle(PlayClickListener playClickListener) {
        // Inflates only once; after the swap the field no longer holds a ViewStub, so later calls
        // keep the existing shanShiPinVideoStyle and ignore the new listener.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraVideoStyle).getChildCount(); i++)
            ((ViewGroup) extraVideoStyle).getChildAt(i).setVisibility(View.GONE);
    }
}
