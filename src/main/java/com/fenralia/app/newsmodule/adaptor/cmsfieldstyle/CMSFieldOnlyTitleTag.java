/*
 * Binds the title-only CMS style with the base getView binding, limiting the title to two lines
 * before the shared fill.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

public class CMSFieldOnlyTitleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {

    public CMSFieldOnlyTitleTag(View view,CatalogItem item) {
         super(view,item);
    }


    @Override
    public void setCMSStyleItemData(ArticleItem newsItem) {
        inflate();
        // Must follow inflate, which binds newsTitle.
        newsTitle.setMaxLines(2);
        setBaseInfo(newsItem);
    }

}
