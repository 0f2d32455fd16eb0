/*
 * Binds programme rows in which the row at selectPosition is highlighted as now playing and the
 * other rows show a descending number computed from maxCount. Both fields are read only inside
 * convert, so a change appears on a row only when that row is bound again.
 */
package com.fenralia.app.newsmodule.adaptor.audio.live

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

import pl.droidsonroids.gif.GifImageView

class AudioLiveColumnHomeProgrammeListAdapter(data: List<ArticleItem>) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(R.layout.item_audio_live_column_home_programme_list, data) {

    /**
     * Upper bound for the row numbering; with the default 0 every row's number is blank.
     */
    var maxCount = 0
    /**
     * Adapter position of the playing row; with the default -1 no bound row is highlighted.
     */
    var selectPosition = -1
    override fun convert(helper: BaseViewHolder, item: ArticleItem) {

        val tv_sort = helper.getView<TextView>(R.id.tv_sort)
        val giv_playing = helper.getView<GifImageView>(R.id.giv_playing)
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val tv_play_count = helper.getView<TextView>(R.id.tv_play_count)
        val tv_duration = helper.getView<TextView>(R.id.tv_duration)
        val item_audio_live_column_home_programme_list_comment_count = helper.getView<TextView>(R.id.tv_comment_count)
        val tv_publish_time = helper.getView<TextView>(R.id.tv_publish_time)

        // Numbers count down by position: with maxCount 10, position 0 shows "10", position 9
        // shows "1", and position 10 or later shows nothing.
        val sort = maxCount - helper.adapterPosition
        if(sort > 0){
            tv_sort?.text = sort.toString()
        }else{
            tv_sort?.text = ""
        }
        tv_title?.text = item.title
        tv_play_count?.text = item.hitCount_format
        tv_duration?.text = item.prop4
        item_audio_live_column_home_programme_list_comment_count?.text = item.commentCount_format
        tv_publish_time?.text = item.publishdate_format

        // Both branches set the title colour and the visibility of both the number and the playing
        // animation, so a recycled holder never keeps its previous row's highlight.
        if(selectPosition == helper.adapterPosition){
            tv_title?.setTextColor(Color.parseColor("#CF051A"))
            tv_sort?.visibility = View.GONE
            giv_playing?.visibility = View.VISIBLE
        }else{
            tv_title?.setTextColor(Color.parseColor("#363636"))
            tv_sort?.visibility = View.VISIBLE
            giv_playing?.visibility = View.GONE
        }
    }
}
