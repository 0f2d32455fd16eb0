/*
 * Binds one article row of a live-news list to one of three mutually exclusive presentations: an
 * extensible live style, a CMS custom-field style, or the default news layout. The constructor
 * finds the containers and caches the extra-style holder in that view's tag, so a recycled row
 * reuses it. setViewHolderData then chooses the branch for each item. The default layout and the
 * extra sublayouts begin as ViewStubs and are inflated on first use. After inflation the field
 * holds the real view, so later instanceof checks skip inflating again.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsViewHolderV2 extends BaseCollectionStyleHolder {

    public View defaultLiveStyle, extraLiveStyle, shanShiPinStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    public View baseLiveStyleLayout;
    public LiveNewsExtraStyleHolder extraStyleHolder;

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;

    public LiveNewsViewHolderV2(View itemView, PlayClickListener playClick) {
        super(itemView);
        defaultLiveStyle = itemView.findViewById(R.id.defaultLiveStyle);
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);
        // 原始的新闻条目样式（文字、图文、组图）
        baseLiveStyleLayout = itemView.findViewById(R.id.baseLiveStyleLayout);
        // 除上面的之外的样式（要扩展的）
        extraLiveStyle = itemView.findViewById(R.id.extraLiveStyle);
        // The tag acts as a per-view cache: an item view that already carries a holder keeps it
        // instead of repeating the child lookups.
        if (extraLiveStyle.getTag() == null) {
            extraStyleHolder = new LiveNewsExtraStyleHolder(extraLiveStyle);
            extraLiveStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (LiveNewsExtraStyleHolder) extraLiveStyle.getTag();

        // The inherited catalogItem field is passed as it stands when the constructor runs.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), playClick, catalogItem);
    }

    // 当为默认条目样式时（非直播内容样式）
    public void initDefaultStyleHolder(CatalogItem catalogItem) {
        // extraLiveStyle和默认样式二选一加载
        if (baseLiveStyleLayout.getTag() == null) {
            // The field is typed as NewsListViewBaseStyleHolder but built and read back as
            // LiveNewsDefaultStyleHolder. The tag keeps one holder per inflated layout.
            defaultStyleHolder = new LiveNewsDefaultStyleHolder(baseLiveStyleLayout, catalogItem);
            baseLiveStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LiveNewsDefaultStyleHolder) baseLiveStyleLayout.getTag();
    }

    // 隐藏默认样式（新闻资讯、图文、组图样式）的所有子控件
    public void hideDefaultStyleAllChildView() {
        // Only direct children are hidden. The container's own visibility is set separately in
        // setViewHolderData. The cast requires defaultLiveStyle to be a ViewGroup.
        for (int i = 0; i < ((ViewGroup) defaultLiveStyle).getChildCount(); i++) {
            ((ViewGroup) defaultLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    // 隐藏直播栏目可扩展的样式子控件
    public void hideExtraStleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraLiveStyle).getChildCount(); i++) {
            ((ViewGroup) extraLiveStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    // 初始化闪视频视频样式
    public void initShanShiPinVideoStyle(PlayClickListener playClickListener) {
        // This runs once: after inflate the field holds the real view, so later calls skip this
        // block and keep the existing shanShiPinVideoStyle, which stays null until then.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }
    }


    public void setViewHolderData(ArticleItem item) {
        // type stays 0 unless the catalog type is the string "6". In that case it takes the
        // catalog style, so style 1 or 2 gives a positive type and selects the extra branch.
        int type = 0;
        if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {
            type = catalogItem.getCatalogStyle();
        }

        // The CMS view is hidden first so that a recycled row which last showed a CMS style does
        // not keep it under the other branches.
        cmsFieldStyleHolder.hide();
        // Branch priority: the extra live style beats the CMS custom style, which beats the
        // default layout. Each branch returns after setting the visibilities it owns.
        if (type > 0) {
            extraLiveStyle.setVisibility(View.VISIBLE);
            defaultLiveStyle.setVisibility(View.GONE);
            hideExtraStleAllChildView();//先把所有的子控件隐藏，然后再根据判断显示
            setExtraLiveStyleItemData(extraStyleHolder, item);//可扩展直播栏目item
            return;
        }
        if (item.hasCmsCustomStyle()) {
            // When setCMSFieldStyle returns false, control falls through to the default layout
            // below.
            if (cmsFieldStyleHolder.setCMSFieldStyle(item)) {
                extraLiveStyle.setVisibility(View.GONE);
                defaultLiveStyle.setVisibility(View.GONE);
                return;
            }
        }

        extraLiveStyle.setVisibility(View.GONE);
        defaultLiveStyle.setVisibility(View.VISIBLE);
        shanShiPinStyle.setVisibility(View.GONE);

        // 原始的新闻条目样式（文字、图文、组图）
        hideDefaultStyleAllChildView();
        // On the first default bind the stub is inflated before initDefaultStyleHolder runs,
        // because that method tags the inflated view, not the stub.
        if (baseLiveStyleLayout instanceof ViewStub) {
            baseLiveStyleLayout = ((ViewStub) baseLiveStyleLayout).inflate();
            initDefaultStyleHolder(catalogItem);
        }
        setBaseNewsItemData((ViewGroup) baseLiveStyleLayout, defaultStyleHolder, item);
    }

    //可扩展直播栏目item  默认是列表样式2
    public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder extraStyleHolder, ArticleItem item) {
        // A null catalogItem gives 0, and any value other than 1 (for example 0 or 3) falls to
        // list style 2.
        int extraUiStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (extraUiStyle == 1) {//列表样式1
            // Style 2's layout may still be an uninflated ViewStub here. Setting it GONE leaves it
            // uninflated.
            if (extraStyleHolder.extraLiveStyle1Layout instanceof ViewStub) {
                extraStyleHolder.extraLiveStyle1Layout = ((ViewStub) extraStyleHolder.extraLiveStyle1Layout).inflate();
                extraStyleHolder.initExtraStyle1LayoutHolder();
            }
            extraStyleHolder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
            extraStyleHolder.extraLiveStyle2Layout.setVisibility(View.GONE);
            // extraStyle1LayoutHolder exists only after initExtraStyle1LayoutHolder, which runs
            // only on the first inflation above. The same holds for style 2 below.
            extraStyleHolder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(item);//赋值显示
        } else {//列表样式2
            extraStyleHolder.extraLiveStyle1Layout.setVisibility(View.GONE);
            if (extraStyleHolder.extraLiveStyle2Layout instanceof ViewStub) {
                extraStyleHolder.extraLiveStyle2Layout = ((ViewStub) extraStyleHolder.extraLiveStyle2Layout).inflate();
                extraStyleHolder.initExtraStyle2LayoutHolder();
            }
            extraStyleHolder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);
            extraStyleHolder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(item);//赋值显示
        }
    }
}
