/*
 * Feeds a RecyclerView of short-video items in two layouts, picked by each item's type. Binding a
 * row fills its text and poster. Only the row at playIndex gets the video player, through one
 * SimpleVideoUtil shared by all rows. Unless img_cut is 2, a small BlurTransformation copy of the
 * poster is also drawn as the row's background. setData replaces the items and rebinds everything,
 * and clicks carry the position stored in each row's tag to the click listener.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenralia.app.assembly.util.createSizeUrl
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.SmallVideoMod
import com.fenralia.app.newsmodule.utils.SimpleVideoUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SmallVideoListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    // 1: show the play count in source, hide author name and play count
    var is_title_read : Int = 0

    /**
     * Receives the adapter position that onBindViewHolder last stored in the clicked row's tag.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Backing list for the count, the view types and binding; changing it directly without a
     * notify call leaves the RecyclerView out of step.
     */
    val list = mutableListOf<SmallVideoMod>()

    /**
     * One player helper shared by every row; each bind of the playIndex row hands it that row's
     * container, so only one row plays at a time.
     */
    private var simpleVideoUtil: SimpleVideoUtil = SimpleVideoUtil(context)

    /**
     * The position comes from the tag set at the end of onBindViewHolder, so it is the position as
     * of the row's last bind.
     */
    override fun onClick(v: View?) {
        if (click != null) {
            val position = v!!.tag as Int
            click?.onItemClick(position)
        }
    }

    var click: OnItemClickListener? = null

    /**
     * Type 0 gets component32_item and VideoHolder; any other type gets component32_item_ and
     * VideoHolder2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            VideoHolder(LayoutInflater.from(context).inflate(R.layout.component32_item, parent, false))
        }
        else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.component32_item_, parent, false)
            VideoHolder2(itemView)
        }

    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; an empty
     * list empties it. The full rebind also restarts playback for the playIndex row.
     */
    fun setData(list: List<SmallVideoMod>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * Position of the row whose bind attaches the video, 0 by default. After changing it, both the
     * old and the new row must be rebound, because only binding adds or clears players.
     */
    var playIndex = 0

    /**
     * Overwritten on every bind, so it holds the last bound row, not necessarily the playing one.
     */
    var itemView: View? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mod = list[position]
        // When this is 2 the poster only switches to center crop. Otherwise a blurred background
        // is loaded as well.
        val iimg_cut = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut


        if (mod.type == 0) {
            // Set on the shared helper each time a type 0 row binds. Type 1 rows do not set it, so
            // they use whatever ratio was set last.
            simpleVideoUtil.setContainerRatio(0.56f)
            val holder = viewHolder as VideoHolder
            // A recycled holder may still hold the player from an earlier item, so this clears it
            // before deciding whether this row plays.
            holder.videoContainer.removeAllViews()
            if (is_title_read == 1)
            {
                holder.source.visibility = View.VISIBLE
                holder.name.visibility = View.GONE
                holder.playCount.visibility = View.GONE
            }
            else
            {
                holder.source.visibility = View.GONE
                holder.name.visibility = View.VISIBLE
                holder.playCount.visibility = View.VISIBLE
            }
            holder.title.text = mod.title
            // source and playCount both show the hit count, for example 25 gives "25次播放".
            // is_title_read decides which one is visible.
            holder.source.text = "${mod.hitCount}次播放"
            holder.name.text = mod.author
            holder.playCount.text = "${mod.hitCount}次播放"
            holder.videoPoster.load(mod.poster)
if (playIndex == position) {
    try {
        // get(0) throws on an empty address list, and the catch below logs it with the title and
        // position. A null list passes a null url instead.
        simpleVideoUtil.setData(holder.videoContainer, mod.videoAddress?.get(0)?.url, holder.mLoadingView, mod.poster)
    }
    catch (e:Exception)
    {
        Log.e("SmallVideoListAdapter", "出错的小视频 名字： ${mod.title}  position $position" )
        e.printStackTrace()
    }
            }

            if (iimg_cut == 2) {
                holder.videoPoster.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                val defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                // Decodes at 100x100 with the default load drawable as placeholder, so the
                // background is a small, cheap image.
                val options = RequestOptions().transform(BlurTransformation(holder.title.context))
                                .placeholder(defaultImageLoadDrawable)
                                .override(100, 100)

                // Cancels the request left on this recycled holder, so a late result for the
                // earlier item cannot set this row's background.
                holder.posterTarget?.let { Glide.with(holder.videoPoster.context).clear(it) }
                // The 360-wide poster URL goes to the background; the image from load(mod.poster)
                // above still sits on top of it.
                holder.posterTarget = Glide.with(holder.videoPoster.context).asBitmap().load(createSizeUrl(holder.title.context, 360, 0, mod.poster)).apply(options).into(object :
                        SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val drawable: Drawable = BitmapDrawable(resource)
                        holder.videoPoster.background = drawable
                    }
                })
            }
        }
        else if (mod.type == 1) {
            // Unlike type 0, this type has no source/author toggle and no ratio call.
            val holder = viewHolder as VideoHolder2
            holder.videoContainer.removeAllViews()
            holder.title.text = mod.title
            holder.source.text = mod.source
            holder.videoPoster.load(mod.poster)
            if (playIndex == position) {
                // Unlike type 0 there is no catch here; an empty address list gives a null url, as
                // a null list does.
                simpleVideoUtil.setData(holder.videoContainer, mod.videoAddress?.firstOrNull()?.url, holder.mLoadingView, mod.poster)
            }
            if (iimg_cut == 2) {
                holder.videoPoster.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                val defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                val options = RequestOptions().transform(BlurTransformation(holder.title.context))
                                .placeholder(defaultImageLoadDrawable)
                                .override(100, 100)

                holder.posterTarget?.let { Glide.with(holder.videoPoster.context).clear(it) }
                holder.posterTarget = Glide.with(holder.videoPoster.context).asBitmap().load(createSizeUrl(holder.title.context, 360, 0, mod.poster)).apply(options).into(object :
                        SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val drawable: Drawable = BitmapDrawable(resource)
                        holder.videoPoster.background = drawable
                    }
                })
            }
        }

        // Set for both types; onClick reads it back as the item position.
        viewHolder.itemView.tag = position
        // The adapter itself is the listener for every row.
        viewHolder.itemView.setOnClickListener(this)

        itemView = viewHolder.itemView
    }

    /**
     * Views of component32_item. posterTarget keeps the pending Glide target so the next bind of
     * this holder can cancel it.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val videoPoster = itemView.findViewById<ImageView>(R.id.videoPoster)
        val title = itemView.findViewById<TextView>(R.id.title)
        val source = itemView.findViewById<TextView>(R.id.source)
        val name = itemView.findViewById<TextView>(R.id.name)
        val playCount = itemView.findViewById<TextView>(R.id.playCount)
        // 视频控制组件需要的变量
        val mLoadingView : View = itemView.findViewById(R.id.mLoadingView)
        var posterTarget: SimpleTarget<Bitmap>? = null
    }

    /**
     * Same as VideoHolder for component32_item_, but without the author and play-count views.
     */
    inner class VideoHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val videoPoster = itemView.findViewById<ImageView>(R.id.videoPoster)
        val title = itemView.findViewById<TextView>(R.id.title)
        val source = itemView.findViewById<TextView>(R.id.source)
        // 视频控制组件需要的变量
        val mLoadingView : View = itemView.findViewById(R.id.mLoadingView)
        var posterTarget: SimpleTarget<Bitmap>? = null
    }
}
