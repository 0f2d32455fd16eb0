/*
 * Renders each ArticleItem as a fixed-width card holding a MyJzvdStd player. Items of type 10 are
 * audio: they show the live_bitmap background and switch the player to mp3 mode. For those items
 * the media JSON is read from getAudio instead of getVideo. That JSON gives the first stream url
 * from VideoAddressGet and a poster, which are passed to the player set up with JZMediaIjk. A
 * click on the player opens a casting screen with that url. The adapter keeps shared, growing
 * lists of bound players and urls, and a poster field that each bind overwrites.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.shanshipin.utils.JZMediaIjk
import com.torvarex.project.shanshipin.widget.MyJzvdStd
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.load
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.utils.DisplayUtil
import org.json.JSONObject

class LiveAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    var navigateId = 0
    /**
     * A player is added on every convert call, so rebinding a recycled card adds its player again;
     * videoUrlList grows the same way.
     */
    var videoList: ArrayList<MyJzvdStd> = ArrayList()
    var videoUrlList: ArrayList<String> = ArrayList()
    /**
     * This image is loaded as the background of audio items and is expected to be set by the
     * caller before binding.
     */
    var live_bitmap: String = ""
    var poster = ""
    var isFirst = true
    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val contentContainer = helper.itemView.findViewById<ConstraintLayout>(R.id.content_container)
        val params = contentContainer.layoutParams as RecyclerView.LayoutParams
        val vdvPlayer = helper.getView<MyJzvdStd>(R.id.videoPlayer)
        val imgAudioBg = helper.getView<ImageView>(R.id.audioBg)
        var title = helper.getView<TextView>(R.id.tv_title)
        title.setText(item.getTitle())
        videoList.add(vdvPlayer)

        // The card is 20dp narrower than the screen. For example, a 1080px-wide screen at density
        // 3 gives 1080 - 60 = 1020px.
        params.width =
            mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 20f)
        // indexOf uses equality, so an item equal to an earlier one gets that earlier item's
        // position.
        var index = data.indexOf(item)
        // The first card gets a 10dp start margin and the last a 10dp end margin; every other
        // margin is 2dp, so neighbouring cards sit 4dp apart. A single-item list takes only the
        // first branch.
        if (index == 0) {
            params.setMarginEnd(DisplayUtil.dip2px(mContext, 2f))
            params.setMarginStart(DisplayUtil.dip2px(mContext, 10f))
        } else if (index == data.size-1) {
            params.setMarginEnd(DisplayUtil.dip2px(mContext, 10f))
            params.setMarginStart(DisplayUtil.dip2px(mContext, 2f))
        } else {
            params.setMarginStart(DisplayUtil.dip2px(mContext, 2f))
            params.setMarginEnd(DisplayUtil.dip2px(mContext, 2f))
        }

        // The params object was changed in place, and setting it again applies the new width and
        // margins.
        helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).setLayoutParams(params)

        var audioOrVideo = item.getVideo()
        var videoUrl :String= ""


        if (item.getType() == 10) {
            imgAudioBg.setVisibility(View.VISIBLE)
            imgAudioBg.load(live_bitmap, false, null, null)
            vdvPlayer.setMp3(true)
            audioOrVideo = item.getAudio()
        } else {
            imgAudioBg.setVisibility(View.GONE)
            vdvPlayer.setMp3(false)
        }
        // If the media string is not valid JSON, the exception skips player setup, poster and
        // click handling for this card.
        try {
            var jsonObject = JSONObject(audioOrVideo)
            var urlArray = VideoAddressGet.getAddress(jsonObject)
            // With no addresses, videoUrl stays empty, yet setUp and the url list still receive
            // it.
            if (urlArray != null && urlArray.length() != 0) {
                videoUrl = urlArray.optJSONObject(0).optString("url")
            }
            poster = jsonObject.optString("poster")
            vdvPlayer.setUp(
                videoUrl, "",
                0, JZMediaIjk::class.java
            )
            videoUrlList.add(videoUrl)
            vdvPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            vdvPlayer.posterImageView.load(poster, false, null)
            // The listener captures this bind's videoUrl. The target activity is named by a string
            // inside the app's own package, so it must be declared there.
            vdvPlayer.setmClickListener(View.OnClickListener {
                //跳转到投屏
                var intent = Intent()
                intent.setClassName(mContext.packageName, "com.syvorix.DlnaDeviceListActivity")
                intent.putExtra("playUrl",videoUrl)
                mContext.startActivity(intent)
            })

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Returns a fixed url for positions 0 to 2, and the same last url for every other position.
     */
    fun getTestUrl(pos: Int): String {
        when (pos) {
            0 -> return "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"
            1 -> return "https://media-bucket.example/b92d429b70dab52b830d99124d908f73.mp4"
            2 -> return "https://media-bucket.example/3f4a65314ae666962dd1870d4d390d56.mp4"
            else -> return "https://media-bucket.example/f2cd4ce84bc6c8948198c93d74856ffb.mp4"
        }
    }

}
