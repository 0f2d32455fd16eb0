/*
 * Shows a list of ArticleItem entries, each in a SmallVideoHolder made from the
 * small_video_grid_item layout.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

/**
 * 竖屏视频 列表
 */
class SmallVideoListAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Every view type gets the same holder, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SmallVideoHolder(inflate(R.layout.small_video_grid_item, parent), context)
    }

    /**
     * The base class binds first. The as? cast then leaves a holder of any other type without item
     * data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as? SmallVideoHolder)?.setBaseNewsItemData(getItem(position))
    }
}
