/*
 * Runs a live-broadcast screen that shows one of three views, chosen from the broadcast's start
 * and end times: a countdown before the start, the video player while live or during playback, or
 * an end panel. onCreate reads the intent, then getNewsDetail and getLiveDetail fetch data; the
 * detail response feeds setData, which connects the web socket, fills the header and calls
 * changeState, and after that the first comment page is requested. microState is the shared mode
 * flag (0 before start, 1 live, 2 ended, 3 playback), and changeState, the countdown end, the end
 * runnable and the playback button all rewrite it. Socket messages arrive off the UI thread and
 * are moved onto it before they update comments, mute state, red packets or times. A
 * once-per-second timer advances currentTime in seconds, and the red-packet logic compares that
 * value with server timestamps.
 */
package com.torvarex.moudle_live

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.moudle_live.R
import com.torvarex.moudle_live.adapter.LiveCommentAdapter
import com.torvarex.moudle_live.view.player.StandardVideoController
import com.quaroTo.ReportManager
import com.google.gson.Gson
import com.gardavia.bean.HeBeiLiveDetail
import com.gardavia.bean.ListData
import com.gardavia.socket.LiveWSS
import com.gardavia.socket.mod.MSG_BulletScreenFlag
import com.gardavia.socket.mod.MSG_Comment
import com.gardavia.socket.mod.MSG_CommentFlag
import com.gardavia.socket.mod.MSG_RedPackage
import com.gardavia.socket.mod.MSG_UserInfo
import com.gardavia.view.RedPackage
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.StatusBarProxy
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.quanzi.model.BaseDataListBean
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_live_play.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * The activity itself implements the click, socket, comment popup and pull-to-refresh callbacks,
 * so it is the single receiver for all of them; onDestroy must release the player, close the
 * socket and cancel the timers it started.
 */
class LivePlayActivity : StyleSetActivity(), View.OnClickListener, LiveWSS.OnSocketMessageListener,
    CommentPopupWindow.OnCommentListener, CommentPopupWindow.OnCommentPublishListener, OnRefreshListener {
    override fun getLayoutResID() = R.layout.activity_live_play
    /**
     * Raw start and end strings from the live detail; changeState parses them into startLong and
     * endLong as epoch milliseconds, and appointment sends the raw strings.
     */
    var startTime: String? = null
    var endTime: String? = null
    var startLong: Long = 0
    var endLong: Long = 0
    /**
     * Rebuilt in initPlayingView and set to null whenever the mode changes, so every use of it
     * goes through ?.
     */
    var controller: StandardVideoController? = null
    /**
     * Read from the IS_LANDSCAPE extra; true puts a 16:9 player under the title on a black
     * background, while false keeps the player where the layout places it.
     */
    var isLandscape: Boolean = false
    var commentAdapter: LiveCommentAdapter? = null
    var newsDetailInvoker: NewsDetailInvoker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned ahead of super.onCreate, so any base-class setup that runs there already sees
        // the live flag.
        isLive = true
        super.onCreate(savedInstanceState)
        // The guard avoids registering twice; loginState is the subscriber method.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initExtrasData()
        live_view.addLikeImages(
                R.drawable.like1,
                R.drawable.like2,
                R.drawable.like3,
                R.drawable.like4,
                R.drawable.like5,
                R.drawable.like6,
                R.drawable.like7)
        // Likes only animate for logged-in users; the hearts themselves come from showLikeEffects.
        likeClickListener = View.OnClickListener {
            if (UserInfo.isLogin(this))
                showLikeEffects()
        }

        // The listener is set before setData opens any connection, so no message reaches the
        // socket without onSocketMessage in place.
        liveWSS.setMessageListener(this)
        closeIV.setOnClickListener { finish() }
        (titleTextView.layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarProxy.getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.dimen10)
        // The title's top margin set above is the status-bar height plus a fixed dimension,
        // because the window draws behind the transparent status bar; requestLayout applies the
        // changed params.
        titleTextView.requestLayout()
        setTitleView()
        mRefreshLayout.setOnRefreshListener(this)
        commentAdapter = LiveCommentAdapter(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = commentAdapter
        // An empty click listener makes the info panel consume taps, so they do not fall through
        // to the views beneath it.
        infoContainer.setOnClickListener {}
        scrollToBottom.setOnClickListener(scrollToBottomListener)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false only when the list sits at its bottom, so
                // autoScroll is true exactly while the newest comment is in view; onSocketMessage
                // reads it to decide whether to follow new comments.
                if (mRecyclerView.canScrollVertically(1)) {
                    Log.e("X_onScrolled", "false")
                    autoScroll = false
                } else {
                    autoScroll = true
                    Log.e("X_onScrolled", "true")
                }

            }

        })
        if (isLandscape) {
            tvLetmeSay.setBackground(ContextCompat.getDrawable(this, R.drawable.live_202020_shape))
            rootView.setBackgroundColor(Color.BLACK)
            commentAdapter?.iLandscapeColor = true

            (player.layoutParams as ConstraintLayout.LayoutParams).apply {
                // With height 0 and ratio "h,16:9", the height is derived from the width: a 1080
                // px wide player gets about 607 px. The top and bottom parent anchors are cleared
                // so only the title bar constrains the top.
                topToBottom = R.id.titleContainer
                topToTop = ConstraintSet.UNSET
                bottomToBottom = ConstraintSet.UNSET
                height = 0
                dimensionRatio = "h,16:9"
            }
            player.requestLayout()
            (commentListLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = 0
                // The comment list then starts below the player after a fixed gap and takes the
                // remaining height.
                topToBottom = R.id.player
                topMargin = resources.getDimensionPixelSize(R.dimen.dime_77)
            }
            commentListLayout.requestLayout()
            // Toggles full screen and reports the event with the article's fields; this button is
            // wired only in landscape mode.
            fullScreenTV.setOnClickListener {
                controller?.toggleFullScreen()
                ReportManager.getInstance()
                    .fullscreen_play_video(articleItem?.vid,articleItem?.type.toString(),articleItem?.id.toString(),articleItem?.title,articleItem?.id.toString(),articleItem?.title,articleItem?.referName,articleItem?.author,articleItem?.getAuthor(), "")
            }
        }
        // Both requests start at once, but only getLiveDetail drives the player mode and the first
        // comment page.
        getNewsDetail()
        getLiveDetail()
        // After 500 ms the like animation runs once on its own if the like bar is visible; the
        // null check covers the case where the view is absent.
        player.postDelayed( Runnable {
            if (linear_like_layout !=null && linear_like_layout.visibility == View.VISIBLE) showLikeEffects()
        },500)
        commentDialogFram.onCommentPublishListener = this
        // currentTime counts seconds; this timer adds one per second on its own thread, and
        // updateTime can resync it from the server.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
               currentTime = currentTime + 1
            }
        }, 0, 1000)

    }

    /**
     * Counts the like animations still running; showLikeEffects proceeds while the count is 0 to
     * 3, so at most four animations overlap.
     */
    var countLimit = 0
    private fun showLikeEffects() {
        if (countLimit > 3) {
            return
        }
        countLimit++
        var timer = Timer()
        // Each timer goes into timerList so onDestroy can cancel any that are still running.
        timerList.add(timer)
        val startTime = System.currentTimeMillis()
        // Ticks every 400 ms starting immediately and adds one heart on the UI thread per tick.
        // The first tick after 4000 ms adds its heart, then cancels and frees its slot in
        // countLimit, so one call yields about a dozen hearts.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Timer threads can outlive the screen, so each tick checks that the activity
                    // is still alive before touching views.
                    if (isFinish || isDestroyed) {
                        return@runOnUiThread
                    }
                    live_view.addFavor()
                    if (System.currentTimeMillis() - startTime > 4000) {
                        timer.cancel()
                        timerList.remove(timer)
                        countLimit--
                    }
                }
            }

        }, 0, 400)
    }

    private fun initExtrasData() {
        isLandscape = intent.getBooleanExtra("IS_LANDSCAPE", false)

        // A deep link carries articleid, title and cname as query parameters; otherwise the
        // catalog and article arrive as parcelables and MICRO_STATE may preset the mode.
        val uri = intent.data
        if (uri != null) {
            val articleid = uri.getQueryParameter("articleid")
            val title = uri.getQueryParameter("title")
            val cname = uri.getQueryParameter("cname")

            catalogItem = CatalogItem()
            catalogItem!!.catname = cname

            articleItem = ArticleItem()
            try {
                articleItem.title = title
                // An empty or missing articleid leaves the id at its default; a non-numeric one
                // throws and is caught, which keeps the title already set.
                if (TextUtils.isEmpty(articleid).not()) {
                    articleItem.id = articleid!!.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            catalogItem = intent.getParcelableExtra("catalog")
            articleItem = intent.getParcelableExtra("data")
            microState = intent.getIntExtra("MICRO_STATE", -1)
        }
        try {
            // The category and navigate_id extras apply on both paths and overwrite what the deep
            // link or parcelable supplied, with null when the extras are absent.
            if (null == catalogItem) catalogItem = CatalogItem()
            catalogItem!!.catalog_type = intent.getStringExtra("category")
            catalogItem!!.catid = intent.getStringExtra("navigate_id")

            // Fallback when neither path produced an article. A missing or non-numeric article_id
            // throws at toLong inside this try; the exception is printed and the rest of the new
            // item's fields stay unset.
            if (articleItem == null) {
                articleItem = ArticleItem()
                val news_id = intent.getStringExtra("article_id")
                articleItem.id = news_id.toLong()
                articleItem.summary = intent.getStringExtra("summary")
                articleItem.title = intent.getStringExtra("title")
                articleItem.url = intent.getStringExtra("url")
                articleItem.isAdvertisement = intent.getIntExtra("isAdvertisement", 0)
                articleItem.isBarrage = intent.getIntExtra("isBarrage", 0)
                articleItem.referSourceID = intent.getStringExtra("ReferSourceID")
                articleItem.isComment = intent.getStringExtra("isComment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Records a read for the article once the intent has been parsed.
        if (articleItem != null) {
            ReadsInterfaceUtils.addReads(this, articleItem)
        }
    }

    override fun orderView() {
        // Rebuilds the bottom bar in a fixed order (back button, comment box, share, collection,
        // like), taking each prepared view from the map by key.
        val viewMap: Map<String, View?> = prepareOriginalViewMap()
        bottomBarLayout.removeAllViews()
        bottomBarLayout.addView(bottomBack)
        bottomBarLayout.addView(viewMap["comment_box"])
        bottomBarLayout.addView(viewMap["share_button"])
        bottomBarLayout.addView(viewMap["collection_button"])
        bottomBarLayout.addView(viewMap["good_button"])

    }

    var page = 1
    /**
     * Loads one page of ten comments for the article by page number. onRefresh raises page first,
     * and a failed or unsuccessful response lowers it again, so the next pull requests the same
     * page.
     */
    private fun getCommentList() {
        val params = JSONObject()
        params.put("pageNumber", "$page")
        params.put("pageSize", "10")
        params.put("relaId", "${articleItem.id}")
        val requestBody: RequestBody =
                RequestBody.create(
                        MediaType.parse("application/json; charset=UTF-8"),
                        params.toString())
        SpiderCmsApi.getSpiderCmsApi(this).getCommentList(requestBody, "${getString(R.string.tenantid)}")
                .enqueue(object : Callback<BaseDataListBean<MSG_Comment>> {
                    override fun onResponse(
                        call: Call<BaseDataListBean<MSG_Comment>>,
                        response: Response<BaseDataListBean<MSG_Comment>>
                    ) {
                        if (isFinish || isDestroyed) {
                            return
                        }
                        // Refresh is re-enabled and the spinner stopped before the body is
                        // checked, so a null body still leaves the layout usable.
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        val body = response.body() ?: return
                        if (body.isSuccess) {
                            val data = body.data ?: return
                            // Pull-to-refresh stays enabled only while the server reports another
                            // page; setHistory receives both the page number and the records, and
                            // the list then scrolls to its end.
                            mRefreshLayout.setEnableRefresh(data.isHasNextPage)
                            commentAdapter?.setHistory(page, data.pageRecords)
                            mRecyclerView.smoothScrollToPosition(commentAdapter?.data?.size?:0)
                        } else {
                            mRefreshLayout.setEnableRefresh(true)
                            mRefreshLayout.finishRefresh()
                            page--
                        }

                    }

                    // A network failure also rolls the page back and restores pull-to-refresh.
                    override fun onFailure(call: Call<BaseDataListBean<MSG_Comment>>, t: Throwable) {
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        page--
                    }

                })
    }

    var articleData: ListData? = null
    /**
     * Fetches the live detail. A true state is parsed into articleData and applied through
     * setData, and the comment list is requested whether or not state was true. Errors are
     * ignored, so a failed request leaves the initial layout and loads no comments.
     */
    private fun getLiveDetail() {
        DataInvokeUtil.getLanmeLorApi().getMicroDetail(articleItem.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    // Responses that arrive after the activity has closed are dropped.
                    if (isDestroyed || isFinish) return
                    try {
                        val data = t.optJSONObject("data")
                        if (t.optBoolean("state")) {
                            articleData = Gson().fromJson(
                                    data.toString(),
                                    ListData::class.java
                            )
                            setData()
                        }
                        getCommentList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    private fun getNewsDetail() {
        // On a successful response the fetched article replaces articleItem and refreshBottomStyle
        // redraws the bottom bar; failures are ignored.
        newsDetailInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
            override fun success(data: ArticleItemReciver?) {
                if (isFinish || isDestroyed) return
                if (data != null) {
                    if (data.state) {
                        articleItem = data.articleItem
                        refreshBottomStyle(articleItem, 1)
                    }
                }
            }

            override fun fault(data: Any?) {

            }
        })

        val userInfo: UserInfo = UserInfo.getUserInfo(baseContext)
        // catid falls back to an empty string when no catalog exists.
        var catid = if (catalogItem != null) catalogItem!!.catid else ""
        // Logged-in users go through the uid variant; the two calls take the user id and catid in
        // different argument positions.
        if (userInfo.isLogin) {
            newsDetailInvoker!!.getArticleByIdWithUid(
                    "" + articleItem.id,
                    catid,
                    userInfo.userid
            )
        } else {
            newsDetailInvoker!!.getArticleById(
                    "" + articleItem.id,
                    userInfo.userid, catid
            )
        }
    }

    /**
     * After a login change the socket is closed and, 2 s later, reopened for the same article id,
     * so the link is rebuilt after the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        liveWSS.disLinkSocket()
        // postDelayed on fullScreenTV schedules the reconnect on the main thread; if the view is
        // null, no reconnect is posted.
        fullScreenTV?.postDelayed(Runnable {
            liveWSS.linkSocket(LiveWSS.buildLinkSocket(this, "${articleData?.articleId}"))
        }, 2000)
    }

    private fun setData() {
        articleData?.run {

            // An empty notice is replaced by a fixed default text before it is added as an entry
            // in the comment list.
            if (liveNotice.isNullOrEmpty()) liveNotice = "欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。"
            commentAdapter?.addNotice("$liveNotice")
            // The socket is connected only here, once the article id is known; messages then
            // arrive in onSocketMessage.
            liveWSS.linkSocket(LiveWSS.buildLinkSocket(this@LivePlayActivity, "${articleData?.articleId}"))
            // With an authorId of 0, the author block keeps its layout visibility and no follow
            // lookup runs.
            if (authorId != 0L) {
                authorLayout.visibility = View.VISIBLE
                userLogo.load(userPic)
                this@LivePlayActivity.author.text = userNick
                // The follow icon appears only after the status lookup succeeds and is hidden on
                // failure; its selected state marks an existing follow.
                SpiderKit.getAttentionStatus(this@LivePlayActivity, "${authorId}", object : IAttentionCall {
                    override fun onAttentionResult(attention: Boolean) {
                        attentionIV.visibility = View.VISIBLE
                        attentionIV.isSelected = attention
                    }

                    override fun onAttentionFail() {
                        attentionIV.visibility = View.GONE
                    }
                })

                // Tapping follow hands the request and the icon update to
                // LivePlayActivityAttentionIconUpdater.
                attentionIV.setOnClickListener {
                    SpiderKit.attention(this@LivePlayActivity, "${articleData?.authorId}", LivePlayActivityAttentionIconUpdater(this@LivePlayActivity))
                }
            }
            // changeState picks the view mode from the times; a commentFlag of "1" opens
            // commenting to everyone.
            changeState(this)
            enableAllComment(commentFlag == "1")

            val options = RequestOptions().transform(BlurTransformation(this@LivePlayActivity))
            // The blurred background uses the cover image and falls back to the author picture
            // when imagepath is empty.
            Glide.with(this@LivePlayActivity).load(if (!TextUtils.isEmpty(imagepath))imagepath else userPic).apply(options).into(prepareAndEndIv)
            // A missing formatted hot number shows as 0.
            this@LivePlayActivity.hitCount.text = if (hot_number_format.isNullOrEmpty()) "0" else hot_number_format
            titleTextView.text = "$title"
            info1.text = "$title"
            this@LivePlayActivity.intro.text = "$intro"
            player.setBackDrawable("$imagepath")
        }
    }

    private fun initPreView() {
        // The countdown and end panels share this setup. In landscape the panel takes the same
        // 16:9 slot under the title as the player; in portrait the pre and end layouts are
        // centered horizontally with a fixed bottom margin.
        if (isLandscape) {
            (prepareAndEndLayout.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    topToBottom = R.id.titleContainer
                    topToTop = ConstraintSet.UNSET
                    bottomToBottom = ConstraintSet.UNSET
                    height = 0
                    dimensionRatio = "h,16:9"
                }
            prepareAndEndLayout.requestLayout()
        } else {
            (preLayout.layoutParams as FrameLayout.LayoutParams)
                    .apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen200)
                    }
            preLayout.requestLayout()
            (endLayout.layoutParams as FrameLayout.LayoutParams)
                    .apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen200)
                    }
            endLayout.requestLayout()
        }
        // Full screen is hidden because no video plays in these panels.
        fullScreenTV?.visibility = View.GONE
        prepareAndEndLayout.visibility = View.VISIBLE
    }

    private fun initPrePareView() {
        initPreView()
        preLayout.visibility = View.VISIBLE
        endLayout.visibility = View.GONE
        // Logged-in users get their booking state from the server; everyone else sees the unbooked
        // button.
        if (UserInfo.isLogin(this)) {
            articleItem?.apply {
                getAppointmentList(id)
            }
        } else {
            setPreButtonStyle(false)
        }
        // When the countdown reaches zero, the mode switches to live and the player starts without
        // refetching the detail.
        xmFooterPreCountDown.setOnCountdownEndListener {
            microState = 1
            initPlayingView()
        }
        try {
            // The countdown length is startLong minus now, so a start 90 s ahead counts 90000 ms.
            // If start throws ParseException, the screen counts one minute instead and moves
            // startLong to one minute from now.
            xmFooterPreCountDown.start(startLong - System.currentTimeMillis())
        } catch (e: ParseException) {
            e.printStackTrace()
            startLong = System.currentTimeMillis() + 60L * 1000
            xmFooterPreCountDown.start(60L * 1000)
        }

    }

    private fun initEndView() {
        initPreView()
        preLayout.visibility = View.GONE
        endLayout.visibility = View.VISIBLE
        // The end time text is shown only when an end time string exists.
        if (endTime.isNullOrEmpty()) {
            xmHeaderOverTime.visibility = View.GONE
        } else {
            xmHeaderOverTime.visibility = View.VISIBLE
            xmHeaderOverTime.text = endTime
        }
    }

    private fun initPlayingView() {
        prepareAndEndLayout.visibility = View.GONE
        // A fresh controller is built on each call; callers that switch modes first drop the old
        // one and release the player.
        controller = StandardVideoController(this)
        // The controller is given the mode and orientation before init.
        controller?.setState(microState, isLandscape)
        controller?.init()
        controller?.setGestureEnabled(false)
        player.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                // Full screen is offered only in landscape while prepared, playing or paused.
                // Errors and aborted starts hide it, and an error is also reported. Completion
                // leaves full screen.
                when (playState) {
                    VideoView.STATE_ERROR -> {
                        fullScreenTV.visibility = View.GONE

                        ReportManager.getInstance()
                            .report_live_show_problem("${articleData?.articleId.toString()}",articleData?.title,articleData?.type.toString(),articleData?.title, articleData?.articleId.toString(), "", "", "", "", "")
                    }
                    VideoView.STATE_START_ABORT -> {
                        fullScreenTV.visibility = View.GONE
                    }
                    VideoView.STATE_PREPARED,
                    VideoView.STATE_PLAYING,
                    VideoView.STATE_PAUSED -> {
                        if (isLandscape) fullScreenTV.visibility = View.VISIBLE
                    }
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        if (player.isFullScreen) controller?.toggleFullScreen()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }

        })
        player.setVideoController(controller)
        player.setPlayerFactory(IjkPlayerFactory.create())
        controller?.setTitle("${articleData?.title}")
        controller?.setErrorCompletePoster(if (!TextUtils.isEmpty(articleData?.imagepath))articleData?.imagepath else articleData?.userPic)
        controller?.setPoster("${articleData?.imagepath}")

        // Mode 3 plays the recorded playbackUrl; every other mode plays livePath.
        if (microState == 3) player.setUrl("${articleData?.playbackUrl}") else player.setUrl("${articleData?.livePath}")
        player.start()
        // Schedules the end-of-live switch for the moment endLong passes. Example: endLong 10
        // minutes ahead posts the runnable after 600000 ms; any pending runnable is removed first,
        // and none is posted if the end is already past.
        val time = endLong - System.currentTimeMillis()
        prepareAndEndLayout.removeCallbacks(runnable)
        if (time > 0) prepareAndEndLayout.postDelayed(runnable, time)


    }

    /**
     * -1 until set from the intent or by changeState; 0 before start, 1 live, 2 ended, 3 playback,
     * as changeState chooses them.
     */
    var microState = -1
    /**
     * Posted for the end time by initPlayingView and removed by changeState; it switches to the
     * end panel and pauses the video.
     */
    var runnable: Runnable = Runnable {
        if (isDestroyed || isFinish) {
            return@Runnable
        }
        microState = 2
        initEndView()
        player.pause()

        // The playback button shows only when playbackFlag is not 0 and playbackUrl is non-empty;
        // flag 1 with an empty URL still hides it.
        if (articleData?.playbackFlag == 0) {
            tobackplay.visibility = View.GONE
        } else if (articleData?.playbackUrl.isNullOrEmpty()) {
            tobackplay.visibility = View.GONE
        } else {
            tobackplay.visibility = View.VISIBLE
        }
        // Choosing playback tears down the controller and player, then reuses initPlayingView in
        // mode 3 so the recorded URL is loaded.
        tobackplay.setOnClickListener {
            controller?.removeAllViews()
            controller = null
            player?.release()
            microState = 3
            initPlayingView()
        }
    }

    private fun setTitleView() {
        titleTextView.setOnClickListener(this)
        titleExpand.setOnClickListener(this)
        closeInfo.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v) {
            titleTextView,
            titleExpand,
            closeInfo -> {
                // The three header views share one toggle, and titleExpand's selected flag records
                // whether the info panel is open. Open hides the panel and clears the header
                // background; closed shows it over a translucent black header. Then the flag
                // flips.
                if (titleExpand.isSelected) {
                    infoContainer.visibility = View.GONE
                    titleContainer.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    infoContainer.visibility = View.VISIBLE
                    titleContainer.setBackgroundColor(Color.parseColor("#cc000000"))
                }
                titleExpand.isSelected = !titleExpand.isSelected
            }
        }
    }

    var timer: Timer? = null
    /**
     * Created with the activity; setData connects it and onDestroy disconnects it.
     */
    var liveWSS = LiveWSS()
    override fun onResume() {
        super.onResume()
        player.resume()
    }

    /**
     * The show argument is ignored and the comment entry is always displayed.
     */
    override fun showLetMeSayWithConfig(show: Boolean) {
        showView(true, tvLetmeSay)
    }

    override fun getLikeStatus() {
        // Any exception from the like-state setup is swallowed, so a failure there does not stop
        // the screen.
        try {
            SupportManager.initLiveSupportViewState(
                this@LivePlayActivity,
                1, "${articleItem.id}", null, likeBadgeView
            )
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        // Releases the player, closes the socket, drops the EventBus subscription, and cancels the
        // seconds timer, the red-packet countdown and each like timer in timerList.
        super.onDestroy()
        player.release()
        liveWSS.disLinkSocket()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        try {
            timer?.cancel()
        } catch (e: Exception) {
        }
        try {
            redPackage.countDownTimer?.cancel()
        } catch (e: Exception) {
        }

        for (timer in timerList) {
            try {
                timer.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        newsDetailInvoker?.destory()
    }

    var autoScroll = true
    override fun onSocketMessage(type: Int, obj: Any?) {
        // Handling moves onto the UI thread. Type 1 sets the room-wide mute, 3 mutes this user
        // when forbidden is 1, 4 updates the red packet, 5 appends a comment and 7 replaces the
        // detail; type 2 is only cast, and other types are ignored.
        runOnUiThread {
            when (type) {
                1 -> enableAllComment((obj as MSG_CommentFlag).commentFlag == 1)
                2 -> (obj as MSG_BulletScreenFlag)
                3 -> enableComment((obj as MSG_UserInfo).forbidden == 1)
                4 -> initRedPackage(obj as MSG_RedPackage)
                5 -> {
                    val comment: MSG_Comment = obj as MSG_Comment
                    // autoScroll is captured when the comment arrives, so scrolling during the 200
                    // ms delay does not change the decision for this comment; the delay gives the
                    // list time to add the row before it scrolls.
                    val autoscroll = autoScroll

                    commentAdapter?.addData(comment)
                    scrollToBottom.postDelayed({
                        if (autoscroll) (mRecyclerView.smoothScrollToPosition(commentAdapter?.data?.size?:0))
                        else {
                            // If the user has scrolled up, a jump-to-bottom button appears instead
                            // of the list moving.
                            scrollToBottom.visibility = View.VISIBLE
                            scrollToBottom.setOnClickListener(scrollToBottomListener)
                        }

                    }, 200)
                }
                7 -> {
                    val detail: ListData = (obj as HeBeiLiveDetail).data
                    var item = articleData
                    if (item?.intro != detail.intro) {
                        intro.text = detail.intro
                    }

                    // Only a changed start or end time calls changeState, which rebuilds the
                    // player; a changed intro just updates its text.
                    val timeChanged = detail.startTime != articleData?.startTime || detail.endTime != articleData?.endTime
                    articleData = detail
                    if (timeChanged) {
                        changeState(detail)
                    }
                }
            }
        }

    }

    /**
     * Hides itself and drops its listener until the next comment that arrives off-screen re-arms
     * it, then resumes following new comments.
     */
    private val scrollToBottomListener = View.OnClickListener {
        scrollToBottom.setOnClickListener(null)
        scrollToBottom.visibility = View.INVISIBLE
        autoScroll = true
        mRecyclerView.smoothScrollToPosition(commentAdapter?.data?.size?:0)
    }

    /**
     * true enables the comment entry with its normal label; false disables it and shows the
     * room-wide mute label.
     */
    private fun enableAllComment(enable: Boolean) {
        if (enable) {
            tvLetmeSay.isEnabled = true
            tvLetmeSay.text = "评论一下"
        } else {
            tvLetmeSay.text = "全员禁言中..."
            tvLetmeSay.isEnabled = false
        }
    }

    /**
     * The meaning is inverted compared with enableAllComment: it receives forbidden == 1, so true
     * is the muted case and disables the entry.
     */
    private fun enableComment(enable: Boolean) {
        if (enable) {
            tvLetmeSay.text = "禁言中..."
            tvLetmeSay.isEnabled = false
        } else {
            tvLetmeSay.isEnabled = true
            tvLetmeSay.text = "评论一下"
        }
    }


    override fun onComment(content: String, beReplayUserName: String?, beReplayUserId: String?) {
        super.onComment(content, beReplayUserName, beReplayUserId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh loads the next page, and refresh stays disabled until the response
        // arrives, so repeated pulls cannot skip pages.
        page++
        mRefreshLayout.setEnableRefresh(false)
        getCommentList()
    }

    override fun onComment(content: String?) {
        // Each published comment is reported.
        ReportManager.getInstance().live_submit_comment(content)
    }

    /**
     * 更新时间
     * **/
    override fun updateTime(time: String) {
        // The string must parse as a Long; a non-numeric value throws NumberFormatException.
        currentTime = time.toLong()
    }


    /**
     * scene_code of the last unrobbed packet already set up; a repeated message with the same code
     * returns early, so its countdown is not restarted.
     */
    var lastRed: String? = null
    val timerList: MutableList<Timer> = ArrayList()
    /**
     * Seconds since the epoch; it is compared with the packet's start_time, end_time and
     * advance_time, which this code treats as seconds.
     */
    var currentTime = System.currentTimeMillis() / 1000
    val redPackage = RedPackage()
    /**
     * A packet whose end_time has passed is hidden. Status 2 shows an active packet, handled by
     * isRob and redpack_type; status 3 hides it, closes its popup and stops its countdown.
     */
    fun initRedPackage(msg: MSG_RedPackage) {
        if (currentTime > msg.end_time) {
            llRedPackage?.visibility = View.GONE
        } else {
            if (msg.status == 2) {
                // With isRob 1 the opened image shows, and a tap shows the received amount or asks
                // a guest to log in.
                if (msg.isRob == 1) {
                    llRedPackage?.visibility = View.VISIBLE
                    tv_timedown?.visibility = View.GONE
                    iv_red?.setImageResource(com.fenralia.app.newsmodule.R.drawable.hebei_red_opened)
                    llRedPackage?.setOnClickListener {
                        //判断是否登陆成功
                        if (UserInfo.isLogin(this)){
                            msg.moneyInfo?.run {
                                redPackage.openResult(this@LivePlayActivity, mRefreshLayout, receive_money)
                            }
                        } else LoginUtils.invokeLogin(this)

                    }
                } else {
                    iv_red?.setImageResource(com.fenralia.app.newsmodule.R.drawable.hebei_redpackge)
                    if (lastRed == msg.scene_code) {
                        return
                    }
                    lastRed = msg.scene_code
                    // Type 1 becomes visible from start_time with a countdown of rule.condition
                    // seconds, and type 2 can be opened at once. Type 3 counts down to start_time
                    // and shows advance_time seconds early: with start_time 1000, advance_time 60
                    // and currentTime 950, total is 50000 ms and openTime is 940, so it shows a 50
                    // s countdown.
                    when (msg.redpack_type) {
                        1 -> {
                            msg.rule?.run {
                                setTimerDown(condition*1000L,msg.start_time,msg)
                            }
                        }
                        2 -> {
                            llRedPackage?.visibility = View.VISIBLE
                            tv_timedown?.visibility = View.GONE
                            llRedPackage?.setOnClickListener {
                                //判断是否登陆成功
                                if (UserInfo.isLogin(this)) redPackage.openRed(this, mRefreshLayout, 0, msg)
                                else LoginUtils.invokeLogin(this)
                            }
                        }
                        3 -> {
                            setTimerDown((msg.start_time - currentTime) * 1000, msg.start_time - msg.advance_time, msg)
                        }
                    }

                }

                // After a rob, the image switches to opened and taps show the amount; a money
                // value of 0.0 is reported as "false".
                redPackage.updateImage = object : RedPackage.onRobListener {
                    override fun updateRobImage(money: Double) {
                        ReportManager.getInstance()
                            .get_red_pocket_on_live_show("${articleItem?.id}",articleItem?.title,msg.redpack_type.toString(),if(money==0.0)"false" else "true",articleItem?.author,articleItem?.Author)
                        iv_red?.setImageResource(com.fenralia.app.newsmodule.R.drawable.hebei_red_opened)
                        llRedPackage?.setOnClickListener {
                            redPackage.openResult(this@LivePlayActivity, mRefreshLayout, money)
                        }
                    }

                }
            } else if (msg.status == 3) {
                llRedPackage?.visibility = View.GONE
                redPackage.closePopWindow()
                try {
                    redPackage.countDownTimer?.cancel()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * total is the countdown in ms and openTime the second from which the packet shows; before
     * openTime nothing is made visible, though the label and tap handler are still set. Type 3 at
     * or after start_time skips the countdown with total1 set to 0. total1 is what a tap passes to
     * openRed, and it drops to 0 when the countdown finishes.
     */
    private fun setTimerDown(total: Long, openTime: Long, msg: MSG_RedPackage) {
        var total1 = total
        if (currentTime >= openTime) {
            llRedPackage?.visibility = View.VISIBLE
            if ((msg.redpack_type) == 3 && currentTime >= msg.start_time) {
                tv_timedown?.visibility = View.GONE
                total1 = 0
            } else {
                if ((msg.redpack_type) == 3) total1 = (msg.start_time - currentTime) * 1000

                tv_timedown?.visibility = View.VISIBLE
                redPackage.downTime(total1)
            }
        }
        // The label starts from the original total formatted as minutes and seconds, so 50000 ms
        // reads 00:50.
        tv_timedown?.text = SimpleDateFormat("mm:ss").format(Date((total)))
        redPackage.updateTimeListener = object : RedPackage.OnTimeDownListener {
            override fun updateTime(time: String) {
                tv_timedown?.text = time
            }

            override fun finishDown() {
                tv_timedown?.visibility = View.GONE
                total1 = 0
            }
        }
        llRedPackage?.setOnClickListener {
            if (UserInfo.isLogin(this)) {
                redPackage.openRed(this, mRefreshLayout, total1, msg)
            }else LoginUtils.invokeLogin(this)
        }
    }

    override fun setWhiteBottomButton() {
        isWhiteColor = true
    }

    /**
     * Times are parsed as yyyy-MM-dd HH:mm:ss in the device time zone. A start still ahead gives
     * 0, and a time between start and end gives 1. After the end it gives 3 when playbackFlag is 1
     * and playbackUrl is non-empty, otherwise 2.
     */
    fun changeState(data: ListData) {
        startTime = data.startTime
        endTime = data.endTime
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        startLong = format.parse(startTime).time
        endLong = format.parse(endTime).time
        val currentTimeMillis = System.currentTimeMillis()
        microState = when {
            // 直播前
            currentTimeMillis <= startLong -> {
                0
            }
            else -> {
                if (currentTimeMillis >= endLong) {
                    if (data.playbackFlag == 1 && data.playbackUrl?.length ?: 0 > 0) 3 else 2
                } else {
                    1
                }
            }
        }
        // The old controller, the player and the pending end runnable are discarded first, so the
        // chosen view starts from a released player.
        controller?.removeAllViews()
        controller = null
        player?.release()
        prepareAndEndLayout.removeCallbacks(runnable)
        // Only playback mode carries the replay icon on the title.
        if(microState==3){
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.hebei_icon_component_live_status_huikan),null,null,null)
        }else titleTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)

        when (microState) {
            0 -> {
                initPrePareView()
            }
            1 -> {
                initPlayingView()
            }
            2 -> {
                initEndView()
            }
            3 -> {
                initPlayingView()
            }
        }
    }

    /**
     * The screen has no title bar and draws under a transparent status bar.
     */
    override fun showTitleBar() = false

    override fun getFitSystemWindow() = false

    override fun getStatusBarColor() = Color.TRANSPARENT

    /**
     * pre true shows the booked label on grey, and a tap cancels. false shows the booking label in
     * the app's main color with an icon, and a tap books. Guests are first sent to login with
     * request code 119.
     */
    fun setPreButtonStyle(pre: Boolean) {
        val buttonBg = xmFooterPreMake.background as GradientDrawable
        if (pre) {
            xmFooterPreMake.text = "已预约"
            buttonBg.setColor(Color.parseColor("#BFC6D8"))
            xmFooterPreMake.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            xmFooterPreMake.text = "预约"
            buttonBg.setColor(
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
            )
            xmFooterPreMake.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, com.fenralia.app.newsmodule.R.drawable.hebei_yuyue), null, null, null)
        }
        xmFooterPreMake.background = buttonBg
        xmFooterPreMake.setOnClickListener {
            if (!UserInfo.isLogin(this)) {
                LoginUtils.invokeLogin(this, Intent(), 119)
                return@setOnClickListener
            }
            if (pre) {
                cancelAppointment(articleItem.id)
            } else {
                ReportManager.getInstance().appointment_live_show(articleData?.articleId.toString(),articleData?.title,articleData?.authorId.toString(),articleData?.author)
                val pushTime =
                        AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                                .otherFunction.push_appointment_time
                // Booking closes push_appointment_time minutes before the start. With a value of
                // 10, a start 5 minutes away gives 300000 < 600000 ms, so a toast refuses the
                // booking.
                if (startLong - System.currentTimeMillis() < pushTime * 60 * 1000) {
                    val inflate = LayoutInflater.from(this).inflate(com.fenralia.app.newsmodule.R.layout.toast_view, null)
                    inflate.findViewById<TextView>(com.fenralia.app.newsmodule.R.id.tv_content).text = "精彩内容即将开始\n距离直播开始${pushTime}分钟内\n无法预约"
                    toastCenter(this, inflate)
                    return@setOnClickListener
                }
                // The booking is sent only once startLong holds a parsed start time.
                if (startLong != 0L) {
                    appointment(articleItem)
                }
            }
        }

    }

    /**
     * Cancels with the appointment id stored for the article in appointmentMap; a missing entry is
     * sent as the text "null". The button is unclickable and the progress bar shows until a
     * response or error arrives.
     */
    fun cancelAppointment(articleItemId: Long) {
        progressBar.visibility = View.VISIBLE
        val requestParams = LinkedHashMap<String, Any>()
        requestParams["id"] = "${appointmentMap[articleItemId]}"
        xmFooterPreMake.isClickable = false
        DataInvokeUtil.getLanmeLorApi().cancelAppointment(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: JSONObject) {
                        progressBar.visibility = View.GONE
                        xmFooterPreMake.isClickable = true
                        if (t.optBoolean("state")) {
                            setPreButtonStyle(false)
                            toastCenter(this@LivePlayActivity, "取消预约成功")
                        } else {
                            toastCenter(this@LivePlayActivity, "取消预约失败")
                        }
                    }

                    override fun onError(e: Throwable) {
                        progressBar.visibility = View.GONE
                        xmFooterPreMake.isClickable = true
                    }

                })

    }

    /**
     * Books with a fixed type of 15 plus the article's id and title; the start and end strings are
     * sent only when known. On success the returned appointment id is kept in appointmentMap so
     * cancelAppointment can send it.
     */
    fun appointment(item: ArticleItem) {
        progressBar.visibility = View.VISIBLE
        val requestParams = LinkedHashMap<String, Any>()
        requestParams["user_id"] = UserInfo.userinfo.userid
        requestParams["title"] = item.title ?: ""
        requestParams["type"] = 15
        requestParams["content_id"] = item.id
        startTime?.run {
            requestParams["start_time"] = this
        }
        endTime?.run {
            requestParams["end_time"] = this
        }
        xmFooterPreMake.isClickable = false
        DataInvokeUtil.getLanmeLorApi().appointment(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: JSONObject) {
                        progressBar.visibility = View.GONE
                        xmFooterPreMake.isClickable = true
                        if (t.optBoolean("state")) {
                            t.optJSONObject("data").run {
                                appointmentMap[item.id] = optInt("id")
                            }
                            setPreButtonStyle(true)
                            toastCenter(this@LivePlayActivity, "预约成功")
                        } else {
                            toastCenter(this@LivePlayActivity, "预约失败")
                        }
                    }

                    override fun onError(e: Throwable) {
                        progressBar.visibility = View.GONE
                        xmFooterPreMake.isClickable = true
                    }
                })
    }

    /**
     * Maps content id to appointment id for the current user; getAppointmentList and appointment
     * fill it, and cancelAppointment reads it.
     */
    var appointmentMap: MutableMap<Long, Int> = LinkedHashMap()
    /**
     * Clears the map, then loads the user's appointment list with the fixed arguments shown and
     * records each entry's content_id and id.
     */
    fun getAppointmentList(contentID: Long) {
        appointmentMap.clear()
        DataInvokeUtil.getLanmeLorApi()
                .getAppointmentList(UserInfo.getUserInfo(this).userid, 1, "${contentID}", 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: JSONObject) {
                        if (t.optBoolean("state")) {
                            t.optJSONObject("data")?.run {
                                optJSONArray("meta")?.run {
                                    // Only entries in the meta array are read; if data or meta is
                                    // missing, the map stays empty.
                                    repeat(length()) {
                                        appointmentMap[getJSONObject(it).optLong("content_id")] = getJSONObject(it).optInt("id")
                                    }

                                }
                            }
                        }
                        // The button style follows whether contentID is in the map, on success and
                        // on error alike, so an error shows the unbooked style.
                        setPreButtonStyle(appointmentMap.containsKey(contentID))
                    }

                    override fun onError(e: Throwable) {
                        setPreButtonStyle(appointmentMap.containsKey(contentID))
                    }

                })

    }
}
