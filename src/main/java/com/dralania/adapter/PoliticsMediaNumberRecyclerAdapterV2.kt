/*
 * Inflates the v2 author list layout for each PoliticsAuthorItem with attachToRoot false, so the
 * RecyclerView attaches the view itself, and leaves binding to PoliticsMediaNumberViewHolderV2.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup

import com.base.BaseAdapter
import com.fenralia.app.newsmodule.R
import com.dralania.model.filter.PoliticsAuthorItem

class PoliticsMediaNumberRecyclerAdapterV2(context: Context): BaseAdapter<PoliticsAuthorItem>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseAdapter.BaseViewHolder<PoliticsAuthorItem> {
        val itemView = layoutInflater.inflate(R.layout.politics_media_number_list_item_v2, parent, false)
        return PoliticsMediaNumberViewHolderV2(itemView)
    }
}
