/*
 * Shows a component's elements as an article list inside a ListView, while BaseComponentHolder
 * handles the shared component header. setViewHolderData rebuilds catalogItem from the component
 * and reloads the adapter from the header holder's element list. The item click listener, set once
 * in init, opens the tapped article with that same catalogItem instance. Because catalogItem is
 * changed in place rather than replaced, the listener always sees the values from the latest bind.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class Component27Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private  var rootTitle: View = Utility.findViewById(itemView, R.id.root_title)
    var holder: BaseComponentHolder
    var catalogItem = CatalogItem()
    var adapter: NewsListItemStyleAdaptor
    var mListView: ListView
    var componentItem: ComponentItem? = null
    var bannerData:ArrayList<ArticleItem> = arrayListOf()
    init {
        // The adapter gets its own empty CatalogItem, not the catalogItem field filled in
        // setViewHolderData.
        adapter = NewsListItemStyleAdaptor(itemView.context, CatalogItem())
        holder = BaseComponentHolder(itemView, R.layout.component_type27)
        mListView = itemView.findViewById(R.id.mListView)
        mListView!!.adapter = adapter
       mListView!!.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                val article = adapter.listContentData[i] as ArticleItem
                NewsItemClickUtils.OpenItemNewsHandle(
                    view.context,
                    article.type,
                    article as Parcelable,
                    catalogItem
                )
            }

    }

    fun setViewHolderData(componentItem: ComponentItem){
        // This uses ==, so ComponentItem.equals decides whether a bind is skipped.
        if (this.componentItem ==componentItem){
            return
        }
        // Cleared first so that a reused holder does not keep the previous component's articles.
        bannerData.clear()
        this.componentItem = componentItem
        holder.setComponent(componentItem)
        catalogItem.catid = componentItem.getNavigate_id().toString() + ""
        catalogItem.catalog_type = componentItem.category.toString() + ""
        catalogItem.catalogStyle = componentItem.style
        var sname = componentItem.sname
        // isEmpty is true for both null and "", so either one falls back to name.
        if (TextUtils.isEmpty(sname)) {
            sname = componentItem.name
        }
        catalogItem.catname = sname
        // Only title_type 3 hides the title; any other type shows it again, so a reused holder
        // does not stay hidden after a type-3 bind.
        if (componentItem.title_type == 3) {
            rootTitle.visibility = View.GONE
        } else {
            rootTitle.visibility = View.VISIBLE
        }
        // elementList is read after setComponent has been given the new item.
        bannerData.addAll(holder.elementList)
        adapter.setListContentData(bannerData)
        adapter.notifyDataSetChanged()
    }
}
