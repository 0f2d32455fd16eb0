/*
 * Chooses one of three ad layouts for an ArticleItem from the type of its first ad result, and
 * hands that result to a matching sub-holder. Each bind first hides every child. The chosen
 * layout's ViewStub is inflated on first use, and its holder is created once and reused. Show
 * statistics are recorded whenever the item carries ad results.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;

public class AdvStyleCollectionHolder extends BaseStyleViewHolder {

    View smallimg_widthdes;
    View smallimg_rowbyrow;
    View defaultAdvStyle;
    AdvRowByRowHolder advRowByRowHolder;
    AdvSmallImgWithDesHolder advSmallImgWithDesHolder;
    AdvDefaultStyleHolder advDefaultStyleHolder;

    public AdvStyleCollectionHolder(View itemView) {
        super(itemView);
        defaultAdvStyle = itemView.findViewById(R.id.defaultAdvStyle);
        smallimg_widthdes = itemView.findViewById(R.id.smallimg_widthdes);
        smallimg_rowbyrow = itemView.findViewById(R.id.smallimg_rowbyrow);
    }

    public void setItemAdvData(ArticleItem itemData) {

        hideAll();

        IAdResults adResults = null;
        // An item whose extend field is not an IAdResults is treated as having no ads and falls to
        // the default style with null data.
        if (itemData != null && itemData.getExtendField() instanceof IAdResults) {
            adResults = (IAdResults) itemData.getExtendField();
        }

        if (adResults != null) {
            // Runs on every bind with the whole result list, before a style is chosen and even
            // when the list is empty.
            AfpStaticsUtils.showStatics(adResults.getAdResults());
        }

        // Only the first result is used: type 10001 uses the default style, 10000 small image with
        // text and 10002 images in a row. Any other type leaves every child hidden after hideAll.
        if (adResults == null || adResults.getAdResults().size() == 0) {//默认

            initDefaultStyle();

            advDefaultStyleHolder.setItemAdvData(null);

        } else if (adResults.getAdResults().get(0).getAdType() == 10001) {//默认样式

            initDefaultStyle();

            advDefaultStyleHolder.setItemAdvData(adResults.getAdResults().get(0));

        } else if (adResults.getAdResults().get(0).getAdType() == 10000) { //小图加文字描述

            initSmallImgDes();

            advSmallImgWithDesHolder.setItemAdvData(adResults.getAdResults().get(0));

        } else if (adResults.getAdResults().get(0).getAdType() == 10002) { //小图排成行

            initRowByRow();

            // The row style also receives the article, which its click handling reads for
            // statistics.
            advRowByRowHolder.setItemAdvData(adResults.getAdResults().get(0), itemData);
        }

    }

    /**
     * Hides each direct child, inflated or still a stub, so only the style chosen next becomes
     * visible; view must be a ViewGroup.
     */
    public void hideAll() {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ((ViewGroup) view).getChildAt(i).setVisibility(View.GONE);
        }
    }

    protected void initDefaultStyle() {
        // A ViewStub inflates only once, so the field is replaced by the inflated view and later
        // calls skip this step.
        if (defaultAdvStyle instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) defaultAdvStyle;
            defaultAdvStyle = viewStub.inflate();
        }
        defaultAdvStyle.setVisibility(View.VISIBLE);
        // The sub-holder wraps the inflated view, so it is created after inflation and only once.
        if (advDefaultStyleHolder == null) {
            advDefaultStyleHolder = new AdvDefaultStyleHolder(defaultAdvStyle);
        }
    }

    protected void initSmallImgDes() {
        if (smallimg_widthdes instanceof ViewStub) {
            // Same one-time stub replacement as initDefaultStyle.
            ViewStub viewStub = (ViewStub) smallimg_widthdes;
            smallimg_widthdes = viewStub.inflate();
        }
        smallimg_widthdes.setVisibility(View.VISIBLE);
        if (advSmallImgWithDesHolder == null) {
            advSmallImgWithDesHolder = new AdvSmallImgWithDesHolder(smallimg_widthdes);
        }
    }

    protected void initRowByRow() {
        // Same one-time stub replacement as initDefaultStyle.
        if (smallimg_rowbyrow instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) smallimg_rowbyrow;
            smallimg_rowbyrow = viewStub.inflate();
        }
        smallimg_rowbyrow.setVisibility(View.VISIBLE);
        if (advRowByRowHolder == null) {
            advRowByRowHolder = new AdvRowByRowHolder(smallimg_rowbyrow);
        }
    }

}
