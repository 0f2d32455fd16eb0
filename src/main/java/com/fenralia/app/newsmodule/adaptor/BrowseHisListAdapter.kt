/*
 * Shows browsing history as a sectioned list: header rows show their header text, and content rows
 * show a title, a time, a thumbnail and a video badge for some types. In edit mode each row shows
 * a checkbox. Checked rows are tracked as adapter positions in `checkBoxUserIdList`, which is
 * exposed through `selectData`, and `selectedListener` is told after every toggle. Tapping a row
 * toggles its checkbox in edit mode; otherwise it builds an `ArticleItem` and opens it through
 * `NewsItemClickUtils`.
 */
package com.fenralia.app.newsmodule.adaptor

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class BrowseHisListAdapter(
        layoutResId: Int,
        sectionHeadResId: Int,
        data: List<HistorySectionBean?>?
) : BaseSectionQuickAdapter<HistorySectionBean, BaseViewHolder>(
        layoutResId, sectionHeadResId, data
) {
    /**
     * Holds adapter positions of checked rows, not user ids.
     */
    private val checkBoxUserIdList = ArrayList<Int>()
    interface SelectedListener {
        fun haveSelected(arrayList: ArrayList<Int>)
    }

    var selectedListener: SelectedListener? = null
    /**
     * Returns the live list itself, so callers see later changes and can change it.
     */
    val selectData: ArrayList<Int>
        get() = checkBoxUserIdList

    protected override fun convertHead(helper: BaseViewHolder?, item: HistorySectionBean?) {
        val textView = helper?.itemView?.findViewById<TextView>(R.id.browseHeader)
        if (textView != null) {
            textView.text = item?.header
        }
    }

    override fun convert(helper: BaseViewHolder, item: HistorySectionBean?) {
        helper.itemView.findViewById<TextView>(R.id.title).text = item?.t?.title
        helper.itemView.findViewById<TextView>(R.id.addTime).text = item?.t?.created_at
        val cb: CheckBox = helper.itemView.findViewById<CheckBox>(R.id.cb)
        // The checkbox shows only when the entry reports edit mode.
        if (item?.t?.isEdit()==true){
            cb.visibility = View.VISIBLE
        } else {
            cb.visibility = View.GONE
        }
        val videoLogo: ImageView = helper.itemView.findViewById<ImageView>(R.id.videoLogo)
        // Only types "5", "3", "15" and "10" show the video badge.
        if (TextUtils.equals(
                        item?.t?.type,"5") ||
                TextUtils.equals(item?.t?.type,"3") || TextUtils.equals(item?.t?.type,"15") || TextUtils.equals(item?.t?.type,"10")
        ) {
            videoLogo.visibility = View.VISIBLE
        } else {
            videoLogo.visibility = View.GONE
        }
        val context: Context = helper.itemView.getContext()
        val image: CornerBlurView = helper.itemView.findViewById<CornerBlurView>(R.id.image)
        image.load(item?.t?.logo, true)
        val checkBox = helper.getView<CheckBox>(R.id.cb)
        // The position is stored as the tag so the listener below can read it back.
        checkBox.tag = helper.adapterPosition
        // Restores the checked state from the position list, because rows are recycled.
        checkBox.isChecked = checkBoxUserIdList.contains(helper.adapterPosition)
        // Checking adds the position once and marks the entry selected. Unchecking removes it by
        // value and clears the flag.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val tag = helper.itemView.findViewById<CheckBox>(R.id.cb).tag
                if (!checkBoxUserIdList.contains(tag as Int)) {
                    checkBoxUserIdList.add(helper.adapterPosition)
                    item?.t?.setSelect(true)
                }
            } else {
                val tag = helper.itemView.findViewById<CheckBox>(R.id.cb).tag
                if (checkBoxUserIdList.contains(tag as Int)) {
                    checkBoxUserIdList.remove(helper.adapterPosition)
                    item?.t?.setSelect(false)
                }
            }
            // Called after every change, even when the list was left as it was.
            selectedListener?.haveSelected(checkBoxUserIdList)
        }
        val rl_item:RelativeLayout = helper.getView(R.id.rl_item)
        rl_item.setOnClickListener { view ->
            if (!item!!.isHeader) {
                if (cb.visibility == View.VISIBLE) {
                    // Toggling fires the change listener above, which updates the selection list.
                    checkBox.isChecked = !checkBox.isChecked
                } else {
                    val newsItem = ArticleItem()
                    // `type` must parse as an Int and `source_id` must convert to a Long. The item
                    // is opened with an empty `CatalogItem`.
                    newsItem.type = item.t?.type!!.toInt()
                    newsItem.title = item.t!!.title
                    newsItem.summary = item.t!!.summary
                    newsItem.url = item.t!!.url
                    newsItem.logo = item.t!!.logo
                    newsItem.id = item.t!!.source_id.toLong()
                    NewsItemClickUtils.OpenItemNewsHandle(cb.context, newsItem.type, newsItem, CatalogItem())
                }
            }
        }
    }

}
