package com.zc

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

/**
 * One crumb of the organisation path: its title and the arrow after it.
 */
class ZCOrgTopLayerItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var title: TextView = itemView.findViewById(R.id.title)
    /**
     * Both ids must be in the row's layout; a missing one throws when the holder is built.
     */
    var logo: ImageView = itemView.findViewById(R.id.logo)
}
