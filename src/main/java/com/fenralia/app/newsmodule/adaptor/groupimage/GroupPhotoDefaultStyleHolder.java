/*
 * Default photo-group row binding. After the base class binds, a list-style value from the app
 * server config decides how much text shows. A value of "2" hides the description and lets the
 * title use MAX_LINES_LONG lines. Any other value, including null, shows the description and
 * limits the title to MAX_LINES_SHORT.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 组图默认模板
 */
public class GroupPhotoDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    public GroupPhotoDefaultStyleHolder(View itemView, CatalogItem catalogItem) {
        super(itemView, catalogItem);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup itemView, ArticleItem articleItem, boolean isTab, boolean showLabel) {

        // The base binding runs first, so the visibility and line limits set below override
        // whatever it set.
        super.setBaseNewsItemData(itemView, articleItem, isTab, showLabel);

        String listStyle = getNewsTypeListStyle(contentView.getContext());
        if("2".equals(listStyle))
        {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);
        }else{
            newsDescription.setVisibility(View.VISIBLE);
            newsTitle.setMaxLines(MAX_LINES_SHORT);
        }


    }
    @Override
    public String getNewsTypeListStyle(Context context)
    {
        // Reads the style from the server config's content-list-images setting, using the row's
        // context.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_images();
    }
}
