/*
 * Binds each ArticleItem to a video monitor row: it loads the logo and title, and tints the title
 * when the item is currently playing. A status tag is read from the item's original JSON, and one
 * status value switches the row to its offline look.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class VideoMonitorAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {


        val img_video = helper.getView<ImageView>(R.id.image_video)
        val img_offline = helper.getView<ImageView>(R.id.image_offline)
        val textTag = helper.getView<QMUIRoundButton>(R.id.text_tag)
        val textTitle = helper.getView<TextView>(R.id.text_title)
        val tintColor = DefaultBgUtil.getTintColor(mContext);
        img_video.load(item?.logo)
        textTitle.text = item?.title
        if (item?.isCurrentPlay!!) {
            textTitle.setTextColor(tintColor)
        }else{
            textTitle.setTextColor(Color.parseColor("#333333"))
        }
        // optString supplies the default literal only when monitorVideoStatus is absent; a missing
        // AppCustomParams or movie object leaves tagText null instead.
        val tagText = item?.orginDataObject?.optJSONObject("AppCustomParams")?.optJSONObject("movie")?.optString("monitorVideoStatus","直播")

        textTag.text = tagText
        // Both branches set the background and the overlay visibility, because recycled rows
        // otherwise keep the previous item's state.
        if ("离线" == tagText) {
            textTag.setBackgroundColor(Color.parseColor("#ABADC1"))
            img_offline.visibility = View.VISIBLE


        }else{
            textTag.setBackgroundColor(tintColor)
            img_offline.visibility = View.GONE
        }
    }
}
