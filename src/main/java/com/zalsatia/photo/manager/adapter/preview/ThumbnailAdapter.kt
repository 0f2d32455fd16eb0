/*
 * Shows a strip of Media thumbnails in a RecyclerView and highlights the one at the selected
 * index. When the position property is set, every row is rebound, so only the matching row shows
 * thumbnailSelectedView. A tap reads the row index from the view tag, makes that row the
 * selection, and then reports it to the listener.
 */
package com.zalsatia.photo.manager.adapter.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalsatia.photo.manager.R
import com.zalsatia.photo.manager.bean.Media

class ThumbnailAdapter(
    val context: Context,
    private val mediaList: List<Media>,
    private val selectedListener: OnThumbnailSelectedListener
) :
    RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>(), View.OnClickListener {

    class ThumbnailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailSelectedView: View = itemView.findViewById(R.id.thumbnailSelectedView)
        val thumbnailImage: ImageView = itemView.findViewById(R.id.thumbnailImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
        return ThumbnailHolder(
            LayoutInflater.from(context).inflate(
                R.layout.thumbnail_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = mediaList.size

    /**
     * Selected index, starting at the first item. Setting it to 3, for example, rebinds all rows
     * so that only row 3 shows the marker.
     */
    var position: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        Glide.with(context)
            .load(if (mediaList[position].netMedia != null) mediaList[position].netMedia.logo else mediaList[position].path)
            .into(holder.thumbnailImage)
        // The tag carries the bound index for onClick. It is reset on every bind because holders
        // are recycled across positions.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        // Both branches are needed because a recycled holder may still show the marker from an
        // earlier row.
        if (position == this.position) {
            holder.thumbnailSelectedView.visibility = View.VISIBLE
        } else {
            holder.thumbnailSelectedView.visibility = View.GONE
        }
    }


    interface OnThumbnailSelectedListener {
        fun onSelected(position: Int)
    }

    override fun onClick(v: View?) {
        // Assigning through the setter refreshes the highlight before the listener is notified.
        position = v?.tag as Int
        selectedListener.onSelected(position)
    }
}
