/*
 * Adapts a list of ArticleItem to the movie grid, inflating movie_grid_item for every row and
 * handing each bound item to MovieHolder.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class MovieListAdapter(context : Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflate(R.layout.movie_grid_item, parent)
        val movieHolder = MovieHolder(inflate, context)
        return movieHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is MovieHolder)
            // The adapter position is passed along because MovieHolder picks its column padding
            // from it.
            holder.setBaseNewsItemData(getItem(position),position)
    }
}
