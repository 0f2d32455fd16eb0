/*
 * Binds recommended audio columns with a rounded logo, title, summary, formatted hit count and an
 * episode count read from movie.RepisodeNumber in the item's appCustomParams JSON string.
 */
package com.fenralia.app.newsmodule.adaptor.audio.live

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.utils.DisplayUtil

import org.json.JSONObject

class AudioLiveColumnHomeRecommendListAdapter(data: List<ArticleItem>) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(R.layout.item_audio_live_column_home_recommend_list, data) {

    override fun convert(helper: BaseViewHolder, item: ArticleItem) {

        var iv_logo = helper.getView<CornerBlurView>(R.id.iv_logo)
        var tv_name = helper.getView<TextView>(R.id.tv_name)
        var tv_desc = helper.getView<TextView>(R.id.tv_desc)
        var tv_count = helper.getView<TextView>(R.id.tv_count)
        var tv_set_count = helper.getView<TextView>(R.id.tv_set_count)

        iv_logo?.load(item.logo, DisplayUtil.dip2px(mContext, 10.0f))
        tv_name?.text = item.title
        tv_desc?.text = item.summary
        tv_count?.text = item.hitCount_format
        // This is set first as a fallback, so if the parsing below throws, this text stays on the
        // row.
        tv_set_count?.text = "0集"

        try {
            val json = JSONObject(item.appCustomParams)
            val movie = json.optJSONObject("movie")
            var episodeNumber = movie?.optString("RepisodeNumber")
            // A missing or empty episode number also yields "0集".
            tv_set_count?.text = "${if (TextUtils.isEmpty(episodeNumber)) "0" else episodeNumber}集"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
