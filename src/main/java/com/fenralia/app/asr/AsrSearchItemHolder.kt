/*
 * Shows a news search result as one line of HTML. The article title, or an empty string when it is
 * null, goes through SearchListItemRecyclerAdaptor.parseSearchKwData together with the keyword kw
 * and the color from the app server config, and Html.fromHtml renders the result.
 */
package com.fenralia.app.asr

import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.fenralia.app.newsmodule.model.SearchNewsItem
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class AsrSearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var itemText: TextView = itemView.findViewById(R.id.itemText)

    var color: String =
        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).color

    var kw: String? = ""

    fun setItemData(item: SearchNewsItem) {
        val title: String = item.articleItem.title ?: ""
        itemText.text = Html.fromHtml(
            SearchListItemRecyclerAdaptor.parseSearchKwData(title, kw, color)
        )
    }

}
