/*
 * Collects the views of one topic collection row and the holders for each of its display styles.
 * The extra-style holder is cached in the extraTopicStyle view's tag. The default-style holder is
 * cached in baseTopicStyleLayout's tag once that stub is inflated, so each holder is built once
 * per view. The two hide methods clear one area's children before the adaptor shows the style it
 * picked.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class TopicNewsViewHolder  extends BaseCollectionStyleHolder {
    private CatalogItem catalogItem;
    public TopicNewsViewHolder(View itemView,CatalogItem catalogItem) {
        super(itemView,catalogItem);
        this.catalogItem=catalogItem;
        defaultTopicStyle=itemView.findViewById(R.id.defaultTopicStyle);
        baseTopicStyleLayout=itemView.findViewById(R.id.baseTopicStyleLayout);
        topicHorionalPullMoreHolder=new TopicHorionalPullMoreHolder(itemView.findViewById(R.id.topicPullMoreStyle),catalogItem);
        extraTopicStyle = itemView.findViewById(R.id.extraTopicStyle);
        // Reuses a holder already attached to this view instead of building a second one over the
        // same children.
        if(extraTopicStyle.getTag()==null){
            extraStyleHolder =  new TopicNewsExtraStyleHolder(extraTopicStyle);
            extraTopicStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (TopicNewsExtraStyleHolder) extraTopicStyle.getTag();

        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection),null,catalogItem);
    }
    public View defaultTopicStyle;
    public View baseTopicStyleLayout;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public TopicHorionalPullMoreHolder  topicHorionalPullMoreHolder;
    public View extraTopicStyle;
    public TopicNewsExtraStyleHolder extraStyleHolder;
    public TopicNewsDefaultStyleHolderTag defaultStyleHolder;

    /**
     * Must run after baseTopicStyleLayout has been replaced by its inflated view, as the adaptor
     * does. Until then defaultStyleHolder stays null.
     */
    public void initDefaultStyleHolder() {
        if(baseTopicStyleLayout.getTag()==null){
            defaultStyleHolder =  new TopicNewsDefaultStyleHolderTag(baseTopicStyleLayout,catalogItem);
            baseTopicStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (TopicNewsDefaultStyleHolderTag) baseTopicStyleLayout.getTag();
    }

    /**
     * Only the direct children are set to GONE, and the container keeps its own visibility.
     */
    public void hideDefaultStyleAllChildView(){
        for (int i = 0;i< ((ViewGroup)defaultTopicStyle).getChildCount();i++){
            ((ViewGroup)defaultTopicStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView(){
        for (int i = 0;i< ((ViewGroup)extraTopicStyle).getChildCount();i++){
            ((ViewGroup)extraTopicStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
