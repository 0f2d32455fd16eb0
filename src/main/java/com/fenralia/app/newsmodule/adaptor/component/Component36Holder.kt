/*
 * Binds a component's article list to a vertical list of article rows. The label from the item's
 * "other_field" object is handed to the adapter, and a tapped row opens its article through
 * NewsItemClickUtils. Any exception thrown while parsing or binding is printed, and the list keeps
 * whatever it showed before.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.TopArticleAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

/**
 *
 * 名称： 图片+标题列表
 * */
class Component36Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var recyclerView : RecyclerView = itemView.findViewById(R.id.recyclerview);
    fun setViewHolderData(componentItem: ComponentItem) {
        try {
            componentItem.orginDataObject.optJSONArray("element")
            //显示内容
            val elements = JSON.parseArray(componentItem.element, ArticleItem::class.java)
            val originData = componentItem.orginDataObject
            val otherField =  originData?.optJSONObject("other_field")
            // When "other_field" is absent the label is empty and the list is still bound.
            val lable =otherField?.optString("lable") ?: "";
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            // Each bind builds a fresh adapter, so nothing from an earlier binding of this holder
            // carries over.
            val adapter = TopArticleAdapter(R.layout.item_top_article)
            adapter.bindToRecyclerView(recyclerView)
            adapter.label = lable
            adapter.setNewData(elements)
            adapter.setOnItemClickListener { adapter, view, position ->
                val item: ArticleItem = adapter.getItem(position) as ArticleItem
                // The article's own type picks how it opens, and an empty CatalogItem is passed as
                // its catalog.
                NewsItemClickUtils.OpenItemNewsHandle(itemView.context,item.getType(),item,CatalogItem())
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
