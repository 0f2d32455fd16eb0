/*
 * Holds the logo, title and tip views of a video-style article row and fills them from an
 * ArticleItem.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class ShanShiPinProLibHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var logo: CornerBlurView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var tvTips: TextView = itemView.findViewById(R.id.tvNewsTip)

    /**
     * Sets isShanShiPinVideoStyle on the item itself, so the flag stays set for other code reading
     * the same object. The tip shows prop4 with the video icon drawn at its start. The logo load
     * is passed true as its second argument.
     */
    fun setBaseNewsItemData(articleItem: ArticleItem) {
        articleItem.isShanShiPinVideoStyle = true
        tvTips.text = articleItem.prop4
        tvTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvTips.context, R.drawable.icon_image_model_video), null, null, null)
        logo.load(articleItem.logo, true)
        title.text = articleItem.title
    }

}
