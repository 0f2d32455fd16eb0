/*
 * Holds the views and sub-holders of one photo-group news row: the default style container, the
 * single-image and multiple-image layouts, the extra-style container, a big-image area and a CMS
 * field area. The extra-style holder is created once and cached in its view's tag, so a second
 * holder built over the same view reuses it. The single-image and multiple-image holder fields
 * stay null until their init methods are called. The hide methods collapse a container's children
 * so a caller can then show just one, and destroy releases the holders that need it.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;

public class PhotoImageNewsViewHolder extends BaseCollectionStyleHolder implements SpiderObserver {
    public View defaultPhotoGroupStyle;//通过前台配置加载的样式布局 例如列表样式
    public View basePhotoGroupSingleImgLayout;//单图样式布局
    public NewsListViewBaseStyleHolder defaultSingleImgStyleHolder;
    public View basePhotoGroupMutilpleImgLayout;//没有配置样式，保持原来所有样式一致的样式布局 多图样式布局
    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder defaultStyle4MutipleImgModeHolder;
    public View extraPhotoGroupStyle;//配置额外的样式的布局 例如两张图片， 美女秀场的样式等
    public GroupPhotoNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public PhotoBigImgHolder photoBigImgHolder;
    public PhotoImageNewsViewHolder(View itemView, CatalogItem catalogItem) {
        super(itemView,catalogItem);

        defaultPhotoGroupStyle = itemView.findViewById(R.id.defaultPhotoGroupStyle);//默认图片组样式布局
        View percentBiglayout = itemView.findViewById(R.id.bigImagePercent);
        photoBigImgHolder = new PhotoBigImgHolder(percentBiglayout, catalogItem);

        //无配置样式布局
        basePhotoGroupSingleImgLayout = itemView.findViewById(R.id.basePhotoGroupSingleImgLayout);
        basePhotoGroupMutilpleImgLayout = itemView.findViewById(R.id.basePhotoGroupMutilpleImgLayout);
        //额外配置样式布局
        extraPhotoGroupStyle = itemView.findViewById(R.id.extraPhotoGroupStyle);

        // The tag acts as a per-view cache: only the first holder built over this view creates the
        // extra-style holder, and any later one finds it already attached.
        if (extraPhotoGroupStyle.getTag() == null) {
            extraStyleHolder = new GroupPhotoNewsExtraStyleHolder(extraPhotoGroupStyle, catalogItem);
            extraPhotoGroupStyle.setTag(extraStyleHolder);
        }
        // Reading the tag back makes the field point at the cached holder. That is the new one on
        // a first pass or the one attached earlier otherwise.
        extraStyleHolder = (GroupPhotoNewsExtraStyleHolder) extraPhotoGroupStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null, catalogItem);
    }

    /**
     * On the first call for a given view, this creates the single-image holder and stores it in
     * the view's tag. Later calls only read the tag back, so a tag of any other type would fail
     * the cast with a ClassCastException.
     */
    public void initSingleImgLayoutHolder(CatalogItem catalogItem) {
        if (basePhotoGroupSingleImgLayout.getTag() == null) {
            defaultSingleImgStyleHolder = new GroupPhotoDefaultStyleHolder(basePhotoGroupSingleImgLayout, catalogItem);
            basePhotoGroupSingleImgLayout.setTag(defaultSingleImgStyleHolder);
        }
        defaultSingleImgStyleHolder = (GroupPhotoDefaultStyleHolder) basePhotoGroupSingleImgLayout.getTag();
    }

    public void initMutipleImgHolder(CatalogItem catalogItem) {
        if (basePhotoGroupMutilpleImgLayout.getTag() == null) {
            defaultStyle4MutipleImgModeHolder = new GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(basePhotoGroupMutilpleImgLayout, catalogItem);
            basePhotoGroupMutilpleImgLayout.setTag(defaultStyle4MutipleImgModeHolder);
        }
        defaultStyle4MutipleImgModeHolder = (GroupPhotoNewsDefaultStyle4MutipleImgModeHolder) basePhotoGroupMutilpleImgLayout.getTag();
    }


    /**
     * The container must be a ViewGroup for the cast to work. Children are set to GONE rather than
     * removed, so any of them can be made visible again on a later bind.
     */
    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) defaultPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) extraPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * The null checks matter because defaultSingleImgStyleHolder stays null until
     * initSingleImgLayoutHolder has run.
     */
    @Override
    public void destroy() {
        if (cmsFieldStyleHolder != null) {
            cmsFieldStyleHolder.destroy();
        }

        if (defaultSingleImgStyleHolder != null) {
            defaultSingleImgStyleHolder.destroy();
        }
        if(photoBigImgHolder != null)
        {
            photoBigImgHolder.destroy();
        }
    }
}
