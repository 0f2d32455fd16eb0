/*
 * Sizes and colours an author row from a PoliticsSpiderListStyle against a reference width of 1000
 * units, so the title's side margins and the background height scale with the screen width.
 * initView runs once in init and again whenever the adapter applies a different style, while
 * binding only sets the author name.
 */
package com.dralania.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.PoliticsTypeListViewHolder
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem

class PoliticsMediaNumberViewHolder(
    itemView: View, var listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle,
) : PoliticsTypeListViewHolder<PoliticsAuthorItem>(itemView) {
    val imageBg = itemView.findViewById<ImageView>(R.id.image_bg)
    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    val bgWidth = 1000.0f
    val bgHeight = 240.0f

    init {
        initView(listStyle)
    }

    fun initView(listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle) {
        this.listStyle = listStyle
        var layoutParams = tvTitle.layoutParams as FrameLayout.LayoutParams
        try {
            // On a 1080-pixel-wide screen, a left_width of 100 gives 1080 * 100 / 1000 = 108
            // pixels of start margin; any exception while computing the margins is swallowed and
            // leaves them as they were.
            layoutParams.marginStart =
                (imageBg.context.resources.displayMetrics.widthPixels * listStyle.left_width.toInt() / bgWidth).toInt()
            layoutParams.marginEnd =
                (imageBg.context.resources.displayMetrics.widthPixels * listStyle.right_width.toInt() / bgWidth).toInt()
            tvTitle.layoutParams = layoutParams
        } catch (ignore: Exception) {
        }
        tvTitle.setTextColor(listStyle.text_color)
        layoutParams = imageBg.layoutParams as FrameLayout.LayoutParams
        // The height keeps a 240:1000 ratio to the screen width, e.g. 1080 * 240 / 1000 = 259.2,
        // truncated to 259 pixels.
        layoutParams.height =
            (bgHeight * imageBg.context.resources.displayMetrics.widthPixels / bgWidth).toInt()
        imageBg.layoutParams = layoutParams

        // If back_img is empty, the background keeps whatever image it last loaded.
        if (!TextUtils.isEmpty(listStyle.back_img)) {
            imageBg.load(listStyle.back_img)
        }
    }

    override fun onBindViewHolder(data: PoliticsAuthorItem) {
        tvTitle.text = data.userName
    }
}
