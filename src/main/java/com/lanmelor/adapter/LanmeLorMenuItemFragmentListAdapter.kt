/*
 * Recycler adapter for IMenuItemList entries that acts as its own click listener. getItemViewType
 * maps entries of type 5 to view type 1. onCreateViewHolder turns view type 1 into a
 * ShanShiPinAuthorItemHolder wired to playerListener and everything else into an MViewHolder, and
 * onBindViewHolder fills each holder kind from the entry at the same position. A click copies the
 * entry into an ArticleItem and opens it through NewsItemClickUtils.
 */
package com.lanmelor.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.listadpter.ShanShiPinAuthorItemHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.lanmelor.details.adapter.MViewHolder
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

class LanmeLorMenuItemFragmentListAdapter(context: Context,var playerListener: PlayClickListener? = null):
    BaseRecyclerAdapterX<IMenuItemList>(context),BaseRecyclerAdapter.ItemClickListener {

    /**
     * Registering itself here means every row click lands in onItemClick below without any outside
     * setup.
     */
    init {
        itemClickListener = this
    }


    /**
     * Copies the entry's type, id, url, title and logo into a fresh ArticleItem, reusing the title
     * as the summary, and opens it with an empty CatalogItem.
     */
    override fun onItemClick(position: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        Log.w("APPTAG","onItemClick")
        val articleItem = ArticleItem()
        articleItem.type = getItem(position).type
        articleItem.id = getItem(position).id
        articleItem.url = getItem(position).url
        articleItem.title = getItem(position).title
        articleItem.logo = getItem(position).logo
        articleItem.summary = getItem(position).title
        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.type, articleItem, CatalogItem())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (viewType == 1)
            R.layout.lanmelor2_adapter_lefttxt_rigntimg_item
        else R.layout.lanmelor2_adapter_lefttxt_rigntimg_item
        val inflate = if (viewType == 1){
            inflate(R.layout.shanshipin_authorpage_listitem, parent)
        } else{
            inflate(layoutId, parent)
        }
        return if (viewType == 1){
            ShanShiPinAuthorItemHolder(inflate,playerListener)
        } else{
            MViewHolder(inflate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The itemCount check keeps getItem from being called on an empty list; the base view type
        // is used for every entry whose type is not 5.
        if(itemCount > 0){
            if(getItem(position).type == 5) return 1
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is MViewHolder){
            val lanmelorDynamicListItem = getItem(position)
            holder.mPublishTime.text = lanmelorDynamicListItem.publishDate_format
            holder.mTitle.text = lanmelorDynamicListItem.title
            // Type 2 entries show the photo badge with their image count, so a count of 6 renders
            // as "6图".
            if(getItem(position).type == 2){
                holder.photoFlag.visibility = View.VISIBLE
                holder.photoNumb.text = "${getItem(position)?.image_counts}图"
            } else if(getItem(position).type == 5){
                val container = holder.mPublishTime.parent as ConstraintLayout
                ConstraintSet().run {
                    connect(holder.mPublishTime.id, ConstraintSet.START, holder.mLogo.id,ConstraintSet.START)
                    connect(holder.mPublishTime.id, ConstraintSet.TOP, holder.mLogo.id,ConstraintSet.BOTTOM,context.resources.getDimensionPixelSize(R.dimen.dimen10))
                    constrainHeight(holder.mPublishTime.id, ConstraintSet.WRAP_CONTENT)
                    constrainWidth(holder.mPublishTime.id, ConstraintSet.MATCH_CONSTRAINT)
                    applyTo(container)
                }
            } else {
                // A recycled holder may still show the badge from an earlier type 2 entry, so it
                // is hidden explicitly here.
                holder.photoFlag.visibility = View.GONE
            }
            // Every MViewHolder row crops its logo to fill the image view and shows the publish
            // time, whatever the entry type.
            holder.mLogo.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.mLogo.load(lanmelorDynamicListItem.logo)
            holder.mPublishTime.visibility = View.VISIBLE
        } else if(holder is ShanShiPinAuthorItemHolder) {
            // The author holder receives the raw entry and does its own rendering.
            val data = data[position] as IMenuItemList
            holder.setData(data)
        }
    }


}
