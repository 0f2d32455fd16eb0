/*
 * Supplies the rows of a live-video list: each row gets its own inflated binding inside a
 * TxqcVideoLiveItemHolder. On each bind, the holder receives the item and whether its position
 * equals currentPlayIndex.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.TxqcLivenavVideoliveadapterBinding

class TxqcVideoLiveAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * The value -1 matches no position, so no row shows as playing. Callers must reset the adapter
     * after changing this value so the rows redraw.
     */
    public var currentPlayIndex = -1;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val switchTabItemBinding = TxqcLivenavVideoliveadapterBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return TxqcVideoLiveItemHolder(switchTabItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        (holder as TxqcVideoLiveItemHolder).setData(getItem(position),this.currentPlayIndex==position)
    }
}
