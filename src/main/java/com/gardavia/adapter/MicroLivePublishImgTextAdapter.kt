/*
 * Shows the selected images in a RecyclerView and, after them, an add tile. The view type comes
 * from comparing the position with images.size, and getItemCount never goes above max. Callers add
 * images through addImages. The close button removes images inside the adapter. Add, retry and
 * all-deleted events are reported through listener, and taps made before listener is set are
 * dropped.
 */
package com.gardavia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardavia.bean.ImageBeen
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.load

/**
 * Image grid for publishing a micro-live post: image items followed by an "add" item
 * while fewer than [max] images are selected.
 */
class MicroLivePublishImgTextAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: AddImageListener? = null
    val images = mutableListOf<ImageBeen>()
    /**
     * Corner radius in pixels, read once when the adapter is built and passed to load for every
     * image.
     */
    val radius = context.resources.getDimensionPixelSize(R.dimen.dimen3)
    /**
     * With max 1, the single image uses a 210:160 ratio and shows the video tag. Changing max
     * after items are bound needs a notify call to take effect.
     */
    var max: Int = 9
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is an image tile and any other type is the add tile, matching getItemViewType.
        return if (viewType == 0) {
            ImageHolder(
                LayoutInflater.from(context).inflate(R.layout.item_micro_live_img, parent, false)
            )
        } else {
            AddHolder(
                LayoutInflater.from(context).inflate(R.layout.item_micro_live_add,parent,false)
            )
        }
    }

    /**
     * Appends with no duplicate or max check. Images past max stay in the list but are not shown,
     * because getItemCount stops at max.
     */
    fun addImages(images: MutableList<ImageBeen>) {
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    class AddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoIv: ImageView = itemView.findViewById(R.id.logoIv)
        val closeIv: ImageView = itemView.findViewById(R.id.closeIv)
        val retryTv: TextView = itemView.findViewById(R.id.retryTv)
        val videoTag: ImageView = itemView.findViewById(R.id.videoTag)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val holder = viewHolder as ImageHolder
            if (max == 1) {
                (holder.logoIv.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "w,210:160"
                holder.logoIv.requestLayout()
                holder.videoTag.visibility = View.VISIBLE
            } else {
                (holder.logoIv.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "w,1:1"
                holder.logoIv.requestLayout()
                holder.videoTag.visibility = View.GONE
            }
            val img = images[position]
            // Writes the bound index back into the bean, so it is only correct as of the last
            // bind.
            img.position = position
            holder.logoIv.load(img.path, radius, null, null)
            // The click handler keeps the position from bind time. notifyItemRangeChanged rebinds
            // the items that follow, so their handlers pick up their new positions.
            holder.closeIv.setOnClickListener {
                val oldCount = itemCount
                images.removeAt(position)
                // With max 9 and 9 images, the count is 9 before and 9 after removal (8 images
                // plus the add tile). So no removal is signalled, and the range change rebinds the
                // last slot as the add tile.
                if (itemCount < oldCount) {
                    notifyItemRemoved(position)
                }
                notifyItemRangeChanged(position, itemCount)
                if(images.size == 0) {
                    listener?.onDeleteAll()
                }
            }
            // Status 0 shows the retry text, which passes this bean to the listener. Any other
            // status hides it.
            if (img.status == 0) {
                holder.retryTv.visibility = View.VISIBLE
                holder.retryTv.setOnClickListener {
                    listener?.onReTry(img)
                }
            } else {
                holder.retryTv.visibility = View.GONE
            }

        } else {
            viewHolder.itemView.setOnClickListener {
                listener?.onImageAdd()
            }
        }
    }

    interface AddImageListener {
        fun onImageAdd()

        fun onReTry(img: ImageBeen)

        fun onDeleteAll()
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 images, positions 0 to 2 are type 0 and position 3 is type 1.
        return if (position < images.size) 0 else 1
    }

    override fun getItemCount(): Int {
        // For example, with max 9 and 4 images there are 5 items. With 9 or more images there are
        // 9 items and no add tile.
        return if (images.size >= max) {
            max
        } else {
            images.size + 1
        }
    }
}
