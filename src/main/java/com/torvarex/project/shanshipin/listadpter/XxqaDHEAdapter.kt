/*
 * Shows a list of video articles in which only the row at currentPlayIndex gets a live XxqaPlayer.
 * Every bind shows the item's logo and the loading view. When the position being bound equals
 * currentPlayIndex, destory tears down the previous player, and a new player is attached to this
 * row's videoContainer and shares the row's image and loading view. platVideo then parses the
 * item's video JSON into playable lines, which either start playback on the first line or show the
 * error view. A player is only created during binding, so a new currentPlayIndex takes effect once
 * that position is bound again.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.json.JSONObject

class XxqaDHEAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Holds at most one player for the whole adapter, because destory sets this to null before a
     * new player is stored.
     */
    var player: XxqaPlayer? = null
    /**
     * Color 0 is fully transparent, so rows show no colored block while the logo loads.
     */
    var placeHolder: ColorDrawable = ColorDrawable(0)
    var imageView : ImageView?=null
    /**
     * -1 matches no position, so no player is created until this is set.
     */
    var currentPlayIndex = -1
    var videoPlayerListener: VideoPlayerListener? = null
    /**
     * Only its mediaItem list is used, and that list is cleared at the start of platVideo; the
     * lines handed to the player are built in a separate local VideoPlayObj.
     */
    var videoPlayObj : VideoPlayObj = VideoPlayObj()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.xxqa_adapter_douhuier, parent)
        return XxqaDheHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is XxqaDheHolder) {
            // The player hides this row's loading view after playing or failing, so a recycled row
            // has to be reset here.
            holder.image.visibility = View.VISIBLE
            holder.loadingView.visibility = View.VISIBLE
            holder.image.let {
                it.load(
                    getItem(position).logo,placeHolder ,
                )
            }
            if(currentPlayIndex == position) {
                // Detaches and stops the old player first, so two players never run at once or
                // share a container.
                destory()
                player = XxqaPlayer(context).apply {
                    this.imageView = holder.image
                    this.mLoadingView = holder.loadingView
                    flag = false
                    videoPlayerListener?.let {
                        setOnPlayerListener(it)
                    }
                };
                holder.videoContainer.addView(player as View?)
                imageView = holder.image
                val item = getItem(position)
                platVideo(item)

            }

        }
    }

    /**
     * Any exception, such as video text that is not valid JSON, ends in the catch block, which
     * shows the error view and hides the loading view.
     */
    private fun platVideo(articleItem : ArticleItem){
        val mediaObjs: MutableList<VideoPlayObj.VideoLineItem>  = videoPlayObj.mediaItem
        mediaObjs.clear()
        try {
            val videoJson= JSONObject(articleItem.video)
            val cdnConfigEncrypt = videoJson.optString("cdnConfigEncrypt")
            val poster = videoJson.optString("poster","")
            player?.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),  AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut)
            val address = VideoAddressGet.getAddress(videoJson)
            // This local shadows the field; the player receives this fresh object, not the field.
            var videoPlayObj = VideoPlayObj()
            videoPlayObj.title = articleItem.title
            videoPlayObj.VID = articleItem.vid
            videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key

            // A null address gives zero iterations. For example, three entries where one has an
            // empty url yield two lines.
            for(index in 0  until if(address == null) 0 else address.length()){
                val jsonObject = address.optJSONObject(index)
                var videoLineItem = VideoPlayObj.VideoLineItem()
                videoLineItem.setAddress(jsonObject.optString("url"))
                videoLineItem.setQuality(jsonObject.optString("title"))
                videoLineItem.setCdnEncypt(cdnConfigEncrypt)
                // optString returns an empty string for a missing key, so entries without a url
                // are dropped here.
                if (!TextUtils.isEmpty(videoLineItem.address)) {
                    videoPlayObj.mediaItem.add(videoLineItem);
                }
            }
            player?.addMediaObjs(videoPlayObj)
            if(videoPlayObj.mediaItem.size > 0) {
                player?.isAutoPlay = true
                player?.playVideobj(0)
                player?.hideLoadingView()
                // Tapping the player toggles between pause and resume; if isPlaying is null, it
                // counts as not playing.
                player?.setOnClickListener {
                    if(player?.isPlaying?:false){
                        player?.pause()
                    }else{
                        player?.resume()
                    }
                }
            }else{
                player?.setErrorViewVisible(View.VISIBLE)
                player?.mLoadingView?.visibility = View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
            player?.setErrorViewVisible(View.VISIBLE)
            player?.mLoadingView?.visibility = View.GONE

        }

    }

    /**
     * Detaches the player from any parent, stops it, unregisters it and clears the field; every
     * call uses ?., so with no player nothing runs.
     */
    fun destory(){
        if(player?.parent != null){
            (player?.parent  as ViewGroup).removeView(player)
        }
        player?.stop()
        player?.onUnregisterReceiver()
        player = null
    }
}
