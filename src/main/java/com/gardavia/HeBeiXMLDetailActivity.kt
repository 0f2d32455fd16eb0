/*
 * Runs the detail page of a live article: a 16:9 header switches between a countdown, a video
 * player, an image poster and a blurred "ended" poster, and a tabbed footer holds intro, live
 * feed, comment and recommendation fragments. onCreate reads the article from the intent, fills
 * placeholder rows and calls getData. initMicroType then picks a header from microState (0 before
 * start, 1 live, 2 ended without playback, 3 ended with playback) and opens the websocket. Socket
 * messages reach onSocketMessage and update danmaku, comments, the live feed, the article times
 * and red packets. startTime/endTime feed startLong/endLong, and currentTime is a seconds clock
 * that the Timer ticks and server time overwrites.
 */
package com.gardavia

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.iwgang.countdownview.CountdownView
import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.collect.AcquisitionManager
import com.quaroTo.ReportManager
import com.gardavia.adapter.HeBeiItemVideoAdapter
import com.gardavia.bean.HeBeiLiveDetail
import com.gardavia.bean.ListData
import com.gardavia.bean.PageList
import com.gardavia.socket.LiveWSS
import com.gardavia.socket.mod.MSG_BulletScreenFlag
import com.gardavia.socket.mod.MSG_Comment
import com.gardavia.socket.mod.MSG_CommentFlag
import com.gardavia.socket.mod.MSG_RedPackage
import com.gardavia.socket.mod.MSG_UserInfo
import com.gardavia.view.DanmuItem
import com.gardavia.view.DanmuView
import com.gardavia.view.RedPackage
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.view.WebViewVideoPlay
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveTableAdaptor
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.DomainUtil
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface
import com.fenralia.app.newsmodule.utils.share.ShareWrap
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.tencent.mmkv.MMKV
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives three callbacks: taps on the horizontal camera strip (onItemClick), look-back changes
 * from the player (onLookBackTimeStampChanged) and socket traffic (onSocketMessage, updateTime).
 */
class HeBeiXMLDetailActivity : HandleDataCollectActivity(), BaseRecyclerAdapter.ItemClickListener, OnLookBackTimeStampChangedListener, LiveWSS.OnSocketMessageListener {
    /**
     * Handed to the intro fragment through setData in initFragmentIntroduce.
     */
    val mArticleItemReciver = ArticleItemReciver()

    /**
     * Started in onCreate to advance currentTime once per second and cancelled in onDestroy.
     */
    var timer: Timer? = null

    /**
     * Adapter index of the stream now loaded in the player, with -1 for none. onItemClick returns
     * early when asked for the same index, so changeState and the playback button reset this to -1
     * before item 0 has to be loaded again.
     */
    var playIndex = -1
        set(value) {
            field = value
        }

    var catalogItem: CatalogItem? = null
    /**
     * The value "1" selects the image-only header in initMicroType and drops the intro tab in
     * initTabBase.
     */
    var microType: String? = null
    var fragmentIntroduce: HeBeiMicroImageTextDetailFragment? = null
    var imagePath: String? = null
    var articleData: ListData? = null
    var microAdapter: HeBeiItemVideoAdapter? = null
    var inited = false
    /**
     * Epoch milliseconds parsed from startTime and endTime with the pattern yyyy-MM-dd HH:mm:ss;
     * they stay 0 until a parse succeeds.
     */
    var startLong: Long = 0
    var endLong: Long = 0
    /**
     * Set when the pre-live countdown ends. It forces autoplay in onItemClick and stops
     * initVideoPlaying from rebuilding a footer that initMicroLivePre already built.
     */
    var jumpFromPre = false
    var cdnEncrypt: String? = null
    var microTabAdaptor: MicroLiveTableAdaptor? = null
    var isArticle = false
    /**
     * When true, onItemClick forces autoplay and hides the poster; the playback button sets it
     * from the player's playing state.
     */
    var needAutoPlay = false
    var shareWrap: ShareWrap? = null
    var imCommentFragment: HeBeiCommentFragment? = null
    var liveFragment: HeBeiLiveFragment? = null
    /**
     * Sort order of the live feed: true sends "asc" and false sends "desc", both in changeOrder
     * and initLiveFragment.
     */
    var isUp = false
    /**
     * Read from the MMKV key "AUTO_PLAY" in initBase, with false as the default.
     */
    var isAutoPlay = false
    /**
     * Page phase as set by changeState: 0 before startLong, 1 between start and end, 2 after end
     * without playback, 3 after end with a playback URL. It starts at -1 or the MICRO_STATE extra.
     */
    var microState = -1
    /**
     * Gates the countdown and appointment UI before the start, the ll_top bar after the end and
     * the playback button in both the end runnable and onItemClick.
     */
    var downCountFlag = false
    /**
     * Raw "yyyy-MM-dd HH:mm:ss" strings; changeState refreshes them from socket detail updates.
     */
    var startTime: String? = null
    var endTime: String? = null
    /**
     * Websocket client for the live room. This activity is its message listener from onCreate on,
     * and onDestroy and loginState disconnect it.
     */
    var liveWSS = LiveWSS()

    /**
     * Stream list for the camera strip; when it is non-null, initVideoPlaying copies it into
     * microAdapter and loads item 0.
     */
    var microLiveData: MutableList<ListData>? = null
    /**
     * Posted on the video poster view so that it runs at endLong. It switches the page to state 2,
     * stops the player, shows the ended header and wires the playback button. It does nothing once
     * the activity is destroyed or finishing.
     */
    var runnable = Runnable {
        if (isDestroyed || isFinish) return@Runnable
        microState = 2
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).stop()
        initMicroLiveOver()

        // Either check hides the button. For example, playbackFlag 1 with an empty playbackUrl
        // still counts as having no playback.
        var isPlayBackEmpty = articleData?.playbackFlag == 0 || articleData?.playbackUrl.isNullOrEmpty()
        if (isPlayBackEmpty) {
            findViewById<TextView>(R.id.tobackplay).visibility = View.GONE
        } else {
            // The playback button is only made visible when downCountFlag is set; without it the
            // button keeps its earlier visibility.
            if (downCountFlag) {
                findViewById<TextView>(R.id.tobackplay).visibility = View.VISIBLE
            }
        }
        //回看按钮：切换到回看状态并从第一路开始播放
        findViewById<TextView>(R.id.tobackplay).setOnClickListener {
            findViewById<FrameLayout>(R.id.xmHeaderVideoLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.xmHeaderOverLayout).visibility = View.GONE
            // Moves to state 3 so that onItemClick takes playbackUrl and the replay controller.
            // playIndex goes to -1 first because item 0 was most likely the live stream, and the
            // same-index check would otherwise skip the reload.
            microState = 3
            playIndex = -1
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTitleLeftIcon(microState)
            // Read before onItemClick runs, so onItemClick forces autoplay when the player was
            // still playing.
            needAutoPlay = findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.isPlaying ?: false
            onItemClick(0, false, microAdapter)
        }
    }
    /**
     * Footer tab fragments in display order. Their indexes match the title keys put into
     * microTabAdaptor.titile and the ViewPager positions used by onPageSelected and
     * showPublishButton.
     */
    val fragmentList = ArrayList<Fragment>()

    override fun getLayoutResID() = R.layout.hebei_x_microlive_detail

    /**
     * The order matters here. The socket listener is set before any connect, EventBus registration
     * is undone in finish, and initExtrasData has to fill articleItem and catalogItem before
     * initBase calls getData and before ShareWrap.init reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveWSS.setMessageListener(this)
        EventBus.getDefault().register(this)
        initExtrasData()
        initBase()
        shareWrap = ShareWrap(this, false, false)
        shareWrap?.init(articleItem, catalogItem)
        timer = Timer()
        // Starts at once and repeats every 1000 ms on the Timer's own thread, so currentTime moves
        // in whole seconds; the red-packet code compares it with server seconds.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                currentTime++
            }

        }, 0, 1000)

    }

    /**
     * Only shows the red packet when the caller asks and isRedShow is also true, so an expired or
     * closed packet stays hidden whatever the caller passes.
     */
    fun setRedVisiable(visiable: Boolean) {
        if (visiable && isRedShow) {
            findViewById<LinearLayout>(R.id.llRedPackage).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llRedPackage).visibility = View.GONE
        }
    }

    /**
     * Adds three placeholder rows to broccoliLayout, using layout_broccoli21 when the server
     * config's content_list is "1" and layout_broccoli22 otherwise. initMicroType hides these rows
     * once the header is built.
     */
    private fun initBase() {
        if ("1" == AppFactoryGlobalConfig.getAppServerConfigInfo(this@HeBeiXMLDetailActivity).content_list) {
            for (i in 0 until 3) {
                findViewById<LinearLayout>(R.id.broccoliLayout).addView(
                    LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null)
                )
            }
        } else {
            for (i in 0 until 3) {
                findViewById<LinearLayout>(R.id.broccoliLayout).addView(
                    LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null))
            }
        }
        setTitleLayoutHeight()
        // With autoplay on, stopAudio runs before any video starts.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false)
        if (isAutoPlay) {
            stopAudio()
        }
        // getData runs after the header height and the autoplay flag are set, so later code that
        // reads isAutoPlay sees the stored preference.
        getData()
        onPageStart()
        showPageTransition()
    }

    /**
     * Sizes the header at 16:9 from the first value that Utility.getScreenSize returns. For
     * example, 1080 * 9 / 16 = 607.5, which toInt truncates to 607 px. Exiting fullscreen also
     * calls this to undo MATCH_PARENT.
     */
    private fun setTitleLayoutHeight(){
        val headerLayoutParams = findViewById<FrameLayout>(R.id.headerLayout).layoutParams
        headerLayoutParams.height = (Utility.getScreenSize(this)[0] * 9f / 16).toInt()
        findViewById<FrameLayout>(R.id.headerLayout).layoutParams = headerLayoutParams
    }

    /**
     * Fills catalogItem and articleItem from one of two sources. A deep-link URI supplies the
     * query parameters articleid, title and cname; otherwise the catalog, data, MICRO_STATE and
     * MICRO_TYPE extras are used. The second block then applies to both paths.
     */
    private fun initExtrasData() {
        intent.data?.also {
            val articleid = it.getQueryParameter("articleid")
            val title = it.getQueryParameter("title")
            val cname = it.getQueryParameter("cname")
            catalogItem = CatalogItem()
            catalogItem?.catname = cname
            articleItem = ArticleItem()
            try {
                articleItem.title = title
                if (!TextUtils.isEmpty(articleid))
                    // A non-numeric articleid throws NumberFormatException here and the catch
                    // below handles it, so the title is kept but the id stays at its default.
                    articleItem.id = articleid!!.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } ?: let {
            // This branch only runs when intent.data is null, because also() returns its non-null
            // receiver.
            catalogItem = intent.getParcelableExtra("catalog")
            articleItem = intent.getParcelableExtra("data")
            // -1 when the extra is absent, which initMicroType would treat as the ended state.
            microState = intent.getIntExtra("MICRO_STATE", -1)
            microType = intent.getStringExtra("MICRO_TYPE")
        }
        try {
            if (catalogItem == null) {
                catalogItem = CatalogItem()
            }
            // Overwrites catalog_type and catid on both paths; absent extras give null.
            catalogItem?.catalog_type = intent.getStringExtra("category")
            catalogItem?.catid = intent.getStringExtra("navigate_id")
            if (articleItem == null) {
                articleItem = ArticleItem()
                // A missing or non-numeric article_id throws here, before summary and the other
                // fields are set; the exception is caught below and the partly filled ArticleItem
                // is kept.
                articleItem.id = intent.getStringExtra("article_id").toLong()
                articleItem.summary = intent.getStringExtra("summary")
                articleItem.title = intent.getStringExtra("title")
                articleItem.url = intent.getStringExtra("url")
                articleItem.isAdvertisement = intent.getIntExtra("isAdvertisement", 0)
                articleItem.isBarrage = intent.getIntExtra("isBarrage", 0)
                articleItem.referSourceID = intent.getStringExtra("ReferSourceID")
                articleItem.isComment = intent.getStringExtra("isComment")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the page view, then builds the header 100 ms later on mRootView. The countdown's end
     * listener calls this again with microState 1. Each run hides the placeholders and calls
     * connectWebSocket after the header is chosen.
     */
    fun initMicroType() {
        ReportManager.getInstance().view_live_page(articleData?.articleId.toString(), articleData?.title, articleData?.author,articleData?.authorId.toString(),articleData?.userNick)
        // The report above is still sent, but no header is built once the activity is destroyed or
        // finishing.
        if (isDestroyed || isFinish) return
        mRootView.postDelayed({
            // State 0 without a trailer URL shows the countdown; with a trailer it uses the
            // player, and onItemClick swaps in foreShowUrl. States 1 and 3 use the image header
            // when microType is "1" and the player otherwise. Every other value (-1, 2) shows the
            // ended header.
            when (microState) {
                0 -> {
                    if (articleData?.appCustomParamsObject?.foreShow?.foreShowUrl.isNullOrEmpty()) {
                        initMicroLivePre()
                    } else initVideoPlaying()
                }
                1, 3 -> {
                    if (microType == "1")
                        initImageType()
                    else
                        initVideoPlaying()
                }
                else -> initMicroLiveOver()
            }
            findViewById<LinearLayout>(R.id.broccoliLayout).visibility = View.GONE
            connectWebSocket()
        }, 100)
    }

    /**
     * Builds the image-only header. A ViewStub removes itself from its parent when inflated, so a
     * null stub or null parent here means that stub has already been inflated and its layout can
     * be hidden directly.
     */
    private fun initImageType() {
        if (findViewById<ViewStub>(R.id.vsHeaderPre)?.parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.GONE
        }
        findViewById<ViewStub>(R.id.vsHeaderImage).inflate()
        // The footer stub is only inflated once; initTabBase clears fragmentList first, so each
        // call rebuilds the tabs from scratch.
        if (findViewById<ViewStub>(R.id.vsFooterNor)?.parent != null) {
            inflateVsFooterNor()
            initTabBase()
        }
        findViewById<CornerBlurView>(R.id.xmHeaderImagePoster).load(imagePath)
        // The image header has no streams, so the camera strip stays hidden.
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE
        initTitleView()
        initTabBase()
    }

    /**
     * Builds the video header. It hides the countdown and ended headers, inflates or reshows the
     * video layout, configures the player and the camera strip, loads microLiveData into the strip
     * and schedules the end runnable at endLong. updateDetail can call this again when the socket
     * changes the times.
     */
    private fun initVideoPlaying() {
        // Shared by oncomplete and the endTime parse below; Locale.CHINA fixes the locale used to
        // parse the date pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        try {
            val previousView = findViewById<FrameLayout>(R.id.xmHeaderPreLayout)
            previousView?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The same ViewStub idiom as in initImageType: a null stub means the layout exists
        // already, so only its visibility is switched.
        if (findViewById<ViewStub>(R.id.vsHeaderOver) == null) {
            findViewById<RelativeLayout>(R.id.xmHeaderOverLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderPre) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderVideo) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderVideoLayout).visibility = View.VISIBLE
        } else {
            findViewById<ViewStub>(R.id.vsHeaderVideo)?.inflate()
        }
        // After the countdown ends, initMicroLivePre has already inflated the footer and built the
        // tabs, so this step is skipped.
        if (!jumpFromPre) {
            if (findViewById<ViewStub>(R.id.vsFooterNor)?.parent != null) {
                inflateVsFooterNor()
                initTabBase()
            }
        }

        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.fullScreenAdd2WindowContentLayer = true
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setSmallBacBtnActivity(this)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setOnShareClickListener { moreClicked() }
        //显示播放时间的小时
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTimeLabelShowHour(true)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).hideButtonBack()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setSmallView(0)
        // Uses the formatted hot number, or "0" when it is null or empty.
        val count =
            if (!articleData?.hot_number_format.isNullOrEmpty()) articleData?.hot_number_format else "0"
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setHot(count)
        if (microState == 0) {
            if (articleData?.appCustomParamsObject?.foreShow?.foreShowUrl.isNullOrEmpty()) {
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTitleLeftIcon(microState)
            } else {
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTitleLeftIcon(0)
            }
        } else {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTitleLeftIcon(microState)
        }
        //接收到h5事件后停止直播播放
        LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay::class.java).observe(this) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).pause()
        }
        // The big play button hides the poster and itself and starts playback through the player's
        // centre-play handler. oncomplete clicks this to move from the trailer to the live stream.
        findViewById<ImageView>(R.id.xmHeaderVideoButton).setOnClickListener {
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).visibility = View.GONE
            findViewById<ImageView>(R.id.xmHeaderVideoButton).visibility = View.GONE
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).resume_button_playstatus()
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).centerBigPlayClick()
        }
        // The adapter holds the same header player, and its item taps come back to onItemClick.
        microAdapter =
            HeBeiItemVideoAdapter(this@HeBeiXMLDetailActivity, findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer))
        microAdapter?.itemClickListener = this@HeBeiXMLDetailActivity
        val layoutManager = LinearLayoutManager(this@HeBeiXMLDetailActivity)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the camera strip scrolls sideways.
        layoutManager.orientation = 0
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).adapter = microAdapter
        // Starts hidden; the microLiveData block below shows it only when there are two or more
        // streams.
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE

        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).toggleFullScreenEnable(true)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setOnPlayerListener(object :
            VideoPlayerListenerImpl() {
            // Once media is ready, other audio and the live fragment's own playback are stopped so
            // that only the header plays. Danmaku is set up here, and state 3 reports a replay
            // while other states report a live view.
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                stopAudio()
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).toggleFullScreenEnable(true)
                initDanmu()
                if (microState == 3) {
                    ReportManager.getInstance().live_play_video(articleData?.articleId.toString())
                } else {
                    ReportManager.getInstance().watch_live_show(articleData?.articleId.toString(), articleData?.title, articleData?.addUser, articleData?.authorId.toString(), articleData?.run { author })
                }
                liveFragment?.stopPlay()
            }

            // When a stream ends after endTime, the poster and play button come back so the user
            // can restart. An unparsable endTime leaves them as they were. Danmaku is always
            // hidden here.
            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
                try {
                    val afterTime = sdf.parse(endTime).time
                    if (afterTime < System.currentTimeMillis()) {
                        findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.xmHeaderVideoButton).visibility = View.VISIBLE
                    }
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
                findViewById<DanmuView>(R.id.danmuView)?.visibility = View.GONE
                findViewById<DanmuView>(R.id.danmuView)?.Flag = false
                // The foreShowFlag check limits the automatic switch to pages whose trailer is
                // marked for it.
                if (microState == 0 && articleData?.appCustomParamsObject?.foreShow?.foreShowFlag == true){
                    //预告文件播放完成后自动触发播放正式直播流。
                    findViewById<ImageView>(R.id.xmHeaderVideoButton).performClick()
                }
            }

            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                stopAudio()
                liveFragment?.stopPlay()
            }

            override fun onpause(currentMediaIndex: Int) {
                super.onpause(currentMediaIndex)
            }

            // Entering fullscreen stretches the header to MATCH_PARENT and hides the footer and
            // publish button; leaving restores the 16:9 height and lets showPublishButton decide
            // the button.
            override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                if (isFullScreen) {
                    findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
                    val headerLayoutParams = findViewById<FrameLayout>(R.id.headerLayout).layoutParams
                    headerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    findViewById<FrameLayout>(R.id.headerLayout).layoutParams = headerLayoutParams
                    findViewById<FrameLayout>(R.id.footerLayout).visibility = View.GONE
                    ReportManager.getInstance().fullscreen_play_video(
                        articleData?.liveSourceId.toString(),
                        articleData?.type.toString() + "",
                        articleData?.articleId.toString(),
                        articleData?.title,
                        articleData?.articleId.toString(),
                        articleData?.title,
                        articleData?.addUser,
                            articleData?.authorId.toString(), articleData?.userNick, ""
                    )
                } else {
                    showPublishButton()
                    setTitleLayoutHeight()
                    findViewById<FrameLayout>(R.id.footerLayout).visibility = View.VISIBLE
                }
            }

            // Only reports the failure with the media index and the first error code; any recovery
            // is left to the player.
            override fun onError(currentMediaIndex: Int, arg1: Int, arg2: Int) {
                super.onError(currentMediaIndex, arg1, arg2)
                ReportManager.getInstance().report_live_show_problem(articleData?.articleId.toString(), articleData?.title, articleData?.type.toString() + "",
                    articleData?.title, articleData?.articleId.toString(),"","","",
                    currentMediaIndex.toString(),arg1.toString())
            }
        })

        if (articleItem != null) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).showVideoTitleInfo(articleItem.title)
        }

        // The poster is the first cmsCustomStyle image when that list is non-empty, and the
        // article logo otherwise.
        var img = articleItem?.logo
        articleItem?.cmsCustomStyle?.imgPath?.let { if (it.isNotEmpty()) img = it[0] }
        findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).load(img)
        // Runs only when a stream list exists. Without autoplay the player's data index is reset
        // to 0. The strip is shown for two or more streams (one stream leaves it hidden), and item
        // 0 is loaded.
        microLiveData?.also { list ->
            if (!isAutoPlay) findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).data = 0
            microAdapter?.data?.addAll(list)
            microAdapter?.notifyDataSetChanged()
            if (microAdapter!!.itemCount >= 2) {
                findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE
            }
            onItemClick(0, false, microAdapter)
        }
        // endLong only changes when endTime parses; on failure the previous value, 0 at first,
        // stays.
        try {
            val date = sdf.parse(endTime)
            endLong = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // For example, an end 90 s away posts the runnable with a 90000 ms delay. removeCallbacks
        // always runs first, so repeated calls through updateDetail keep at most one pending end
        // task, and an end already past leaves none.
        val delayMillis = endLong - System.currentTimeMillis()
        if (delayMillis > 0) {
            //结束定时任务
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).removeCallbacks(runnable)
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).postDelayed(runnable, delayMillis)
        } else {
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).removeCallbacks(runnable)
        }
    }

    /**
     * Gives the player the danmaku view and whether the article allows it (bulletScreenFlag 1);
     * the callback reports each user toggle.
     */
    private fun initDanmu() {
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setDanmuView(
            findViewById<DanmuView>(R.id.danmuView),
            articleData?.bulletScreenFlag == 1
        ) { vaildata ->
            if (vaildata) {
                ReportManager.getInstance().open_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
            } else {
                ReportManager.getInstance().close_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
            }
        }
        // Danmaku starts visible only while live (state 1) with the flag on; trailer, playback and
        // disabled cases hide it and report it closed.
        if (articleData?.bulletScreenFlag == 1 && microState == 1) {
            findViewById<DanmuView>(R.id.danmuView)?.Flag = true
            findViewById<DanmuView>(R.id.danmuView)?.visibility = View.VISIBLE
            ReportManager.getInstance().open_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
        } else {
            findViewById<DanmuView>(R.id.danmuView)?.Flag = false
            findViewById<DanmuView>(R.id.danmuView)?.visibility = View.GONE
            ReportManager.getInstance().close_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
        }
    }

    /**
     * Builds the pre-live header: poster, back button and, when downCountFlag is set, a countdown
     * to startLong with an appointment button. When the countdown ends it sets jumpFromPre and
     * state 1 and runs initMicroType again, which switches to the player.
     */
    private fun initMicroLivePre() {
        if (findViewById<ViewStub>(R.id.vsHeaderVideo) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderVideoLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderOver) == null) {
            findViewById<RelativeLayout>(R.id.xmHeaderOverLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderPre) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.VISIBLE
        } else {
            findViewById<ViewStub>(R.id.vsHeaderPre)?.inflate()
        }
        findViewById<ImageView>(R.id.xmHeaderBackPre).setOnClickListener {
            finish()
        }

        findViewById<CornerBlurView>(R.id.xmHeaderPrePoster).load(imagePath, true)

        if (downCountFlag) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            findViewById<CountdownView>(R.id.xmFooterPreCountDown).setOnCountdownEndListener {
                jumpFromPre = true
                microState = 1
                initMicroType()
            }
            try {
                val date = sdf.parse(startTime)
                startLong = date.time
                // For example, a start of 20:00:00 when it is 19:58:30 starts a 90000 ms
                // countdown.
                findViewById<CountdownView>(R.id.xmFooterPreCountDown).start(startLong - System.currentTimeMillis())
            } catch (e: ParseException) {
                e.printStackTrace()
                // When startTime cannot be parsed, both the countdown and startLong use a
                // one-minute (60 * 1000 = 60000 ms) fallback, so the appointment window check in
                // setPreButtonStyle sees the same start.
                startLong = System.currentTimeMillis() + 60 * 1000
                findViewById<CountdownView>(R.id.xmFooterPreCountDown).start(60 * 1000)
            }
            // Logged-in users get their real appointment state from getAppointmentList; others see
            // the "not booked" style, and tapping it asks them to log in.
            if (UserInfo.isLogin(this)) {
                articleItem?.let {
                    getAppointmentList(it.id)
                }
            } else {
                setPreButtonStyle(false)
            }

        } else {
            //设置透明,占位
            findViewById<View>(R.id.container_countdown).visibility = View.INVISIBLE
        }
        // The footer stub is only inflated once; a header rebuilt from the socket reuses the
        // existing tabs.
        if (findViewById<ViewStub>(R.id.vsFooterNor)?.parent != null) {
            inflateVsFooterNor()
            initTabBase()
        }
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE
    }

    /**
     * Builds the ended header: the other headers are hidden, the end time is shown when known and
     * the article logo is loaded blurred. INVISIBLE on ll_top keeps its space in the layout.
     */
    private fun initMicroLiveOver() {
        if (findViewById<ViewStub>(R.id.vsHeaderImage)?.parent == null) {
            findViewById<FrameLayout>(R.id.xmHeaderImageLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderVideo) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderVideoLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderPre) == null) {
            findViewById<FrameLayout>(R.id.xmHeaderPreLayout).visibility = View.GONE
        }
        if (findViewById<ViewStub>(R.id.vsHeaderOver) == null) {
            findViewById<RelativeLayout>(R.id.xmHeaderOverLayout).visibility = View.VISIBLE
        } else {
            findViewById<ViewStub>(R.id.vsHeaderOver)?.inflate()
        }
        if (endTime.isNullOrEmpty()) {
            findViewById<TextView>(R.id.xmHeaderOverTime).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.xmHeaderOverTime).visibility = View.VISIBLE
            findViewById<TextView>(R.id.xmHeaderOverTime).text = endTime
        }

        if (!downCountFlag) {
            findViewById<LinearLayout>(R.id.ll_top).visibility = View.INVISIBLE
        }

        val drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        // BlurTransformation gets 30 and 1 as its arguments; if loading fails, the app's default
        // image drawable is shown instead.
        val options = RequestOptions()
            .transform(BlurTransformation(this, 30, 1)).error(drawable)
        articleItem?.run {
            Glide.with(this@HeBeiXMLDetailActivity).load(logo)
                .apply(options)
                .into(findViewById<ImageView>(R.id.xmHeaderOverPoster))
        }

        initTitleView()
        if (findViewById<ViewStub>(R.id.vsFooterNor)?.parent != null) {
            inflateVsFooterNor()
            initTabBase()
        }
        findViewById<RecyclerView>(R.id.xmFooterNorCamera).visibility = View.GONE
    }

    /**
     * Inflates the footer stub and fills the author row. The row is only shown when authorId is
     * non-null and not 0; it loads the avatar and nickname and wires a follow button that
     * SpiderKit updates asynchronously.
     */
    private fun inflateVsFooterNor() {
        findViewById<ViewStub>(R.id.vsFooterNor)?.inflate()

        val linearLayout: ConstraintLayout =
            findViewById<ConstraintLayout>(R.id.rl_author)
        if (articleData?.authorId != null) {
            if (articleData != null && articleData?.authorId == 0L) {
                //authorId为0时不显示作者信息
            } else {
                linearLayout.visibility = View.VISIBLE
                (findViewById<View>(R.id.authoricon) as ImageView).load(articleData?.userPic)
                (findViewById<View>(R.id.authorName) as TextView).text = articleData?.userNick
                // The TextView is held in one AtomicReference that both the status updater and the
                // click callback read.
                val spiderAttention = AtomicReference<TextView?>(findViewById<TextView>(R.id.spiderAttention))
                // In this branch authorId is non-null and non-zero, so the concatenation sends its
                // decimal digits as a string.
                SpiderKit.getAttentionStatus(
                        this@HeBeiXMLDetailActivity,
                        "" + (articleData?.authorId ?: null),
                        HeBeiXMLDetailActivityFollowButtonUpdater(spiderAttention))
                spiderAttention.get()!!.setOnClickListener {
                    SpiderKit.attention(
                            this@HeBeiXMLDetailActivity,
                        "" + articleData?.authorId,
                        object : IAttentionCall {
                            // Selection mirrors the follow result: true shows "已关注" and false
                            // shows "+ 关注".
                            override fun onAttentionResult(result: Boolean) {
                                spiderAttention.get()!!.visibility = View.VISIBLE
                                spiderAttention.get()!!.isSelected = result
                                if (spiderAttention.get()!!.isSelected) {
                                    spiderAttention.get()!!.text = "已关注"
                                } else {
                                    spiderAttention.get()!!.text = "+ 关注"
                                }
                            }

                            override fun onAttentionFail() {
                            }

                        })
                }
            }

        }
    }

    /**
     * Rebuilds the footer tabs: intro (unless microType is "1"), live, comment and recommendation.
     * Each title is stored under the map's current size, so the keys follow list order, e.g. 0
     * intro, 1 live, 2 comment, 3 recommend. When the intro is left out, the live tab moves to 0.
     */
    private fun initTabBase() {
        fragmentList.clear()
        if (microType != "1") {
            initFragmentIntroduce()
            fragmentList.add(fragmentIntroduce!!)
        }
        imCommentFragment = HeBeiCommentFragment()
        val bundle = Bundle()
        // When articleData is null, toString gives the text "null", so the id falls back to
        // articleItem.id.
        bundle.putString("ARTICLE_ID", articleData?.articleId.toString().run {
            return@run if (this == "null") articleItem.id.toString() else this
        })
        articleData?.run {
            // Only flags present in the detail are passed; the comment fragment gets no key for a
            // null value.
            commentFlag?.also {
                bundle.putInt("CommentFlag", it.toInt())
            }
            liveNotice?.also {
                bundle.putString("LiveNotice", it)
            }
        }
        imCommentFragment?.arguments = bundle

        initLiveFragment()
        fragmentList.add(liveFragment!!)
        fragmentList.add(imCommentFragment!!)
        //推荐
        var recomentFragment = HeBeiRecommedFragment()
        var recomentbundle = Bundle()
        recomentbundle.putString("articleItemID", articleData?.articleId.toString())
        articleItem?.let {
            recomentbundle.putInt("catalogID", it.catalogId)
        }
        recomentFragment.arguments = recomentbundle

        fragmentList.add(recomentFragment)
        microTabAdaptor = MicroLiveTableAdaptor(supportFragmentManager, fragmentList)
        if (microType != "1")
            microTabAdaptor?.titile?.put(
                microTabAdaptor?.titile?.size() ?: 0,
                resources.getString(R.string.jianjie)
            )

        microTabAdaptor?.titile?.put(microTabAdaptor?.titile?.size() ?: 0, "直播")
        microTabAdaptor?.titile?.put(
            microTabAdaptor?.titile?.size() ?: 0,
            resources.getString(R.string.micro_comment)
        )

        microTabAdaptor?.titile?.put(microTabAdaptor?.titile?.size() ?: 0, "推荐")
        // Keeps every tab alive, so switching pages never recreates the live or comment fragment.
        findViewById<ViewPager>(R.id.xmFooterNorPager).offscreenPageLimit = fragmentList.size
        findViewById<ViewPager>(R.id.xmFooterNorPager).adapter = microTabAdaptor

        findViewById<XTabLayout>(R.id.xmFooterNorTab).setupWithViewPager(findViewById<ViewPager>(R.id.xmFooterNorPager))
        findViewById<XTabLayout>(R.id.xmFooterNorTab).setTabTextColors(
            resources.getColor(R.color.appfac_microlive_jinan),
            DefaultBgUtil.getTintColor(this)
        )
        findViewById<XTabLayout>(R.id.xmFooterNorTab).setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this))

        // Page 1 is the live tab when the intro tab exists. The publish button needs a logged-in
        // user whose livePermission is 1.
        if (microType != "1") {
            findViewById<ViewPager>(R.id.xmFooterNorPager).currentItem = 1;
            if (UserInfo.isLogin(this)) {
                val userInfo = UserInfo.getUserInfo(this)
                if (userInfo.livePermission == 1) {
                    findViewById<ImageView>(R.id.publishArticle).visibility = View.VISIBLE
                } else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
            } else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
        }
        setTabStyle(fragmentList)
        // A logged-in user opens the publish screen with the catalog and article ids as strings;
        // anyone else is sent to login.
        findViewById<ImageView>(R.id.publishArticle).setOnClickListener {
            if (this?.let { it1 -> UserInfo.isLogin(it1) }!!) {
                val intent = Intent()
                intent.putExtra("CATALOG_ID", articleData?.catalogId.toString())
                intent.putExtra("ARTICLE_ID", articleData?.articleId.toString())
                intent.setClass(this@HeBeiXMLDetailActivity, MicroLivePublishImgTextActivity::class.java)
                startActivity(intent)
            } else LoginUtils.invokeLogin(this@HeBeiXMLDetailActivity)
        }
        findViewById<ViewPager>(R.id.xmFooterNorPager).addOnPageChangeListener(object :
                            ViewPager.OnPageChangeListener {


                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // Keeps the publish button tied to the live tab: it shows only there, and
                        // only for a logged-in user with livePermission 1.
                        override fun onPageSelected(position: Int) {
                            val it = fragmentList[position]
                            if (it is HeBeiLiveFragment) {
                                if (UserInfo.isLogin(this@HeBeiXMLDetailActivity)) {
                                    val userInfo = UserInfo.getUserInfo(this@HeBeiXMLDetailActivity)
                                    if (userInfo.livePermission == 1) {
                                        findViewById<ImageView>(R.id.publishArticle).visibility = View.VISIBLE
                                    } else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
                                }
                                else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
                            } else {
                                findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
    }

    /**
     * Gives each tab the hebei_tab custom view and title. Tab 1 also shows sort arrows: the up
     * arrow grey (#D8D8D8), the down arrow in the main color and the title in the main color,
     * which matches the default isUp = false ("desc"). The listener gets both tinted sets to swap
     * on selection.
     */
    private fun setTabStyle(fragmentList: ArrayList<Fragment>) {
        val mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
        val drawableUp = Utility.tintDrawable(mainColor, ContextCompat.getDrawable(this, R.drawable.live_up))
        val drawableDown = Utility.tintDrawable(mainColor, ContextCompat.getDrawable(this, R.drawable.live_down))
        var drawableUpRE = Utility.tintDrawable(Color.parseColor("#D8D8D8"), ContextCompat.getDrawable(this, R.drawable.live_up))
        var drawableDownRE = Utility.tintDrawable(Color.parseColor("#D8D8D8"), ContextCompat.getDrawable(this, R.drawable.live_down))

        for (i in 0 until fragmentList.size) {
            val tb = findViewById<XTabLayout>(R.id.xmFooterNorTab).getTabAt(i)

            tb?.setCustomView(R.layout.hebei_tab)
            val rv_tab = tb?.customView?.findViewById<View>(R.id.ttvv) as TextView?
            val iv_up = tb?.customView?.findViewById<View>(R.id.iv_up) as ImageView?
            val iv_down = tb?.customView?.findViewById<View>(R.id.iv_down) as ImageView?
            val ll_paixu = tb?.customView?.findViewById<View>(R.id.ll_paixu) as LinearLayout?
            rv_tab?.text = microTabAdaptor?.getPageTitle(i)

            // Index 1 is the live tab only when the intro tab is present.
            if (i == 1) {
                ll_paixu?.visibility = View.VISIBLE
                iv_up?.setImageDrawable(drawableUpRE)
                iv_down?.setImageDrawable(drawableDown)
                rv_tab?.setTextColor(mainColor)
            } else {
                ll_paixu?.visibility = View.GONE
            }

        }
        findViewById<XTabLayout>(R.id.xmFooterNorTab).setOnTabSelectedListener(HeBeiXMLDetailActivityFooterTabListener(mainColor,this,drawableUpRE,drawableDown,drawableDownRE,drawableUp))
    }

    /**
     * Reloads the live feed for the current article with "asc" when isUp is true and "desc"
     * otherwise.
     */
    fun changeOrder() {
        val order = if (isUp) {
            "asc"
        } else {
            "desc"
        }
        liveFragment?.fresh(articleData?.articleId, order)
    }

    private fun initFragmentIntroduce() {
        fragmentIntroduce = HeBeiMicroImageTextDetailFragment()
        val bundle = Bundle()
        bundle.putBoolean("FROM_MICROLIVE", true)
        // The intro text is passed as a bundle string; socket updates later go through
        // updateIntro.
        val intro = articleData?.textIntro

        bundle.putString("intro", intro)

        fragmentIntroduce?.arguments = bundle
        fragmentIntroduce?.setData(mArticleItemReciver)
    }

    /**
     * The feed is keyed by articleItem.id rather than articleData, so it works before the detail
     * loads; its first order follows isUp.
     */
    private fun initLiveFragment() {
        liveFragment = HeBeiLiveFragment()
        val bundle = Bundle()
        bundle.putLong("aid", articleItem.id)
        val order = if (isUp) {
            "asc"
        } else {
            "desc"
        }
        bundle.putString("order", order)
        liveFragment!!.arguments = bundle
    }

    /**
     * Sets the header title from articleItem, tints the back icon white for the dark header and
     * wires back to finish and more to the share panel.
     */
    private fun initTitleView() {
        findViewById<TextView>(R.id.xmHeaderTitle).text = articleItem?.title
        findViewById<ImageView>(R.id.xmHeaderBack).setImageDrawable(
            Utility.tintDrawable(
                Color.WHITE,
                ContextCompat.getDrawable(this, R.drawable.public_top_black_back)
            )
        )
        findViewById<ImageView>(R.id.xmHeaderBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.xmHeaderMore).setOnClickListener { moreClicked() }
    }

    /**
     * pre true shows "已预约" in grey with no icon, and a tap cancels the appointment. pre false
     * reports the event, shows "预约" in the main color with an icon, and a tap books. Every tap
     * first needs login (request code 0x77).
     */
    fun setPreButtonStyle(pre: Boolean) {
        val drawable = findViewById<TextView>(R.id.xmFooterPreMake).background as GradientDrawable
        if (pre) {
            findViewById<TextView>(R.id.xmFooterPreMake).text = "已预约"
            drawable.setColor(Color.parseColor("#BFC6D8"))
            findViewById<TextView>(R.id.xmFooterPreMake).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            ReportManager.getInstance().appointment_live_show(articleData?.articleId.toString(), articleData?.title, articleData?.authorId.toString(),articleData?.run { author })
            findViewById<TextView>(R.id.xmFooterPreMake).text = "预约"
            drawable.setColor(
                AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                    .mainColor
            )
            findViewById<TextView>(R.id.xmFooterPreMake).setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.hebei_yuyue),
                null, null, null
            )
        }
        findViewById<TextView>(R.id.xmFooterPreMake).background = drawable
        findViewById<TextView>(R.id.xmFooterPreMake).setOnClickListener {
            if (!UserInfo.isLogin(this@HeBeiXMLDetailActivity)) {
                LoginUtils.invokeLogin(this@HeBeiXMLDetailActivity, Intent(), 0x77)
                return@setOnClickListener
            }
            if (!pre) {
                val minute = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                    .otherFunction.push_appointment_time
                // Bookings close push_appointment_time minutes before the start. For example, with
                // 10, the limit is 10 * 60 * 1000 = 600000 ms, so a start 5 minutes away (300000
                // ms) shows the toast and returns.
                if (startLong - System.currentTimeMillis() < minute * 60 * 1000) {
                    val inflate =
                        LayoutInflater.from(this).inflate(R.layout.toast_view, null)
                    inflate.findViewById<TextView>(R.id.tv_content).text =
                        "精彩内容即将开始\n距离直播开始" + minute + "分钟内\n无法预约"
                    toastCenter(this@HeBeiXMLDetailActivity, inflate)
                    return@setOnClickListener
                }
                // When startLong is 0 the start time was never parsed, and no appointment is sent.
                if (startLong != 0L) appointment(articleData)
            } else {
                cancelAppointment(articleItem.id)
            }
        }
    }

    /**
     * Opens the share panel on the root view; the player's share button and the header's more
     * button both come here.
     */
    override fun moreClicked() {
        shareWrap?.run { show(mRootView) }
    }

    /**
     * True only when both READ_CALENDAR and WRITE_CALENDAR are granted.
     */
    private fun hasReadWritePermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            this,
            "android.permission.READ_CALENDAR"
        )
        val result1 = ContextCompat.checkSelfPermission(
            this,
            "android.permission.WRITE_CALENDAR"
        )
        val result2 =
            result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        return result2
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            hasReadWritePermission()
        }
    }

    /**
     * Loads stream `index` into the header player. It returns when that stream is already loaded.
     * Otherwise it builds a single standard-quality line whose address depends on the state:
     * playbackUrl in state 3, otherwise pclivePath, or foreShowUrl for a state-0 trailer. It then
     * sets autoplay, poster visibility and the played-time bar, and plays.
     */
    override fun onItemClick(
        index: Int,
        isFromAdaptor: Boolean,
        adapter: BaseRecyclerAdapter<*>?
    ) {
        if (index == playIndex) return
        playIndex = index
        val mArticleItem = microAdapter?.getItem(index)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setErrorViewVisible(View.GONE)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).stop()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setvideoQualityTitleViseble(View.GONE)
        // Autoplay is forced after the countdown or when needAutoPlay is set; otherwise it follows
        // a user tap on the strip (isFromAdaptor) or the stored preference.
        if (!jumpFromPre && !needAutoPlay) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setAutoPlay(isFromAdaptor || isAutoPlay)
        } else findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setAutoPlay(true)

        val data = VideoPlayObj()
        data.title = mArticleItem?.title
        val item = VideoPlayObj.VideoLineItem()

        // The line item goes into data before its address is set; the same object is filled in
        // below, before playVideobj runs.
        item.quality = getString(R.string.standard_quility)
        data.mediaItem.add(item)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).mediaObjs.clear()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).addMediaObjs(data)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setTopControlViewVisible(View.VISIBLE)
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).showVideoTitle()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).iPlayerProgramLookBack = this
        // State 3 uses the replay controller type 0 and the playback URL; every other state uses
        // type 1.
        if (microState == 3) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setPlayControllerType(0, true)
            item.address = mArticleItem?.playbackUrl
        } else {
            item.address = mArticleItem?.pclivePath
            if (microState == 0 && !articleData?.appCustomParamsObject?.foreShow?.foreShowUrl.isNullOrEmpty()) {
                item.address = articleData?.appCustomParamsObject?.foreShow?.foreShowUrl
            }
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setPlayControllerType(1)
        }

        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setPoster(
            mArticleItem?.imagepath,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut
        )

        // The centre play button is offered only when the stream has a livePath.
        if (TextUtils.isEmpty(mArticleItem?.livePath)) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).showPlayCenterButton(false)
        } else {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).showPlayCenterButton(true)
        }

        // When nothing triggers autoplay, the poster and play button cover the player. In state 3
        // without downCountFlag the button is made INVISIBLE, so it keeps its space but cannot be
        // tapped.
        if (!isAutoPlay && !isFromAdaptor && !jumpFromPre && !needAutoPlay) {
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.xmHeaderVideoButton).visibility = View.VISIBLE
            if (microState == 3 && !downCountFlag) {
                findViewById<ImageView>(R.id.xmHeaderVideoButton).visibility = View.INVISIBLE
            }
        } else {
            findViewById<CornerBlurView>(R.id.xmHeaderVideoPoster).visibility = View.GONE
            findViewById<ImageView>(R.id.xmHeaderVideoButton).visibility = View.GONE
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).resume_button_playstatus()
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).showLoadingView()
        }

        if (data.mediaItem.size > 0) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).playVideobj(0)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            startTime?.let {
                if (it.isNotEmpty()) {
                    // The progress bar counts from the parsed start time, limited by the server's
                    // micro_progress_bar_time_limit setting.
                    val date = sdf.parse(startTime)
                    val start = date.time
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setPlayedTime(
                        start, AppFactoryGlobalConfig.getAppServerConfigInfo(
                            this@HeBeiXMLDetailActivity
                        ).otherFunction.micro_progress_bar_time_limit
                    )
                }
            }
        }
        // Runs after playback starts, so the player's data index tracks the stream just loaded.
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).data = index
    }

    /**
     * Called on the main thread through EventBus when a web page asks native media to stop; a
     * destroyed activity is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNativeMedia(msg: MJavaScriptInterface.H5CallStopNativeMedia) {
        val player = findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)
        if (player != null && !this.isDestroyed) {
            player.pause()
        }
    }

    /**
     * Paired with readExit in onStop so that each visible period is logged as one read; both do
     * nothing when articleItem is null.
     */
    override fun onStart() {
        super.onStart()
        articleItem ?: return
        AcquisitionManager.getInstance().readEnter(UserInfo.getUserInfo(this@HeBeiXMLDetailActivity), articleItem.id.toString(), DomainUtil.getDomain(articleItem?.url), articleItem.url, articleItem.title, articleItem.content)
    }

    override fun onStop() {
        super.onStop()
        articleItem ?: return
        AcquisitionManager.getInstance().readExit(UserInfo.getUserInfo(this@HeBeiXMLDetailActivity), articleItem.id.toString(), DomainUtil.getDomain(articleItem?.url), articleItem.url, articleItem.title, articleItem.content)
    }

    override fun refreshStatusBarColor() {
        StatusBarUtil.setColorNoTranslucent(this, Color.BLACK)
        StatusBarUtil.setDarkMode(this)
    }

    /**
     * Player and EventBus cleanup runs as soon as the page is finishing rather than waiting for
     * onDestroy. The isRegistered check lets finish() run more than once without a second
     * unregister.
     */
    override fun finish() {
        super.finish()
        fragmentIntroduce?.clearWebView()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.stop()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onUnregisterReceiver()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Cancels both timers, ignoring any exception, stops the countdown view, empties the tab and
     * camera adapters and disconnects the socket. This ends every callback source that could touch
     * the views later.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            timer?.cancel()
        } catch (ex: Exception) {
        }
        try {
            redPackage.countDownTimer?.cancel()
        } catch (ex: Exception) {
        }
        findViewById<CountdownView>(R.id.xmFooterPreCountDown)?.stop()
        microTabAdaptor?.removeAllItem()
        microAdapter?.data?.clear()
        microAdapter?.setData(null)
        microAdapter = null
        liveWSS.disLinkSocket()
    }

    override fun onPause() {
        super.onPause()
        // pagePause tells the player that the page itself paused it; onResume only clears the flag
        // and does not restart playback.
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.pagePause = true
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.pagePause = false
    }

    /**
     * Only ever shows the button on the live tab. For a user with permission who is on another tab
     * it leaves the visibility unchanged, and onPageSelected handles that case.
     */
    private fun showPublishButton() {
        if (UserInfo.isLogin(this@HeBeiXMLDetailActivity)) { //判断用户是否登录,身份是否是主播
            val userInfo: UserInfo = UserInfo.getUserInfo(this@HeBeiXMLDetailActivity)
            if (userInfo.livePermission == 1) {
                findViewById<ViewPager>(R.id.xmFooterNorPager)?.run {
                    //判断是否在直播tab
                    if (fragmentList.size > this.currentItem) {
                        val currentFragment = fragmentList[this.currentItem]
                        if (currentFragment is HeBeiLiveFragment) {
                            findViewById<ImageView>(R.id.publishArticle).visibility = View.VISIBLE
                        }
                    }
                }
            } else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
        } else findViewById<ImageView>(R.id.publishArticle).visibility = View.GONE
    }

    /**
     * Back first leaves fullscreen and only closes the page when the player is not fullscreen.
     */
    override fun onBackPressed() {
        val player = findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen()
            return
        }
        super.onBackPressed()
    }

    /**
     * -1 returns the player to the live edge: the current stream's livePath is reloaded with
     * autoplay, a transparent loading view and setBegin(true), and the result is confirmed. Any
     * other timestamp is passed with livePath to handleReplay.
     */
    override fun onLookBackTimeStampChanged(lookBackTimeStamp: Long) {
        val item = microAdapter?.getItem(playIndex)
        if (lookBackTimeStamp == -1L) {
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setErrorViewVisible(View.GONE)
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).stop()
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setAutoPlay(true)
            val data = VideoPlayObj()
            data.title = item?.title
            val item1 = VideoPlayObj.VideoLineItem()
            item1.address = item?.livePath
            item1.quality = getString(R.string.standard_quility)
            data.mediaItem.add(item1)
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.mediaObjs?.clear()
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.addMediaObjs(data)
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.isAutoPlay = true
            if (data.mediaItem.size > 0) {
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setBegin(true)
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setLoadingViewBgTransparent()
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.playVideobj(0)
            }
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onLookBackResult(true)
        } else {
            item?.run { handleReplay(lookBackTimeStamp, livePath) }
        }
    }

    /**
     * Unix time in seconds. The Timer adds 1 each second and updateTime replaces it with server
     * time. The red-packet code compares it with start_time, end_time and advance_time and
     * multiplies differences by 1000 to get milliseconds.
     */
    var currentTime: Long = System.currentTimeMillis() / 1000

    /**
     * 触发条件 1、在微直播页面收到登陆状态变化
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(event: LoginEvent?) {
        if (microState == 0 && UserInfo.isLogin(this)) {
            articleItem?.let {
                getAppointmentList(it.id)
            }
        }
        liveWSS.disLinkSocket()
        findViewById<FrameLayout>(R.id.headerLayout)?.postDelayed({
            connectWebSocket()
        }, 2000)
        showPublishButton()
    }

    /**
     * The article id is sent as a string; before articleData loads, toString gives "null".
     */
    fun connectWebSocket() {
        liveWSS.linkSocket(LiveWSS.buildLinkSocket(this, this.articleData?.articleId.toString()))
    }

    /**
     * Server time arrives as a seconds string; empty values are ignored and a valid one replaces
     * currentTime.
     */
    override fun updateTime(time: String) {
        if (time.isEmpty()) return
        updateCurrentTime(time.toLong())
    }

    /**
     * Switches to the UI thread because socket callbacks touch views. Flags: 2 toggles danmaku, 1
     * sets comment permission, 3 applies a user ban, 5 adds a comment to both the danmaku and the
     * list, 6 refreshes the live feed, 7 updates the detail, 4 handles a red packet. Other flags
     * are ignored.
     */
    override fun onSocketMessage(flag: Int, obj: Any?) {
        runOnUiThread {
            when (flag) {
                2 -> {
                    val bulletScreenFlag = obj as MSG_BulletScreenFlag
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer).setDanmuView(
                        findViewById<DanmuView>(R.id.danmuView),
                        bulletScreenFlag.bulletscreenFlag == 1
                    ) { vaildata ->
                        if (vaildata) {
                            ReportManager.getInstance().open_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
                        } else {
                            ReportManager.getInstance().close_video_danmu(articleData?.liveSourceId.toString(), articleData?.articleId.toString(), articleData?.title, articleData?.type, articleData?.authorId.toString(),articleData?.run { userNick })
                        }
                    }
                    // Danmaku shows only when the server enables it and the page is live (state
                    // 1); in every other case it is hidden.
                    if (bulletScreenFlag.bulletscreenFlag == 1) {
                        if (microState == 1) {
                            findViewById<DanmuView>(R.id.danmuView)?.Flag = true
                            findViewById<DanmuView>(R.id.danmuView)?.visibility = View.VISIBLE
                        } else {
                            findViewById<DanmuView>(R.id.danmuView)?.Flag = false
                            findViewById<DanmuView>(R.id.danmuView)?.visibility = View.GONE
                        }
                    } else {
                        findViewById<DanmuView>(R.id.danmuView)?.Flag = false
                        findViewById<DanmuView>(R.id.danmuView)?.visibility = View.GONE
                    }
                }
                1 -> {
                    val commentFlag = obj as MSG_CommentFlag
                    imCommentFragment?.setCommentFalg(commentFlag.commentFlag)
                }
                3 -> {
                    val userInfo = obj as MSG_UserInfo
                    imCommentFragment?.disCommont(userInfo.forbidden)
                }
                5 -> {
                    val comment = obj as MSG_Comment
                    addDanmu(comment.content, false)
                    imCommentFragment?.setComment(comment)
                }
                6 -> {
                    val list = obj as PageList
                    liveFragment?.onMessageFresh(list)
                }
                7 -> {
                    val msg = obj as HeBeiLiveDetail
                    val articleData = msg.data
                    // The intro fragment is only updated when the text actually changed.
                    if (this.articleData?.textIntro != articleData.textIntro) {
                        fragmentIntroduce?.updateIntro(articleData.textIntro)
                    }
                    // A new start or end time recomputes microState and rebuilds the header.
                    // this.articleData is replaced only afterwards, so both comparisons are made
                    // against the previous values.
                    if (articleData.startTime != this.articleData?.startTime) {
                        changeState(articleData)
                        updateDetail()
                    } else if (articleData.endTime != this.articleData?.endTime) {
                        changeState(articleData)
                        updateDetail()
                    }
                    this.articleData = articleData
                }
                4 -> {
                    initRedPackage(obj as MSG_RedPackage)
                }
            }
        }

    }
    /**
     * Shared popup and countdown helper for red packets; onDestroy and status 3 cancel its
     * countdownTimer.
     */
    val redPackage = RedPackage()
    //红包过期或结束时为false
    var isRedShow = false
    /**
     * scene_code of the last unopened packet handled, so a repeated message for the same round
     * does not restart its countdown.
     */
    var lastRed: String? = null

    /**
     * Derives microState from the new times. For example, start 10:00 and end 11:00 at 10:30 gives
     * 1; at 11:05 with playbackFlag 1 and a non-empty URL it gives 3, and otherwise 2. startLong
     * >= now is checked first, so a start exactly at now still gives 0. A failed parse keeps the
     * previous millis.
     */
    fun changeState(articleData: ListData) {
        this.startTime = articleData.startTime
        this.endTime = articleData.endTime
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            startLong = sdf.parse(startTime).time
            endLong = sdf.parse(endTime).time
        } catch (e: Exception) {
        }
        val currentTime = System.currentTimeMillis()
        if (startLong >= currentTime) {
            microState = 0
        } else if (currentTime >= endLong) {
            microState =
                if (articleData.playbackFlag == 1 && articleData.playbackUrl.isNotEmpty()) {
                    3
                } else {
                    2
                }
        } else {
            microState = 1
        }
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setTitleLeftIcon(microState)
        // Reset to -1 so that the next onItemClick(0) reloads the stream even if index 0 was
        // already loaded.
        playIndex = -1
    }

    /**
     * Rebuilds the header for the state changeState just set, using the same mapping as
     * initMicroType without its 100 ms delay or socket reconnect.
     */
    fun updateDetail() {
        if (microState == 0) {
            initMicroLivePre()
        } else if (microState == 1 || microState == 3) {
            initVideoPlaying()
        } else {
            initMicroLiveOver()
        }
    }

    /**
     * Handles one red-packet message. A packet past end_time is hidden; status 2 shows or
     * schedules it; status 3 closes the popup and countdown. For an unopened packet, redpack_type
     * 1 counts down rule.condition seconds, 2 can be opened at once, and 3 counts down to
     * start_time.
     */
    fun initRedPackage(msg: MSG_RedPackage) {
        if (currentTime > msg.end_time) {
            isRedShow = false
            findViewById<LinearLayout>(R.id.llRedPackage)?.visibility = View.GONE
        } else {
            if (msg.status == 2) {
                isRedShow = true
                // When isRob is 1, the packet shows as already opened, and a click shows the
                // received amount instead of opening the packet again.
                if (msg.isRob == 1) {
                    findViewById<LinearLayout>(R.id.llRedPackage)?.visibility = View.VISIBLE
                    //已领取红包更换图标
                    findViewById<TextView>(R.id.tv_timedown)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_red)?.setImageResource(R.drawable.hebei_red_opened)
                    findViewById<LinearLayout>(R.id.llRedPackage)?.setOnClickListener {
                        if (!UserInfo.isLogin(this)) {
                            LoginUtils.invokeLogin(this)
                            return@setOnClickListener
                        }
                        msg.moneyInfo?.run {
                            redPackage.openResult(
                                    this@HeBeiXMLDetailActivity,
                                    findViewById<FrameLayout>(R.id.headerLayout),
                                    receive_money
                            )
                        }
                    }
                } else {
                    findViewById<ImageView>(R.id.iv_red)?.setImageResource(R.drawable.hebei_redpackge)
                    //更换场次后才重置此次红包点击状态
                    if (lastRed != msg.scene_code) {
                        // A repeated scene_code returns here, before the rob listener below is
                        // replaced.
                        lastRed = msg.scene_code
                    } else return
                    when (msg.redpack_type) {
                        1 -> {
                            if (null != msg.rule) {
                                //红包出现，重置定时器
                                setTimerDown(msg.rule!!.condition * 1L * 1000L, msg.start_time, msg)
                            }
                        }
                        2 -> {
                            findViewById<LinearLayout>(R.id.llRedPackage)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_timedown)?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llRedPackage)?.setOnClickListener {
                                if (!UserInfo.isLogin(this)) {
                                    LoginUtils.invokeLogin(this)
                                    return@setOnClickListener
                                }
                                redPackage.openRed(
                                        this@HeBeiXMLDetailActivity,
                                        findViewById<FrameLayout>(R.id.headerLayout), 0L, msg)
                            }
                        }
                        3 -> {
                            // For example, start_time 120 s after currentTime gives 120000 ms, and
                            // the packet becomes visible from start_time - advance_time.
                            setTimerDown((msg.start_time - currentTime) * 1000, msg.start_time - msg.advance_time, msg)
                        }
                    }
                }
                // After a successful grab the icon switches to the opened one and later taps show
                // the amount. The report sends "false" for 0.0 and "true" otherwise.
                redPackage.updateImage = (object : RedPackage.onRobListener {
                    override fun updateRobImage(money: Double) {
                        ReportManager.getInstance().get_red_pocket_on_live_show(articleItem?.id.toString(), articleItem?.title,
                                msg.redpack_type.toString(), if (money == 0.0) "false" else "true", articleItem?.author, articleItem?.Author)
                        findViewById<ImageView>(R.id.iv_red)?.setImageResource(R.drawable.hebei_red_opened)
                        findViewById<LinearLayout>(R.id.llRedPackage)?.setOnClickListener {
                            redPackage.openResult(findViewById<FrameLayout>(R.id.headerLayout).context, findViewById<FrameLayout>(R.id.headerLayout), money)
                        }
                    }
                })
            } else if (msg.status == 3) {
                findViewById<LinearLayout>(R.id.llRedPackage)?.visibility = View.GONE
                isRedShow = false
                redPackage.closePopWindow()
                try {
                    redPackage.countDownTimer?.cancel()
                } catch (ex: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Shows the packet once currentTime reaches openTime. A type-3 packet already past start_time
     * needs no countdown and remainTime becomes 0; otherwise the countdown runs. The first label
     * is total formatted as mm:ss, e.g. 90000 ms shows 01:30, and RedPackage updates it
     * afterwards.
     */
    private fun setTimerDown(total: Long, openTime: Long, msg: MSG_RedPackage) {
        var remainTime = total
        //可开放抢红包
        if (currentTime >= openTime) {
            findViewById<LinearLayout>(R.id.llRedPackage)?.visibility = View.VISIBLE
            if (msg.redpack_type == 3 && currentTime >= msg.start_time) {
                findViewById<TextView>(R.id.tv_timedown)?.visibility = View.GONE
                remainTime = 0
            } else {
                if (msg.redpack_type == 3) {
                    // Type 3 recomputes the wait from the current clock, e.g. 45 seconds left
                    // gives 45000 ms.
                    remainTime = (msg.start_time - currentTime) * 1000
                }
                findViewById<TextView>(R.id.tv_timedown)?.visibility = View.VISIBLE
                redPackage.downTime(remainTime)
            }
        }
        var date = Date(total)
        var formatter = SimpleDateFormat("mm:ss")
        var dateValue = formatter.format(date)
        findViewById<TextView>(R.id.tv_timedown)?.text = dateValue.toString()
        redPackage.updateTimeListener = (object : RedPackage.OnTimeDownListener {
            override fun updateTime(time: String) {
                findViewById<TextView>(R.id.tv_timedown)?.text = time
            }

            override fun finishDown() {
                findViewById<TextView>(R.id.tv_timedown)?.visibility = View.GONE
                // The click listener below captures remainTime, so after finishDown openRed
                // receives 0.
                remainTime = 0
            }

        })
        findViewById<LinearLayout>(R.id.llRedPackage)?.setOnClickListener {
            if (!UserInfo.isLogin(this)) {
                LoginUtils.invokeLogin(this)
                return@setOnClickListener
            }
            redPackage.openRed(this@HeBeiXMLDetailActivity, findViewById<FrameLayout>(R.id.headerLayout), remainTime, msg)
        }
    }

    /**
     * Your own messages use the custom color and others use white; every item gets speed 3 and
     * size 30.
     */
    fun addDanmu(msg: String, own: Boolean) {
        var item = DanmuItem()
        item.text = msg
        item.speed = 3
        if (own) {
            item.color = Color.parseColor("#011A9E")
        } else
            item.color = Color.WHITE
        item.size = 30F
        findViewById<DanmuView>(R.id.danmuView)?.add(item)
    }

    /**
     * Called by updateTime with server seconds; the Timer keeps counting up from this value.
     */
    fun updateCurrentTime(current: Long) {
        currentTime = current
    }

    /**
     * Pauses without stopping, so the stream can be resumed.
     */
    fun stopPlay(){
        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.pause()
    }

    /**
     * The page draws its own header, so the base title bar is off and the status bar is black with
     * light text.
     */
    override fun showTitleBar(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }
}
