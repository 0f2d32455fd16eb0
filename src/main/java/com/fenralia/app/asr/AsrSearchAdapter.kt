/*
 * Binds a mixed list of voice-search results in a RecyclerView and opens the result the user taps.
 * Each AsrSearchItem's type is also its view type: 1 builds an app row, 2 builds a news row, and 3
 * or any other value builds a group title. onBindViewHolder casts the payload according to the
 * holder class and hands kw to the row holders. onItemClick turns a news or app payload into an
 * article and catalog pair for NewsItemClickUtils.
 */
package com.fenralia.app.asr

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.SearchAppItem
import com.fenralia.app.newsmodule.model.SearchNewsItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class AsrSearchAdapter(context: Context) : BaseRecyclerAdapterX<AsrSearchItem>(context) {

    /**
     * Read only at bind time, so rows that are already bound keep the old keyword until they are
     * rebound.
     */
    var kw: String? = ""

    override fun onItemClick(position: Int, item: AsrSearchItem) {
        super.onItemClick(position, item)

        // 新闻
        if (item.type == 2) {
            val news = item.data as SearchNewsItem?

            if (news != null) {
                // Relabels the catalog as the search catalog, with an empty id and the localized
                // search string as its name, before the item is opened.
                news.catalogItem.catid = ""
                news.catalogItem.catname = context.resources.getString(R.string.search)

                // Removes the "tag" key from the origin object and stores the re-serialized text
                // in orginData; if this throws, the exception is printed and the item still opens.
                try {
                    news.articleItem.orginDataObject.remove("tag")
                    news.articleItem.orginData = news.articleItem.orginDataObject.toString()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // Article types 4 and 100862 use the longer overload with the extra arguments 0,
                // true, true; every other type uses the short form.
                if (4 == news.articleItem.type
                    || 100862 == news.articleItem.type
                ) {
                    NewsItemClickUtils.OpenItemNewsHandle(
                        context,
                        news.articleItem.type,
                        news.articleItem,
                        news.catalogItem,
                        0, true, true
                    )
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(
                        context,
                        news.articleItem.type,
                        news.articleItem,
                        news.catalogItem
                    )
                }

            }
        } else if (item.type == 1) {
            // The app payload may be null; the item still opens as type 4 with an empty
            // CatalogItem, and title, url and logo stay null.
            val app = item.data as SearchAppItem?

            val articleItem = ArticleItem()
            articleItem.type = 4

            articleItem.title = app?.name
            articleItem.url = app?.link
            articleItem.logo = app?.icon

            val catalog = CatalogItem();

            NewsItemClickUtils.OpenItemNewsHandle(
                context, 4,
                articleItem, catalog, 2, false
            );
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> return SearchAppAdapter.ThirdAppHolder(
                inflate(
                    R.layout.voice_search_appitem,
                    parent
                )
            )
            // 分组标题
            3 -> return AsrSearchResultGroupTitle(
                inflate(R.layout.asr_card_search_realtive_title, parent)
            )
            2 -> return AsrSearchItemHolder(
                inflate(R.layout.asr_search_item, parent)
            )
            else -> return AsrSearchResultGroupTitle(
                inflate(R.layout.asr_card_search_realtive_title, parent)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        when (holder) {
            is AsrSearchItemHolder -> {
                holder.kw = kw
                // The cast has no null check, so a type-2 item must carry a non-null
                // SearchNewsItem.
                val item = getItem(position).data as SearchNewsItem
                holder.setItemData(item)
            }
            is SearchAppAdapter.ThirdAppHolder -> {
                holder.kw = kw
                val item = getItem(position).data as SearchAppItem
                holder.update(item, -1)
            }
            is AsrSearchResultGroupTitle -> {
                holder.setTitle(getItem(position).type)
            }
        }
    }

}
