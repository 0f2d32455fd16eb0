/*
 * Holds a small-video cell that shows only a cover image and a title, both filled from an
 * ArticleItem by setBaseNewsItemData.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

//小视频样式
class SmallVideoHolder(itemView: View, context:Context) : RecyclerView.ViewHolder(itemView) {

    var context = context
    var trans = GlideRoundTransform(itemView.getContext(),itemView.getResources().getDimension(R.dimen.dimen2))

    /**
     * 视频图片
     */
    var logo: CornerBlurView = itemView.findViewById(R.id.logo)

    /**
     * 标题
     */
    var title: TextView = itemView.findViewById(R.id.title)



    /**
     * Each call overwrites both views, so a recycled holder shows only the latest item.
     */
    fun setBaseNewsItemData(articleItem: ArticleItem) {
        logo.load(articleItem.logo, false)
        title.text = articleItem.getTitle()

    }


}
