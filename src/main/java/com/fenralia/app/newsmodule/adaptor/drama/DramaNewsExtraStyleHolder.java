/*
 * Wraps the extra-style container of a drama row and builds a holder for its first extra layout on
 * demand. The constructor only looks up extraVideoStyleLayout1, which may still be a ViewStub.
 * initExtraVideoStyle1Holder is called after the adaptor has replaced that field with the inflated
 * view, and it keeps the new holder in that view's tag.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.newsmodule.adaptor.video.vod.VirtualNewsExtraStyleHolderTag;

/**
 * extraVideoStyleLayout1布局的数据绑定
 */
public class DramaNewsExtraStyleHolder extends BaseExtraStyleViewHolder {


    public View extraVideoStyleLayout1;

    public ExtraBaseStyleViewHolderTag extraVideoStyle1Holder;

    public DramaNewsExtraStyleHolder(View  extraVideoStyleLayout) {
        super(extraVideoStyleLayout);

        extraVideoStyleLayout1  = extraVideoStyleLayout.findViewById(R.id.extraVideoStyleLayout1);

    }

    public void initExtraVideoStyle1Holder()
    {
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);

    }






}
