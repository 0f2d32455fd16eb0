/*
 * Adjusts the default video row after the base bind, using the server's content_list_video style
 * code to set the title's line limit and the description's visibility. Codes "2" and "4" give a
 * long title with no description, "1" and "3" give a short title with the description, and "5"
 * shortens the title but leaves the description as it was. Any other code, including null, keeps
 * the base layout. If the spider row is visible, the info view is moved below the image layout,
 * and then the style label is applied.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VideoNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    public VideoNewsListDefaultStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup parent, ArticleItem item, boolean isEssenceList, boolean isLeftImgMode) {
        super.setBaseNewsItemData(parent, item, isEssenceList, isLeftImgMode);
        // The style code is fetched again for each comparison; getNewsTypeListStyle reads it from
        // the app server config on every call.
        if("2".equals(getNewsTypeListStyle(parent.getContext()))) {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);
        }else if("1".equals(getNewsTypeListStyle(parent.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_SHORT);
            newsDescription.setVisibility(View.VISIBLE);
        }else if("3".equals(getNewsTypeListStyle(parent.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_SHORT);
            newsDescription.setVisibility(View.VISIBLE);
        }
        else if("4".equals(getNewsTypeListStyle(parent.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_LONG);
            newsDescription.setVisibility(View.GONE);
        }
        else if("5".equals(getNewsTypeListStyle(parent.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_SHORT);
        }
        // Adds a BELOW rule only while the spider row is visible; no branch removes it, so a
        // recycled row keeps it.
        if (listSpider.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.imgLayout);
            infoView.setLayoutParams(layoutParams);
        }
        setappfacStyleLabel(item);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_video();
    }
}
