/*
 * Contract for binding one ArticleItem into a CMS style view.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import com.fenralia.app.model.news.ArticleItem;

public interface  CMSStyleItemHandle extends ICMSStyleView {
    void setCMSStyleItemData(ArticleItem item);
}
