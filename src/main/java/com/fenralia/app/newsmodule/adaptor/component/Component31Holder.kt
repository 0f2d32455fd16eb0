/*
 * Binds a two-line text block to the first two articles of a component's element array and opens
 * the matching article when either line is tapped. setViewHolderData rebuilds dataList from the
 * JSON on each bind. The click listeners read dataList at tap time, so they act on the latest
 * bind.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

/**
 * 两个文字列表
 */
class Component31Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var bigTitleTv: TextView = itemView.findViewById(R.id.text_big_title)
    var smallTitleTv: TextView = itemView.findViewById(R.id.text_small_title)
    var dataList:ArrayList<ArticleItem> = arrayListOf()

    init {
        bigTitleTv.setOnClickListener {
            // The size checks keep a tap on a row with too few articles from indexing past the
            // end: the big title needs one item, the small title two.
            if (dataList.size!=0){
                NewsItemClickUtils.OpenItemNewsHandle(
                   itemView.context, dataList[0].type, dataList[0],
                    CatalogItem()
                )
            }

        }

        smallTitleTv.setOnClickListener {
            if (dataList.size>1){
                NewsItemClickUtils.OpenItemNewsHandle(
                    itemView.context, dataList[1].type, dataList[1],
                    CatalogItem()
                )
            }

        }

        // Replacing dataList here does not affect the listeners, because they read the property
        // when tapped, not when created.
        dataList  = arrayListOf()
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        try {
            dataList.clear()
            val jsonArray = componentItem.orginDataObject.optJSONArray("element")
            // A missing element array gives a length of 0, so the loop does nothing and both
            // titles keep their previous text.
            for (i in 0 until (jsonArray?.length() ?: 0)) {
                val item = jsonArray.optJSONObject(i)
                if (item != null) {
                    val articleItem = ArticleItem.parse(item)
                    // Items are appended to the list cleared above, so each bind starts with fresh
                    // entries at index 0 and 1. A null element is skipped, but its index still
                    // drives the title checks below.
                    dataList.add(articleItem)
                }
                if (i==0){
                    bigTitleTv.text = dataList[0].title
                }
                if (i ==1){
                    smallTitleTv.text = dataList[1].title
                }
            }
        } catch (e: Exception) {
            // A parse error is only printed, leaving the titles and items set before it in place.
            e.printStackTrace()
        }
    }
}
