/*
 * Holds references to an album cell's views, found once from the item view so binding code can set
 * the image, two video icon views and the duration text without repeated lookups.
 */
package com.dralania.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R

class MediaAlbumItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var image : CornerBlurView = this.itemView.findViewById<CornerBlurView>(R.id.image)
    var videoIcon : View = this.itemView.findViewById<View>(R.id.videoIcon)
    var videoIconlb : View = this.itemView.findViewById<View>(R.id.videoIconlb)
    var tvVideoTime : TextView = this.itemView.findViewById<TextView>(R.id.tv_videotime)
}
