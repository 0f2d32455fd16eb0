/*
 * Holds the views of one drama row: the default layout, the extra layout and a CMS field-style
 * area. The constructor reuses a DramaNewsExtraStyleHolder already stored in the extra container's
 * tag, or creates and stores one, and it always builds a new CMSFieldStyleHolder. The adaptor
 * calls initDefaultStyleHolder right after inflating baseVideoStyleLayout from its stub. The two
 * hide methods blank every child of a container before one child is shown.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.VirtualNewsDefaultStyleHolder;

/**
 * 新闻列表模板的数据展示
 */
public class DramaNewsListViewHolder extends BaseCollectionStyleHolder {

    /**
     * 系统数据展示
     */
    public NewsListViewBaseStyleHolder defaultStyleHolder;//基础数据的绑定

    public CMSFieldStyleHolder cmsFieldStyleHolder;

    /**
     * 基本模板布局显示
     */
    public View defaultVideoStyle,baseVideoStyleLayout;

    /**
     * 额外模板布局的显示
     */
    public View extraVideoStyle;
    public DramaNewsExtraStyleHolder extraStyleHolder;

    private CatalogItem catalogItem;

    public DramaNewsListViewHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);

        this.catalogItem = catalogItem;

        defaultVideoStyle = itemView.findViewById(R.id.defaultVideoStyle);
        baseVideoStyleLayout  = itemView.findViewById(R.id.baseVideoStyleLayout);

        extraVideoStyle = itemView.findViewById(R.id.extraVideoStyle);
        // The tag caches the extra holder, so a container that already has one reuses it.
        if(extraVideoStyle.getTag()==null)
        {
            extraStyleHolder = new DramaNewsExtraStyleHolder(extraVideoStyle);
            extraVideoStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (DramaNewsExtraStyleHolder) extraVideoStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection),null,  catalogItem);
    }

    public void initDefaultStyleHolder() {
        // The tag caches the default holder on the inflated layout, so repeated calls keep the
        // same holder.
        if(baseVideoStyleLayout.getTag() == null)
        {
            defaultStyleHolder = new VirtualNewsDefaultStyleHolder(baseVideoStyleLayout,catalogItem);
            baseVideoStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (VirtualNewsDefaultStyleHolder) baseVideoStyleLayout.getTag();
    }
    /**
     * 隐藏 defaultVideoStyle 布局下的所有布局
     */
    public void hideDefaultStyleAllChildView()
    {
        // Only direct children are hidden. The container keeps its own visibility, which the
        // adaptor sets separately.
        for(int i=0;i<((ViewGroup)defaultVideoStyle).getChildCount();i++)
        {
            View childVIew = ((ViewGroup)defaultVideoStyle).getChildAt(i);
            childVIew.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏 extraVideoStyle 布局下的所有布局
     */
    public void hideExtraStyleAllChildView()
    {
        for(int i=0;i<((ViewGroup)extraVideoStyle).getChildCount();i++)
        {
            View childVIew = ((ViewGroup)extraVideoStyle).getChildAt(i);
            childVIew.setVisibility(View.GONE);
        }
    }

}
