/*
 * Binds the default live row style. After the base class fills the row, it picks a list style from
 * the server config, using the radio style for type 10 items. That style then decides whether the
 * description is hidden with long titles or shown with short titles.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class LiveNewsDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    public boolean isAudioLiveAlbum;

    public LiveNewsDefaultStyleHolder(View itemLayout,CatalogItem catalogItem) {
        super(itemLayout, catalogItem);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_live();
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewHolder, ArticleItem articleItem, boolean isShowNumber, boolean isBottomDeal) {
        super.setBaseNewsItemData(viewHolder, articleItem, isShowNumber, isBottomDeal);

        String newsTypeListStyle = getNewsTypeListStyle(viewHolder.getContext());
        if (articleItem.getType() == 10) {
            // 类型 10 使用 radio 列表样式
            newsTypeListStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(viewHolder.getContext()).getContent_list_radio();
        }
        // A style of "2" hides the description and lets the title use MAX_LINES_LONG. Any other
        // value, null included, shows the description and uses MAX_LINES_SHORT.
        if ("2".equals(newsTypeListStyle)) {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);
        } else {
            newsDescription.setVisibility(View.VISIBLE);
            newsTitle.setMaxLines(MAX_LINES_SHORT);
        }
        setappfacStyleLabel(articleItem);
    }


}
