/*
 * Declares one method through which a host receives a mutable list of article items.
 */
package com.lanmelor.details

import com.fenralia.app.model.news.ArticleItem

interface ArticleShareActivity {
    public fun setShareData(data : MutableList<ArticleItem>);
}
