/*
 * Feeds a RecyclerView with PageList entries as two row kinds, picked per item by getItemViewType:
 * video rows and image-text rows. A tap on a video row hands that row's container and the item's
 * paths to the one BaoLiaoVideoListPlayerUtil built with the list, so a single player moves
 * between rows. Image-text rows split the comma-joined imagepath into a nested grid, and a tap on
 * an image opens HeBeiGroupDetailActivity. setNewData and addData change the backing list and
 * redraw every row. The host forwards pause, resume, stop and destroy calls to the shared player.
 */
package com.gardavia.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gardavia.HeBeiGroupDetailActivity
import com.gardavia.HeBeiXMLDetailActivity
import com.gardavia.bean.PageList
import com.gardavia.view.ExpandLayout
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil

import org.jetbrains.anko.matchParent

class HeBeiLiveAdapter(var context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; change it through
     * setNewData or addData so the rows are redrawn.
     */
    var data: MutableList<PageList> = mutableListOf()
    /**
     * These view type codes are compared directly with PageList.type, so they also act as item
     * type values.
     */
    var video = 2
    var imageText = 1
    var videoListPlayerUtil: BaoLiaoVideoListPlayerUtil? = BaoLiaoVideoListPlayerUtil(context, recyclerView)

    /**
     * Builds the holder from the code that getItemViewType returns, so the casts in
     * onBindViewHolder always match the holder that was created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == video) {
            val view = LayoutInflater.from(context).inflate(R.layout.hebei_item_live_video, null)
            VideoHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.hebei_item_live_imagetext, null)
            ImageTextHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: PageList = data[position]
        if (getItemViewType(position) == video) {
            val videoHolder = holder as VideoHolder
            videoHolder.ivHead.load(item.userPic)
            videoHolder.tvName.text = item.userNick
            videoHolder.tvTime.text = item.publishdate

            videoHolder.poster.load(item.imagepath, true)
            // Reset on every bind because a poster tap hides the play button, and a recycled
            // holder would otherwise keep it hidden.
            videoHolder.ivPlay.visibility = View.VISIBLE

            if (TextUtils.isEmpty(item.content)) {
                videoHolder.summary.visibility = View.GONE
            } else {
                videoHolder.summary.visibility = View.VISIBLE
                videoHolder.summary.setContent(item.content)
            }

            // Player settings and the play callback are applied again to the one shared helper
            // each time a video row is bound.
            videoListPlayerUtil?.player?.setPlayControllerType(0)
            videoListPlayerUtil?.player?.fullScreenAdd2WindowContentLayer = true
            videoListPlayerUtil?.setPlayCallBack {
                // A true result calls the host's stopPlay, so the adapter's context must be a
                // HeBeiXMLDetailActivity.
                if(it){
                    (context as HeBeiXMLDetailActivity).stopPlay()
                }
            }
            // Both taps attach the shared player to this row's videoPlayer container and load this
            // item's poster and video paths; only the poster tap hides the play button.
            videoHolder.poster.setOnClickListener {
                videoHolder.ivPlay.visibility = View.GONE
                videoListPlayerUtil?.setPlayerContainer(videoHolder.itemView, videoHolder.videoPlayer, videoHolder.poster)
                videoListPlayerUtil?.setVideoData(item.imagepath, item.videopath)
            }
            videoHolder.ivPlay.setOnClickListener {
                videoListPlayerUtil?.setPlayerContainer(videoHolder.itemView, videoHolder.videoPlayer, videoHolder.ivPlay)
                videoListPlayerUtil?.setVideoData(item.imagepath, item.videopath)
            }
        } else {
            val imageTextHolder = holder as ImageTextHolder
            imageTextHolder.ivHead.load(item.userPic)
            imageTextHolder.tvName.text = item.userNick
            imageTextHolder.tvTime.text = item.publishdate

            if (TextUtils.isEmpty(item.content)) {
                imageTextHolder.summary.visibility = View.GONE
            } else {
                imageTextHolder.summary.visibility = View.VISIBLE
                imageTextHolder.summary.setContent(item.content)
            }

            //处理图片
            if (item.type == imageText && item.imagepath.isNotEmpty()) {
                val data = item.imagepath
                if (!TextUtils.isEmpty(data)) {
                    // Pieces are used exactly as split, with no trimming. One image gives 1
                    // column, two or four give 2 (four form a 2x2 block), and any other count,
                    // such as 3 or 5, gives 3.
                    val images = data.split(",")
                    var span = 3//列
                    if (images.size == 1) {
                        span = 1
                    } else if (images.size == 4 || images.size == 2) {
                        span = 2
                    }
                    // A new layout manager and GridAdapter are set on each bind, so a recycled row
                    // drops the previous item's images.
                    imageTextHolder.gridRv.layoutManager = GridLayoutManager(context, span)
                    val adapter = GridAdapter(R.layout.hebei_item_image)
                    imageTextHolder.gridRv.adapter = adapter
                    adapter.setNewData(images)
                    adapter.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent(context, HeBeiGroupDetailActivity::class.java)
                        // The detail screen gets the tapped index plus the whole comma-joined
                        // string, not the split list.
                        intent.putExtra("CurrentPosition", position)
                        intent.putExtra("data", item.imagepath)
                        context.startActivity(intent)
                    }
                    imageTextHolder.gridRv.visibility = View.VISIBLE
                } else {
                    imageTextHolder.gridRv.visibility = View.GONE
                }
            } else {
                imageTextHolder.gridRv.visibility = View.GONE
            }
        }
    }

    /**
     * For example, type 2 returns 2, while 0, 1 or 3 all return 1.
     */
    override fun getItemViewType(position: Int): Int {
        val data = data[position]
        return if (data.type == video) {
            video
        } else imageText
    }

    /**
     * Clearing first makes the list equal to the given one, and addData then issues a single full
     * refresh.
     */
    fun setNewData(list: List<PageList>) {
        this.data.clear()
        addData(list)
    }

    fun addData(list: List<PageList>) {
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * These methods only forward host lifecycle calls to the shared helper; playResume goes
     * straight to the helper's player.
     */
    fun pausePlay() {
        videoListPlayerUtil?.pausePlay()
    }

    fun ondestory() {
        videoListPlayerUtil?.onDestroy()
    }

    fun stopPlay() {
        videoListPlayerUtil?.stopPlay()
    }

    fun playResume() {
        videoListPlayerUtil?.player?.resume()
    }

    /**
     * Looks up the row's views once, at creation; the fields are non-null, so a layout that lacks
     * any of these ids fails here.
     */
    class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var tvTime: TextView
        var ivHead: CircularImageViewX
        var ivPlay: ImageView
        var summary: ExpandLayout
        var videoPlayer: RelativeLayout
        var poster: CornerBlurView

        init {
            tvName = itemView.findViewById(R.id.tv_nickName)
            tvTime = itemView.findViewById(R.id.tv_publish_time)
            ivHead = itemView.findViewById(R.id.iv_head)
            ivPlay = itemView.findViewById(R.id.centerButton)
            summary = itemView.findViewById(R.id.summary)
            videoPlayer = itemView.findViewById(R.id.liveVideo)
            poster = itemView.findViewById(R.id.livePoster)
        }
    }

    class ImageTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var tvTime: TextView
        var ivHead: CircularImageViewX
        var summary: ExpandLayout
        var gridRv: RecyclerView

        init {
            tvName = itemView.findViewById(R.id.tv_nickName)
            tvTime = itemView.findViewById(R.id.tv_publish_time)
            ivHead = itemView.findViewById(R.id.iv_head)
            summary = itemView.findViewById(R.id.summary)
            gridRv = itemView.findViewById(R.id.gridRv)
        }
    }

    /**
     * Each cell fills its column's width, and its height depends on how many images the grid
     * holds.
     */
    class GridAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val logo = helper.getView<CornerBlurView>(R.id.image)
            val lp: ConstraintLayout.LayoutParams =
                logo.layoutParams as ConstraintLayout.LayoutParams
            lp.width = matchParent
            // A single image gets the taller dimen195 height, and two or more get dimen114dp each;
            // the float dimension is truncated to an int.
            if (itemCount == 1) {
                lp.height =
                    logo.context.resources.getDimension(R.dimen.dimen195).toInt()
            } else {
                lp.height =
                    logo.context.resources.getDimension(R.dimen.dimen114dp).toInt()
            }
            logo.layoutParams = lp
            val roundingRadius =
                logo.context.resources.getDimensionPixelOffset(R.dimen.dimen2)
            logo.load(item, roundingRadius)
        }
    }
}
