/*
 * Shows the standard share grid, optionally with a report entry, and hands every tap to
 * ShareGridClickHandle along with the article and catalog bound through init. The item list is
 * built once in the constructor, so showReport is fixed for the wrapper's lifetime. The list's
 * indices match the adapter data that the tap handler reads by position.
 */
package com.fenralia.app.newsmodule.utils.share

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.share.model.ShareGridItem
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow

class SimpleShareWrap(
    val context: Context,
    val showReport: Boolean,
) : AdapterView.OnItemClickListener, IShareWrap {
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    /**
     * The field is declared as ShareGridDataUtil but holds an SBShareUtils, which must therefore
     * be a subtype of it.
     */
    var shareGridDataUtil: ShareGridDataUtil
    var sharePopWindow: SharePopGridWindow

    init {
        sharePopWindow = SharePopGridWindow(context)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
        //默认配置第一层的米面（含系统图标的那层菜单）
        shareGridDataUtil.initBaseShareGridData(context)
        if (showReport) {
            shareGridDataUtil.BaseShareGridData.add(
                ShareGridItem(
                    "举报",
                    R.drawable.news_report_ico,
                    "举报"
                )
            )
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
    }

    override fun show(view: View) {
        // Unlike the poster wrapper, this does not check isShowing; ShareWrap does that instead.
        // view.context must be an Activity.
        sharePopWindow.show(view.context as Activity)
    }

    override fun isShowing(): Boolean {
        return sharePopWindow.isShowing()
    }

    override fun dismiss() {
        sharePopWindow.dismiss()
    }

    override fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?) {
        this.articleItem = articleItem
        this.catalogItem = catalogItem
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The popup is not dismissed here. articleItem and catalogItem stay null until init runs,
        // and context must be an Activity for the cast.
        ShareGridClickUtil.ShareGridClickHandle(
            shareGridDataUtil,
            position,
            articleItem,
            catalogItem,
            context as Activity?
        );
    }

}
