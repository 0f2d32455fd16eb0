/*
 * Binds the shared part of a self-media feed row: author avatar, nickname, a time-and-description
 * line, comment and press counts, and the content title. It also wires clicks on the header and on
 * the share icon. update() stores the bound LanmeLorListItem as a view tag under
 * R.id.recyclerItemTag, and the listeners created once in init read that tag back, so a recycled
 * row acts on its current item. Subclasses override update(), call super first, then fill their
 * own media views.
 */
package com.lanmelor.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.listitem.LanmeLorListItem

/**
 * 自媒体动态列表的基类
 */
open class LanmeLor2DynamicBaseViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val authorIcon: ImageView
    val sbLanmeLor2Header: View
    val authorTitle: TextView
    val publishDate_Des: TextView
    val videoTitle: TextView
    val footerTxt1: TextView
    val footerTxt2: TextView
    val footerTxt3: TextView
    val appfac_footer_layout: View
    val icon1: View
    /**
     * Passed unchanged to the share popup; nothing shown here assigns it.
     */
    var catalogItem: CatalogItem? = null

    init {
        authorIcon = itemView.findViewById(R.id.authorIcon)
        sbLanmeLor2Header = itemView.findViewById(R.id.sbLanmeLor2Header)
        authorTitle = itemView.findViewById(R.id.authorTitle)
        publishDate_Des = itemView.findViewById(R.id.publishDate_Des)
        videoTitle = itemView.findViewById(R.id.videoTitle)
        footerTxt1 = itemView.findViewById(R.id.footerTxt1)
        footerTxt2 = itemView.findViewById(R.id.footerTxt2)
        footerTxt3 = itemView.findViewById(R.id.footerTxt3)
        appfac_footer_layout = itemView.findViewById(R.id.appfac_footer_layout)
        icon1 = itemView.findViewById(R.id.icon1)
        appfac_footer_layout.visibility = View.GONE
        authorIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        // Opens the author detail screen with the bound item's userId as the author_id extra; this
        // relies on update() having tagged the header first.
        sbLanmeLor2Header.setOnClickListener { view: View ->
            val dynamicListItem = view.getTag(R.id.recyclerItemTag) as LanmeLorListItem
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id", dynamicListItem.userId)
            itemView.context.startActivity(intent)
        }
        //右边转发点击
        icon1.setOnClickListener { view: View ->
            val lanmeLorListItem = view.getTag(R.id.recyclerItemTag) as LanmeLorListItem
            // Items without an article have nothing to share, so the click is ignored.
            val articleItem = lanmeLorListItem.articleItem ?: return@setOnClickListener
            // The popup is anchored to the hosting window's decor view, so itemView's context must
            // be an Activity for this cast to succeed.
            ShareGridPopUtils.show(itemView.context, articleItem, catalogItem,
                    false, false, (itemView.context as Activity).window.decorView)
        }
    }

    open fun update(lanmeLorListItem: LanmeLorListItem) {
        icon1.setTag(R.id.recyclerItemTag, lanmeLorListItem)
        authorIcon.setTag(R.id.recyclerItemTag, lanmeLorListItem)
        sbLanmeLor2Header.setTag(R.id.recyclerItemTag, lanmeLorListItem)
        authorIcon.load( lanmeLorListItem.userImage)
        authorTitle.text = lanmeLorListItem.userNickName
        publishDate_Des.text = itemView.resources.getString(R.string.lanmelor2_publisher_time_formatstr,
                lanmeLorListItem.createTime_formate, lanmeLorListItem.description)
        footerTxt2.text = "" + lanmeLorListItem.commentNumber

        // A null or empty formatted press count shows "0", so a recycled row never keeps the
        // previous item's number.
        if (lanmeLorListItem.pressNumber_formate ==  null || lanmeLorListItem.pressNumber_formate.isEmpty()) {
            footerTxt3.text = "0"
        }else{
            footerTxt3.text =  lanmeLorListItem.pressNumber_formate
        }


        setItemTitle(lanmeLorListItem)
    }

    /**
     * 内容标题，文章标题或动态内容标题
     */
    private fun setItemTitle(item: LanmeLorListItem) {
        // Article items render their title through payTips with the paid-label word, the label
        // size and the corner radius in pixels; other items show the dynamic content title, or an
        // empty string so old text is cleared.
        if (item.isArticleItem) {
            val articleItem = item.articleItem
            val word = itemView.resources.getText(R.string.pay_a_pei)
            videoTitle.payTips(word, articleItem,
                    itemView.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
                    itemView.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
            )
        } else {
            videoTitle.text = item.dynamicContentDao?.title ?: ""
        }
    }
}
