/*
 * Lists app search results as rows of icon and name, with matches of keyWord in the name
 * highlighted in the app's theme color. onBindViewHolder copies keyWord into each holder before
 * calling update, so a changed keyWord affects only rows bound afterwards. Clicking a row wraps
 * its link and icon in an ArticleItem of type 4, opens it through NewsItemClickUtils, and then
 * notifies onItemClickListenerV2.
 */
package com.fenralia.app.asr

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.fenralia.app.newsmodule.model.SearchAppItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SearchAppAdapter(context: Context, var itemResId: Int) : BaseRecyclerAdapterX<SearchAppItem>(context) {
    var keyWord: String? = ""
    interface OnItemClickListenerV2 {
        fun onItemClick(position: Int, item: SearchAppItem?)
    }

    class ThirdAppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var relativeApp: TextView = itemView.findViewById(R.id.relativeApp)
        var appName: TextView = itemView.findViewById(R.id.appName)
        var appIcon: ImageView = itemView.findViewById(R.id.appIcon)
        /**
         * Read once per holder from the server config and used as the highlight color.
         */
        var color: String
        var kw: String? = ""
        init {
            color = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).color
        }

        fun update(item: SearchAppItem, position: Int) {
            // Only position 0 shows the relativeApp header; onBindViewHolder passes -1, so the
            // header stays hidden for rows bound there.
            if (position == 0) {
                relativeApp.visibility = View.VISIBLE
            } else {
                relativeApp.visibility = View.GONE
            }
            // parseSearchKwData builds an HTML string from the name, kw and color, and
            // Html.fromHtml renders it styled.
            appName.text = Html.fromHtml(SearchListItemRecyclerAdaptor.parseSearchKwData(item.name, kw,color))
            appIcon.load(item.icon)
        }

    }

    var onItemClickListenerV2: OnItemClickListenerV2? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // itemResId lets the caller choose the row layout, which must contain the relativeApp,
        // appName and appIcon ids.
        val itemView = inflate(itemResId, parent)
        return ThirdAppHolder(itemView)
    }

    override fun onItemClick(position: Int, item: SearchAppItem?) {
        // Base click handling runs first, then the item is opened, and only then is the external
        // listener called.
        super.onItemClick(position, item)
        val data = ArticleItem().apply {
            type = 4
            // A null item leaves url and logo null in the ArticleItem.
            url = item?.link
            logo = item?.icon
        }
        NewsItemClickUtils.OpenItemNewsHandle(context, 4, data, CatalogItem(), 2, false)
        onItemClickListenerV2?.onItemClick(position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ThirdAppHolder) {
            holder.kw = keyWord
            holder.update(getItem(position), -1)
        }
    }

}
