/*
 * Runs a micro-live tab with a video player, a poster image, a horizontal strip of clips and two
 * pages: an image-text detail page and a web page. The init block sets up the player and the clip
 * adapter, and `setData` later fills in the title, the web content, the clips and the poster. Each
 * time the player prepares or resumes, `stopAudio` stops other audio: it sends a ChangeLine action
 * to `AudioVodPlayService`, calls `KillMusicUtils` and broadcasts "HideAction" locally. Full
 * screen stays off until the first `onPrepared`.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.ItemVideoAdapter
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.tencent.mmkv.MMKV

class MicroVideoPlaying(activity: FragmentActivity) : BaseMicroLiveTab(activity), BaseRecyclerAdapter.ItemClickListener {

    override fun fragmentList() = arrayListOf<Fragment>(MicroImageTextDetailFragment(), microLiveWebViewFragment)

    override fun titleList(): MutableList<String> = arrayListOf("直播介绍", "图文直播")

    /**
     * Property initializers run in order before the init block, so these views are already looked
     * up when init configures them.
     */
    var microRecyclerView: RecyclerView = findViewById(R.id.microRecyclerView)
    var microPlayer: VideoPlayer = findViewById(R.id.microPlayer)
    var microPoster: ImageView = findViewById(R.id.microPoster)
    lateinit var itemVideoAdapter: ItemVideoAdapter

    init {
        microPlayer.setTimeLabelShowHour(true)
        microPlayer.hideButtonBack()
        // The adapter gets the same player instance that this tab configures.
        itemVideoAdapter = ItemVideoAdapter(activity,microPlayer)
        itemVideoAdapter.itemClickListener = this
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        microRecyclerView.layoutManager = manager
        microRecyclerView.adapter = itemVideoAdapter
        // The strip stays hidden until `setData` finds at least two clips.
        microRecyclerView.visibility = View.GONE
        // This is turned back on in `onPrepared`, so full screen is only possible once media is
        // ready.
        microPlayer.toggleFullScreenEnable(false)
        microPlayer.setTopControlViewVisible(View.GONE)
        microPlayer.setvideoQualityTitleViseble(View.GONE)
        microPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                // Stops audio playback whenever video starts, so the two do not play at once.
                stopAudio()
                microPlayer.toggleFullScreenEnable(true)
            }
            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                stopAudio()
            }

            // Only delegates; completion needs no extra handling here.
            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
            }
        })
    }

    override fun setData(
        articleItem: ArticleItem,
        microLiveDetailData: com.fenralia.app.newsmodule.microlive.MicroLiveDetailData?
    ) {
        microPlayer.showVideoTitleInfo(articleItem.title)
        // The web page fragment is filled only when the detail data carries web content.
        microLiveDetailData?.data?.webview_content?.let {
            microLiveWebViewFragment.setContent(it)
        }

        // The clip list is touched only when `livesType3` is present and non-empty, so an empty
        // response keeps whatever the adapter already holds.
        microLiveDetailData?.data?.meta?.livesType3?.takeIf { it.isNotEmpty() }?.let {
            // The flag defaults to false, so when it is missing the player data is set to 0.
            if (!MMKV.defaultMMKV().decodeBool("AUTO_PLAY",false)){
                val data = 0
                microPlayer.data = data
            }
            // Replaces the adapter's list rather than appending to it.
            itemVideoAdapter.data.clear()
            itemVideoAdapter.data.addAll(it)
            itemVideoAdapter.notifyDataSetChanged()
            // For example, one clip keeps the strip hidden and two clips show it.
            if (itemVideoAdapter.itemCount >= 2) {
                microRecyclerView.visibility = View.VISIBLE
            } else {
                microRecyclerView.visibility = View.GONE
            }
        }
        // Takes the first entry of `imgPath` only when that list is non-empty; otherwise `url`
        // stays null.
        var url = articleItem.cmsCustomStyle?.imgPath?.takeIf { !it.isNullOrEmpty() }?.get(0)
        // Fall back to the article logo when no custom image is set
        url = url ?: articleItem.logo
        Glide.with(activity).load(url).into(microPoster)
    }

    /**
     * Clip clicks are received but do nothing here.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>) {}

    /**
     * Sends a ChangeLine action to the audio service through `startService`.
     */
    private fun stopPlay() {
        val intent = Intent()
        intent.putExtra("Action", AudioConst.ChangeLine)
        intent.setClass(activity, AudioVodPlayService::class.java)
        activity.startService(intent)
    }

    /**
     * Order: first the service action, then `KillMusicUtils`, then the local "HideAction"
     * broadcast to any registered receivers.
     */
    private fun stopAudio() {
        stopPlay()
        KillMusicUtils.stopAudioLive(activity)
        val localIntent = Intent()
        localIntent.action = "HideAction"
        LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent)
    }

}
