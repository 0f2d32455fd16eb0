/*
 * Drives a share popup that can switch into a poster-sharing mode and can carry like, comment and
 * favorite entries. The constructor flags fix which optional entries appear. The five-argument
 * init supplies the liked and favorited states and the listener, so it should run before show.
 * show builds the item list in SBShareUtils and hands it to PosterShareGridPop, and onItemClick
 * later reads that same list by position and dispatches on each entry's label.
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
import com.fenralia.app.newsmodule.view.PosterShareGridPop
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.share.model.ShareGridItem

class PosterShareWrap(
    val context: Context,
    val showReport: Boolean,
    val praise: Boolean,
    val comment: Boolean,
    val collect: Boolean
) : AdapterView.OnItemClickListener,
    IShareWrap {
    /**
     * These only pick the label of the like and favorite entries at the next show; taps don't
     * update them here.
     */
    var isPraise: Boolean = false;
    var isCollected: Boolean = false;
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    var onClickListener: OnShareClickListener? = null;
    var shareGridDataUtil: SBShareUtils
    var sharePopWindow: PosterShareGridPop

    init {
        sharePopWindow = PosterShareGridPop(context)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
    }

    override fun show(view: View) {
        // The early return keeps a repeat call from rebuilding the list under an open popup.
        if (sharePopWindow.isShowing) return
        //默认配置第一层的米面（含系统图标的那层菜单）
        sharePopWindow.isPosterShareMode = false
        shareGridDataUtil.initBaseShareGridData(context)
        val share_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(context).share_poster
        // The poster entry appears only when share_poster is non-null and its is_poster equals 1.
        if (share_poster != null && share_poster.is_poster == 1) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster)
            //生成海报
            shareGridDataUtil.addPosterShareItem()
            // clickDismiss is turned off only on this path. The poster tap in onItemClick keeps
            // the popup open and reuses it, unlike the default branch, which dismisses explicitly.
            sharePopWindow.clickDismiss = false
        }
        if (showReport) {
            shareGridDataUtil.BaseShareGridData.add(
                ShareGridItem(
                    "举报",
                    R.drawable.news_report_ico,
                    "举报"
                )
            )
        }

        // Optional entries follow the base items in the order report, like, comment, favorite. For
        // example, showReport true, praise with isPraise true, comment false, and collect with
        // isCollected false append report, liked, favorite.
        if (praise) {
            if (isPraise) {
                shareGridDataUtil.BaseShareGridData.add(
                    ShareGridItem(
                        "已点赞",
                        R.drawable.share_praise,
                        "已点赞"
                    )
                )
            } else {
                shareGridDataUtil.BaseShareGridData.add(
                    ShareGridItem(
                        "点赞",
                        R.drawable.share_praise,
                        "点赞"
                    )
                )
            }
        }

        if (comment) {
            shareGridDataUtil.BaseShareGridData.add(
                ShareGridItem(
                    "评论",
                    R.drawable.grid_write_comment,
                    "评论"
                )
            )
        }

        if (collect) {
            if (isCollected) {
                shareGridDataUtil.BaseShareGridData.add(
                    ShareGridItem(
                        "已收藏",
                        R.drawable.share_collected,
                        "已收藏"
                    )
                )
            } else {
                shareGridDataUtil.BaseShareGridData.add(
                    ShareGridItem(
                        "收藏",
                        R.drawable.share_collected,
                        "收藏"
                    )
                )
            }
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
        // view.context must be an Activity or the cast throws.
        sharePopWindow.show(view.context as Activity)
    }

    override fun isShowing(): Boolean {
        return sharePopWindow.isShowing
    }

    override fun dismiss() {
        sharePopWindow.dismiss()
    }

    /**
     * This form leaves onClickListener null unless it is set elsewhere, so like, comment and
     * favorite taps then call nothing.
     */
    override fun init(articleItem: ArticleItem?, catalogItem: CatalogItem?) {
        this.articleItem = articleItem
        this.catalogItem = catalogItem
    }

    fun init(
        articleItem: ArticleItem?,
        catalogItem: CatalogItem?,
        isPraise: Boolean,
        isCollected: Boolean,
        onClickListener: OnShareClickListener
    ) {
        this.articleItem = articleItem
        this.catalogItem = catalogItem
        this.isPraise = isPraise
        this.isCollected = isCollected
        this.onClickListener = onClickListener
    }



    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The poster tap drops the poster, copy-link and report entries, adds save-image, pushes
        // the new list and loads the poster. articleItem must be non-null for the !!.
        if (SBShareUtils.SharePoster == shareGridDataUtil.BaseShareGridData[position].label) {
            //海报分享
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink)
            shareGridDataUtil.removeGridItem("举报")
            shareGridDataUtil.addSavePosterImage()
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
            sharePopWindow.updateData(
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).share_poster,
                articleItem!!
            )
            sharePopWindow.isPosterShareMode = true
            return
        }
        // These labels are checked before poster mode. The poster switch removes only the poster,
        // copy-link and report entries, so these still reach the listener there.
        if ("点赞" == shareGridDataUtil.BaseShareGridData[position].label || "已点赞" == shareGridDataUtil.BaseShareGridData[position].label) {
            onClickListener?.onSharePraiseClick()
        } else if ("评论" == shareGridDataUtil.BaseShareGridData[position].label) {
            onClickListener?.onShareCommentClick()
        } else if ("收藏" == shareGridDataUtil.BaseShareGridData[position].label || "已收藏" == shareGridDataUtil.BaseShareGridData[position].label) {
            onClickListener?.onShareCollectionClick()
        } else if (sharePopWindow.isPosterShareMode) {
            if (SBShareUtils.Save2Phone == shareGridDataUtil.BaseShareGridData[position].label) {
                sharePopWindow.saveImage()
            } else {
                sharePopWindow.shareImage(
                    ShareGridClickUtil.shareMediaMap[shareGridDataUtil.BaseShareGridData[position].label]!!
                )
            }
        } else {
            // The popup closes before the normal share runs; context must be an Activity for the
            // cast.
            sharePopWindow.dismiss()
            ShareGridClickUtil.ShareGridClickHandle(
                shareGridDataUtil,
                position,
                articleItem,
                catalogItem,
                context as Activity?
            )
        }
    }
}
