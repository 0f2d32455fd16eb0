/*
 * Base holder for a content component's header. It looks up the title row, title text, title
 * image, divider line and the header and footer "more" buttons once, when it is built.
 * setComponent then fills them from a ComponentItem: it reads other_field from the item's raw JSON
 * to get the more label and position, picks which more button shows and which view gets the click
 * listener, and switches between a text and an image title. Subclasses handle the clicks routed to
 * this holder and answer isDetail, which feeds the line decision. Set moreListener before
 * setComponent, because it is only read there.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONObject

abstract class XAbsComponentHolder(val itemView: View) :View.OnClickListener{

    /**
     * title_type 1
     */
    companion object {
        /**
         * Values compared with title_type and text_align: title_type 1 shows text, 2 shows an
         * image, and any other value hides the whole title; text_align 1 centres the text.
         */
        const val TITLE_TYPE_TEXT = 1
        const val TITLE_TYPE_IMG = 2
        const val ALIGN_CENTER = 1
    }

    private var mContext = itemView.context
    private var rootTitle = Utility.findViewById<View>(itemView, R.id.root_title)
    /**
     * These casts are to non-null types, so the item layout must contain these views. Only
     * footerMoreTv below is allowed to be missing.
     */
    private var titleNameText = Utility.findViewById<View>(itemView, R.id.titleNameText) as TextView
    var moreListener: View.OnClickListener? = null
    var titleMoreTv = Utility.findViewById<View>(itemView, R.id.moreText) as TextView
    /**
     * Cast as nullable so layouts without a footer button still bind, and every use of it goes
     * through ?.
     */
    private var footerMoreTv = Utility.findViewById<View>(itemView, R.id.footerMoreTv) as TextView?//底部更多按钮
    private var titleLine = Utility.findViewById<View>(itemView, R.id.line_title) as ImageView
    private var imageTitle = Utility.findViewById<View>(itemView, R.id.imageTitile) as NetImageViewE

    /**
     * 代表 一些需要传递的参数 或者 其他字段的信息
     */
    var otherField: JSONObject? = null

    init {
        imageTitle.defaultBackGroundColor = 0x00000000
    }

    fun hideTitleView() {
        rootTitle.visibility = View.GONE
    }

    @SuppressLint("UseKtx")
    open fun setComponent(componentItem: ComponentItem) {
        // Without other_field the label stays empty and the more button stays in the header.
        var isMoreBottom = false
        var moreStr = ""
        otherField = componentItem.orginDataObject.optJSONObject("other_field")
        otherField?.let {
            moreStr =
                it.optString("more_name", mContext.getString(R.string.Jinghua_seeMore))
            // more_position 1 moves the more button to the footer. Any other value, or a missing
            // key, keeps it in the header.
            isMoreBottom = (it.optInt("more_position", 0) == 1)
            /**
             * 判断是否展示line
             */
            CMPKit.showLine(titleNameText, titleLine, it, componentItem, isDetail())

        }

        // show_more 0 hides both buttons but leaves any click listener set by an earlier bind in
        // place.
        if (componentItem.show_more == 0) {
            titleMoreTv.visibility = View.GONE
            footerMoreTv?.visibility = View.GONE
        } else if (isMoreBottom) {
            titleMoreTv.visibility = View.GONE
            footerMoreTv?.visibility = View.VISIBLE
            footerMoreTv?.text = moreStr
            val mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).mainColor
            footerMoreTv?.setTextColor(mainColor)
            val backgroundGradientDrawable = footerMoreTv?.background as GradientDrawable?
            if (backgroundGradientDrawable != null) {
                // The border is redrawn in the server main colour, with a width of dimen1 in
                // pixels, only when the footer background is a GradientDrawable.
                backgroundGradientDrawable.setStroke(itemView.resources.getDimensionPixelSize(R.dimen.dimen1), mainColor)
                footerMoreTv?.background = backgroundGradientDrawable
            }
            /**
             *  优先使用外部点击监听事件
             */
            if (moreListener == null) {
                footerMoreTv?.setOnClickListener(this)
            } else {
                footerMoreTv?.setOnClickListener(moreListener)
            }
        } else {
            titleMoreTv.visibility = View.VISIBLE
            titleMoreTv.text = moreStr
            footerMoreTv?.visibility = View.GONE
            /**
             *  优先使用外部点击监听事件
             */
            if (moreListener == null) {
                // In header mode the whole title row takes the click, not just the more text.
                rootTitle.setOnClickListener(this)
            } else {
                rootTitle.setOnClickListener(moreListener)
            }
        }

        if (componentItem.title_type == TITLE_TYPE_TEXT) {
            imageTitle.visibility = View.GONE
            titleNameText.visibility = View.VISIBLE
            titleNameText.text = componentItem.title
            if (componentItem.text_align == ALIGN_CENTER) {
                // Centring clears the link to line_title (-1 is the unset value) and pins both
                // sides to the parent. Changing params in place does not trigger layout, hence
                // requestLayout.
                val lp = titleNameText.layoutParams as ConstraintLayout.LayoutParams
                lp.startToEnd = -1
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                titleNameText.requestLayout()
            } else {
                // Restores the anchor to the right of line_title and clears the parent
                // constraints, so a view centred on an earlier bind returns to the left-aligned
                // layout.
                val lp = titleNameText.layoutParams as ConstraintLayout.LayoutParams
                lp.startToEnd = R.id.line_title
                lp.startToStart = -1
                lp.endToEnd = -1
                titleNameText.requestLayout()
            }
        } else if (componentItem.title_type == TITLE_TYPE_IMG) {
            imageTitle.visibility = View.VISIBLE
            // For image titles, the title string is the source handed to the image loader.
            imageTitle.load(componentItem.title)
            titleNameText.visibility = View.GONE
        } else {
            // The line is hidden only in this branch; in the text and image branches its
            // visibility is left to CMPKit.showLine.
            titleNameText.visibility = View.GONE
            titleLine.visibility = View.GONE
            imageTitle.visibility = View.GONE
        }
    }

    /**
     * 是否是详情页
     */
    abstract fun isDetail(): Boolean

}
