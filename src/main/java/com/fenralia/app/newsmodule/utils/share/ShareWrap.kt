/*
 * Picks a poster-capable or a simple share popup once, at construction, and forwards every call to
 * it, so hasPoster cannot change afterwards.
 */
package com.fenralia.app.newsmodule.utils.share

import android.content.Context
import android.view.View

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem

class ShareWrap(
    val context: Context,
    hasPoster: Boolean,
    showReport: Boolean = false,
    praise: Boolean = false,
    comment: Boolean = false,
    collect: Boolean = false,
) : IShareWrap {
    val share: IShareWrap =
        if (hasPoster) {
            PosterShareWrap(
                context,
                showReport = showReport,
                praise = praise,
                comment = comment,
                collect = collect,
            )
        } else {
            SimpleShareWrap(
                context,
                showReport = showReport,
            )
        }

    constructor(context: Context, hasPoster: Boolean, showReport: Boolean) :
            this(context, hasPoster, showReport, false, false, false)

    override fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?) {
        share.init(articleItem, catalogItem)
    }

    fun init(
        articleItem: ArticleItem?,
        catalogItem: CatalogItem?,
        praise: Boolean,
        collect: Boolean,
        onClickListener: OnShareClickListener,
    ) {
        // Only PosterShareWrap uses the liked and favorited states and the listener; for the
        // simple popup they are dropped.
        if (share is PosterShareWrap) {
            share.init(articleItem, catalogItem, praise, collect, onClickListener)
        } else {
            share.init(articleItem, catalogItem)
        }
    }

    override fun show(view: View) {
        // The guard matters on the simple path, whose show does not check visibility itself.
        if (isShowing()) {
            return
        }
        share.show(view)
    }

    override fun isShowing(): Boolean {
        return share.isShowing()
    }

    override fun dismiss() {
        share.dismiss()
    }

}
