/*
 * Holds a row's two extra live containers, which may start out as ViewStubs, and builds the
 * matching inner holder on demand. Each init method must run only after its container field holds
 * the inflated view, because it wraps that view and stores the new holder in the view's tag.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class LiveNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
   public View extraLiveStyle1Layout;
    public LiveNewsExtraStyle1LayoutHolder extraStyle1LayoutHolder;
   public View extraLiveStyle2Layout;
    public LiveNewsExtraStyle2LayoutHolder extraStyle2LayoutHolder;

    public LiveNewsExtraStyleHolder(View itemLayout) {
        super(itemLayout);
        extraLiveStyle1Layout = itemLayout.findViewById(R.id.extraLiveStyle1Layout);
        extraLiveStyle2Layout = itemLayout.findViewById(R.id.extraLiveStyle2Layout);
    }

    /**
     * Called by the adaptor right after it replaces the style 1 stub with its inflated view.
     */
    public void initExtraStyle1LayoutHolder(){
        extraStyle1LayoutHolder = new LiveNewsExtraStyle1LayoutHolder(extraLiveStyle1Layout);
        extraLiveStyle1Layout.setTag(extraStyle1LayoutHolder);
    }
    /**
     * Called right after the style 2 stub is inflated, so the holder finds the programme views.
     */
    public void initExtraStyle2LayoutHolder(){
        extraStyle2LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(extraLiveStyle2Layout);
        extraLiveStyle2Layout.setTag(extraStyle2LayoutHolder);
    }

}
