/*
 * Contract for share popups: bind article and catalog, show from a view, check visibility,
 * dismiss.
 */
package com.fenralia.app.newsmodule.utils.share

import android.view.View

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem

interface IShareWrap {
    fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?)
    fun show(view: View)
    fun isShowing(): Boolean
    fun dismiss()
}
