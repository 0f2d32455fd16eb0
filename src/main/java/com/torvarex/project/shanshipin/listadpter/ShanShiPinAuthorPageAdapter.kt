/*
 * Lists IMenuItemList entries on an author page using ShanShiPinAuthorItemHolder rows. A tap on a
 * row opens the item through NewsItemClickUtils. A tap on the logo goes through the holder to
 * playerListener.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

class ShanShiPinAuthorPageAdapter(context: Context, var playerListener: PlayClickListener? = null) :
    BaseRecyclerAdapterX<IMenuItemList>(context) {

    /**
     * Copies type, id, url, title and logo from getItem(position) into an ArticleItem, reusing the
     * title as summary, and opens it with an empty CatalogItem.
     */
    override fun onItemClick(position: Int, item: IMenuItemList?) {
        super.onItemClick(position, item)
        val articleItem = ArticleItem()
        articleItem.type = getItem(position).type
        articleItem.id = getItem(position).id
        articleItem.url = getItem(position).url
        articleItem.title = getItem(position).title
        articleItem.logo = getItem(position).logo
        articleItem.summary = getItem(position).title

        NewsItemClickUtils.OpenItemNewsHandle(
            context,
            articleItem.type,
            articleItem as Parcelable,
            CatalogItem()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // playerListener is handed over at creation, so reassigning it later only reaches holders
        // created afterwards.
        val view = inflate(R.layout.shanshipin_authorpage_listitem, parent)
        return ShanShiPinAuthorItemHolder(view, playerListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first, then holders of this type are filled from data at the same
        // position.
        super.onBindViewHolder(holder, position)
        if (holder is ShanShiPinAuthorItemHolder)
            holder.setData(data[position])
    }
}
