/*
 * Lists a fixed set of PublicNumber accounts, each row showing a nickname, a circle-cropped avatar
 * and a follow button. Tapping the avatar opens the author detail screen for the item's userId.
 * Tapping the button hands the item's spiderId to SpiderKit.attention. Each view holder is also an
 * Observer of SpiderStatus and registers with SpiderKit against the host activity's lifecycle on
 * every bind. It uses the status to set the follow button's selected state for whichever item it
 * currently holds.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.attentionlist.PublicNumber

class FollowTypeAdapter(private val context: Context, private val data : List<PublicNumber>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder = VH(LayoutInflater.from(parent.context).inflate(R.layout.item_follow,parent,false))
    override fun getItemCount(): Int =  data.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val data = this.data[position]
        if(holder is VH){
            // This must come before addObserver, which reads the spiderId from this holder field
            // rather than from its argument.
            holder.data = data
            holder.tvName.text = data.userNickName
            Glide.with(context).load(data.userImage).apply( RequestOptions.bitmapTransform(CircleCrop())).into(holder.iv)
            holder.iv.setOnClickListener {
                MediaAuthorDetailActivity.start(it.context, data.userId)
            }
            holder.tvFollow.setOnClickListener {
                SpiderKit.attention(context, data.spiderId, null, it)
            }
            // The holder registers again on every bind, including when a recycled holder is bound
            // to a new item.
            holder.addObserver(data)
        }
    }

    class VH(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view), Observer<SpiderStatus>{
        val tvName : TextView = view.findViewById(R.id.tvName)
        val tvFollow : TextView = view.findViewById(R.id.tvFollow)
        val iv : ImageView = view.findViewById(R.id.iv)
        var data : ILanmeLor2ListItemInfo? = null

        fun addObserver(spiderInfo : ILanmeLor2ListItemInfo){
            // The context's host activity must be a LifecycleOwner; otherwise the cast throws.
            SpiderKit.observer(ViewUtils.searchTintContextHostActivity(itemView.context) as LifecycleOwner, this, data?.spiderId)
        }

        override fun onChanged(status: SpiderStatus) {
            // A status for any other id is ignored, so a recycled holder only reacts to the item
            // it currently shows.
            if(status.id == data?.spiderId){
                tvFollow.isSelected = status.status
            }
        }
    }
}
