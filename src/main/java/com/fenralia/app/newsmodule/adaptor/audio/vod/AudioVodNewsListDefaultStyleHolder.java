/*
 * Default, non-extra row binder for on-demand media lists. After the base binding, it chooses
 * title line limits and description visibility from the server's video list style rather than the
 * general list style.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * @cn 默认样式的holder
 */
public class AudioVodNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public AudioVodNewsListDefaultStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem item, boolean showCommentSwitch, boolean isLeftImgMode) {
        super.setBaseNewsItemData(viewGroup, item, showCommentSwitch, isLeftImgMode);

        // Styles "2" and "4" hide the description and allow the long title. Styles "1" and "3"
        // show the description with the short title. Any other value, including null, keeps
        // whatever the base binding set.
        if ("2".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);
        } else if ("1".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_SHORT);
            newsDescription.setVisibility(View.VISIBLE);
        } else if ("3".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_SHORT);
            newsDescription.setVisibility(View.VISIBLE);
        } else if ("4".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitle.setMaxLines(MAX_LINES_LONG);
            newsDescription.setVisibility(View.GONE);
        }

        setappfacStyleLabel(item);
        // This runs after the label step, so a visible description always caps the title at
        // MAX_LINES_SHORT, even when the style branch above chose the long limit.
        if(newsDescription.getVisibility() == View.VISIBLE){
            newsTitle.setMaxLines(MAX_LINES_SHORT);
        }
    }


    @Override
    public String getNewsTypeListStyle(Context context) {
        // The style key is the video list setting of the server config, so these rows can differ
        // from plain article rows.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_video();
    }
}
