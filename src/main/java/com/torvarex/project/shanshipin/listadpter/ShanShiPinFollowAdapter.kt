/*
 * Shows a list of PublicNumber accounts as circular avatar images, and tapping one opens that
 * account's author detail screen. onBindViewHolder loads each avatar with Glide and stores the
 * bound PublicNumber as a tag on the image view. The click listener is set once, when VH is
 * created, and reads that tag back, so a recycled holder always opens the item it currently shows.
 * Callers replace the public data list and then notify the adapter.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.newsmodule.R
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.attentionlist.PublicNumber

class ShanShiPinFollowAdapter(private var context: Context, var data: List<PublicNumber>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val iv: ImageView = view.findViewById(R.id.iv)
        init {
            iv.setOnClickListener {
                // The tag is read at click time, not at creation time. If nothing has been bound
                // yet, data is null and the id passed on becomes the text "null".
                val data = iv.getTag(R.id.tagSaveId) as PublicNumber?
                MediaAuthorDetailActivity.start(it.context, data?.userId.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_follow_headimg, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = data[position]
        if (holder is VH) {
            Glide.with(context)
                    .load(itemData.userImage)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.iv)

            // Stored after every bind so the listener set in VH's init sees the current item.
            holder.iv.setTag(R.id.tagSaveId, data[position])
        }
    }
}
