/*
 * Binds programme guide rows for a BaseQuickAdapter: start time, name, and labels worded for audio
 * or video depending on isAudio. ProgramListItem.getItemState decides whether the replay label or
 * the live image shows. The item's selected flag is applied after that and overrides it, hiding
 * the replay label and showing the playing label.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R

/**
 * 用于节目列表
 */
class RightAdapter(layoutResId: Int) :
    BaseQuickAdapter<ProgramListItem, BaseViewHolder>(layoutResId) {

    /**
     * Read on every convert call, so changing it only affects rows as they are bound again.
     */
    var isAudio = false

    override fun convert(helper: BaseViewHolder, item: ProgramListItem?) {

        val time = helper.getView<TextView>(R.id.text_time)
        val title = helper.getView<TextView>(R.id.text_title)
        val huikan = helper.getView<TextView>(R.id.text_huikan)
        val playing = helper.getView<TextView>(R.id.text_playing)
        val zhiboImg = helper.getView<ImageView>(R.id.img_zhibozhong)

        item?.apply {
            // Takes characters 11 to 15 of starttime, which is the HH:mm part of a "yyyy-MM-dd
            // HH:mm:ss" value; "yyyy-MM-dd 08:30:00" gives "08:30". A string shorter than 16
            // characters throws here.
            val times = starttime.substring(11, 16)
            time.text = times
            title.text = name
            huikan.text = if (isAudio) "回听" else "回看"
            playing.text = if (isAudio) "广播中" else "直播中"

            val itemState = ProgramListItem.getItemState(item)
            // Each known state sets both views, because rows are recycled; any other state leaves
            // them as the previous binding set them.
            when (itemState) {
                ProgramListItem.GuideItemState.REPLAY -> {
                    huikan.visibility = View.VISIBLE
                    zhiboImg.visibility = View.GONE
                }
                ProgramListItem.GuideItemState.LIVE -> {
                    huikan.visibility = View.GONE
                    zhiboImg.visibility = View.VISIBLE
                }
                ProgramListItem.GuideItemState.COMING_SOON -> {
                    huikan.visibility = View.GONE
                    zhiboImg.visibility = View.GONE
                }
                else -> {
                }
            }

            // Runs after the state branch, so a selected row never shows the replay label even
            // when its state is REPLAY. The playing label is only made visible here.
            if (item.selected) {
                huikan.visibility = View.GONE
                playing.visibility = View.VISIBLE
            } else {
                playing.visibility = View.GONE
            }

        }

    }

}
