/*
 * Shows a fixed poster-image share grid and routes taps to save or share whatever bitmap currently
 * holds. The grid is built once in init from the base items: the poster, copy-link and report
 * entries are removed and a save-image entry is added. Callers assign bitmap before a tap, and it
 * is passed through as is, null included.
 */
package com.fenralia.app.newsmodule.utils.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.AdapterView

import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.view.PosterShareGridPopX

class PosterShareWrapX(val context: Context
) : AdapterView.OnItemClickListener{
    var bitmap: Bitmap? = null
    var shareGridDataUtil: SBShareUtils
    var sharePopWindow: PosterShareGridPopX

    init {
        sharePopWindow = PosterShareGridPopX(context)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
        // Only the poster-sharing targets plus "save image" are offered
        shareGridDataUtil.initBaseShareGridData(context)
        shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster)
        shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink)
        shareGridDataUtil.removeGridItem("举报")
        shareGridDataUtil.addSavePosterImage()
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
    }

    fun show(view: View) {
        if (sharePopWindow.isShowing) return
        sharePopWindow.show(view.context as Activity)
    }

    val isShowing: Boolean
        get() = sharePopWindow.isShowing

    fun dismiss() {
        sharePopWindow.dismiss()
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any entry other than save-to-phone is treated as a share target. Its label must be a key
        // in shareMediaMap, or the !! throws.
        if (SBShareUtils.Save2Phone == shareGridDataUtil.BaseShareGridData[position].label) {
            sharePopWindow.saveImage(context, bitmap)
        } else {
            sharePopWindow.shareImage(
                context,
                bitmap,
                ShareGridClickUtil.shareMediaMap[shareGridDataUtil.BaseShareGridData[position].label]!!
            )
        }
    }
}
