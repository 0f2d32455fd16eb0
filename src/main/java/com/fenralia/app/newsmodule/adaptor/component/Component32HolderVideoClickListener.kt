/*
 * Opens the short video player when an item in a Component32Holder's small video list is tapped,
 * passing along the holder's list, its catalog id and its read total.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import com.torvarex.project.shanshipin.activity.TikTokActivity

class Component32HolderVideoClickListener internal constructor(private val itemView: View, private val holder: Component32Holder) :
    SmallVideoListAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // The whole list is passed with the tapped position, so the player opens on that item.
        TikTokActivity.startActivity(
            itemView.context,
            holder.dataList,
            position,
            holder.catalogItem.catid,
            0,
            holder.more_read_total
        )
    }
}
