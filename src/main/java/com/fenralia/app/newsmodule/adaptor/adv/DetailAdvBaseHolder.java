/*
 * Shows a detail-page ad built from an ArticleItem: it loads the item's logo, opens the item when
 * the ad is tapped, and removes the ad from its parent when the close button is tapped. setAdData
 * inflates the root first if it is still a ViewStub, then finds the views and wires both click
 * paths.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class DetailAdvBaseHolder extends BaseViewHolder implements View.OnClickListener {

    View adCloseBtn;
    NetImageViewX advImg;

    public DetailAdvBaseHolder(View itemView) {
        super(itemView);

    }

    public void setAdData(ArticleItem adData) {
        // The first call replaces the stub with the inflated view; later calls rebind that same
        // view.
        if (this.rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) this.rootView;
            rootView = viewStub.inflate();
        }

        adCloseBtn = Utility.findViewById(rootView, R.id.adCloseBtn);
        // The close button routes to onClick below, which detaches the ad.
        adCloseBtn.setOnClickListener((View.OnClickListener) this);

        advImg = (NetImageViewX) Utility.findViewById(rootView, R.id.advImg);
        advImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        // adData must be non-null; it is used without a check.
        advImg.load(adData.getLogo());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the type on the caller's own ArticleItem each time before opening it.
                adData.setType(100861);
                NewsItemClickUtils.OpenItemNewsHandle(DetailAdvBaseHolder.this.getContext(), 100861, adData, new CatalogItem());
            }
        });
    }

    public void dispose(){
        // Does nothing when rootView is not attached, so repeated close taps are harmless.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        dispose();
    }
}
