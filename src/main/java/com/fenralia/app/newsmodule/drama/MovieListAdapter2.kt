/*
 * Lists PageRecordsBean entries in MovieHolder2 cells made from the movie_grid_item layout.
 */
package com.fenralia.app.newsmodule.drama

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class MovieListAdapter2(context: Context) : BaseRecyclerAdapterX<DramaListResponse.DramaList.PageRecordsBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieHolder2(inflate(R.layout.movie_grid_item,parent),context)
    }
    /**
     * The position is passed on because the holder picks its side padding from it. Holders of any
     * other type are skipped by the as? cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as? MovieHolder2)?.setBaseNewsItemData(getItem(position),position)
    }
}
