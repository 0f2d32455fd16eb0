/*
 * Binds a video-style feed row: after the base bindings it hides the publish date and picks one
 * cover image. Non-article items show the first video's poster from the dynamic content. Article
 * items pick a cover by publish style and toggle the centred play button.
 */
package com.lanmelor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.lanmelor.model.listitem.LanmeLor2PublishStyle
import com.lanmelor.model.listitem.LanmeLorListItem

class LanmeLor2DynamicVideo internal constructor(view: View)
    : LanmeLor2DynamicBaseViewHolder(view) {
    val publishDate: TextView
    val videoImage: ImageView
    val play_center_btn: View

    init {
        videoImage = view.findViewById(R.id.videoImage)
        play_center_btn = view.findViewById(R.id.play_center_btn)
        publishDate = view.findViewById(R.id.publishDate)
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)
        publishDate.visibility = View.GONE
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP
        if (!lanmeLorListItem.isArticleItem) {
            // An absent or empty video list loads an empty string as the URL.
            val url = lanmeLorListItem.dynamicContentDto?.dynamicVideoDtoList?.let {
                if (it.isEmpty()) ""
                else  it[0].poster
            } ?: ""
            videoImage.load(url)
        } else {
            val style: Int = LanmeLor2PublishStyle.GetLanmeLorItemType(lanmeLorListItem)
            // Only CMS_VIDEO articles show the play button; every other article style hides it.
            if (style == LanmeLor2PublishStyle.CMS_VIDEO) {
                play_center_btn.visibility = View.VISIBLE
            } else {
                play_center_btn.visibility = View.GONE
            }
            var showImage = true
            //单图使用这个风格，使用第一张图片显示
            if (LanmeLor2PublishStyle.CMSBigImg == style) {
                // For CMSBigImg the first custom-style image path is tried; if that lookup throws,
                // showImage stays true and the article logo is loaded instead.
                try {
                    val url = lanmeLorListItem.articleItem.cmsCustomStyle.getImgPath()[0]
                    videoImage.load(url)
                    showImage = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (showImage) videoImage.load(lanmeLorListItem.articleItem.logo)
        }
    }
}
