/*
 * Holds the views of the extra-style topic area, one per style. The style 1 and 2 card gets its
 * holder at construction. The style 3 holder must be created through initExtraTopicStyle3Holder
 * after its stub is inflated, and the horizontal style is inflated and wrapped on first use.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewStub;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class TopicNewsExtraStyleHolder {


    //----------style 1 and 2-------
    public View extraTopicStyleLayout1and2;
    public  TopicNewsExtraStyle1and2Holder extraTopicStyle1and2Holder;

        //----------style 3-------
    public View extraTopicStyleLayout3;
    /**
     * Null until initExtraTopicStyle3Holder runs.
     */
    public   ExtraBaseStyleViewHolderTag  extraTopicStyle3Holder;

    public  View extraTopicStyle4GuangXiCode;

    public View horizonalTopicStyle;
    public TopicNewsHorizonalStyleHolder topicNewsHorizonalStyleHolder;

    public  TopicNewsExtraStyleHolder(View view){
        //----------style 1 and 2-------
        extraTopicStyleLayout1and2=view.findViewById(R.id.extraTopicStyleLayout1and2);
        extraTopicStyle1and2Holder = new TopicNewsExtraStyle1and2Holder(extraTopicStyleLayout1and2);

        //----------style 3-------
        extraTopicStyleLayout3=view.findViewById(R.id.extraTopicStyleLayout3);

        extraTopicStyle4GuangXiCode=view.findViewById(R.id.extraTopicStyle4GuangXiCode);

        horizonalTopicStyle=view.findViewById(R.id.horizonalTopicStyle);
    }

    public void initExtraTopicStyle3Holder(){
        extraTopicStyle3Holder = new TopicNewsExtraStyle3HolderTag(extraTopicStyleLayout3);
    }

    /**
     * The ViewStub is inflated only while the field still holds the stub, and the inflated view
     * then replaces it. Later calls just make it visible and keep the holder, and the catalogItem,
     * from the first call.
     */
    public void initHorzionalStyle(CatalogItem catalogItem){
        if(horizonalTopicStyle!=null&&horizonalTopicStyle instanceof ViewStub){
            horizonalTopicStyle= ((ViewStub)horizonalTopicStyle).inflate();
            topicNewsHorizonalStyleHolder = new TopicNewsHorizonalStyleHolder(horizonalTopicStyle,catalogItem);
        }
        horizonalTopicStyle.setVisibility(View.VISIBLE);
    }


}
