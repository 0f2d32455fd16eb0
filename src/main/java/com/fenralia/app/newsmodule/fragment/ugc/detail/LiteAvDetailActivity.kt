/*
 * Plays a vertically paged list of short videos through one shared VideoView, which is detached
 * from the old page and added to the selected page each time the selection changes, and shows the
 * current video's title, like, collect, comment and share controls. onCreate either requests a
 * single detail by id or reads a LiteAvStartMod and calls initView. initView fills items, builds
 * the player before the pager, and starts mPlayPosition once the pager has laid out. Each page
 * change runs startPlay and then setVideoInfo, which rebinds the overlay and requests the next
 * page near the end of the list. success merges that page into items, skipping duplicates and
 * respecting limitVideoCount.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.torvarex.project.shanshipin.activity.IVideoSizeChange
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.google.android.graphics.SelectStateDrawable
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentDialogFragment
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.share.ShareWrap
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.tencent.mm.opensdk.utils.Log

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class LiteAvDetailActivity : HandleDataCollectActivity(), DataInvokeCallBack<ArticleListData>, ILikesNumUpdate, CollectionController.CollectStatusListener {

    /**
     * Created in initView and shared by both the share row and the top "more" button;
     * onBackPressed dismisses it before leaving the screen.
     */
    var shareWrap: ShareWrap? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_liteav_detail;
    }

    /**
     * Thumbnail of the page that currently holds the player. setVideoView assigns it, so it is
     * only initialised once a page has started playing.
     */
    lateinit var thumb: View
    /**
     * The single player instance that startPlay moves between pages. Its layout params are
     * rewritten twice: first to 0x0 in setVideoView, then in the size callback once the video size
     * is known.
     */
    internal var player: VideoView<AbstractPlayer>? = null
    private lateinit var mController: TikTokController
    /**
     * Backing list handed to LiteAvDetailAdapter by reference, so every append here must be
     * followed by adapter.notifyDataSetChanged().
     */
    internal val items = mutableListOf<ArticleItem>();
    private lateinit var mPreloadManager: PreloadManager;
    /**
     * Index of the page the player is attached to. setVideoView updates it last, so onPageSelected
     * can compare a new position against the previous one.
     */
    var mPlayPosition = 0

    /**
     * Must run before initViewPager, because startPlay uses player and the lateinit mController.
     */
    private fun initVideoView() {
        player = VideoView(this)
        player?.setLooping(true)

        // The render factory reports the decoded size. The player then fills the width, wraps its
        // height and centres vertically, replacing the 0x0 params set in setVideoView.
        player?.setRenderViewFactory(TikTokRenderViewFactory.create(object : IVideoSizeChange {
            override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                player?.layoutParams?.also {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    (it as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                    player?.layoutParams = it
                }

            }

        }))

        mController = TikTokController(this)
        // Feeds playback time straight into the seek bar, so its max is the duration and its
        // progress is the position in the same units that seekTo later receives.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                findViewById<SeekBar>(R.id.seekbar)?.max = duration
                findViewById<SeekBar>(R.id.seekbar)?.progress = position
            }
        }

        player?.addOnStateChangeListener((object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            // The first when starts or stops the controller's progress updates: only states 3 and
            // 7 keep them running. The second when swaps the thumbnail and play/stop icon for
            // states 0, 3 and 4 only; other states leave them as they are.
            override fun onPlayStateChanged(playState: Int) {
                Log.e("wywwy", "${playState}")
                when (playState) {
                    3, 7 -> {
                        mController.startProgress()
                    }
                    else -> {
                        mController.stopProgress()
                    }
                }
                when (playState) {
                    0 -> {
                        thumb.visibility = View.VISIBLE
                    }
                    3 -> {
                        thumb.visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_playing)
                        // The playing icon is shown for 100 ms and then cleared, while the stop
                        // icon for state 4 stays until the next state change.
                        Handler().postDelayed(Runnable {
                            findViewById<ImageView>(R.id.iv_isplay).setImageResource(0)
                        }, 100)
                    }
                    4 -> {
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_stop)
                    }
                }
            }

        }))
        player?.setVideoController(mController)
    }


    private fun initViewPager() {
        mPreloadManager = PreloadManager.getInstance(this)
        findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4;
        // A list passed under ACTION_ATTACH_DATA replaces whatever initView already put into
        // items; with no such extra, the items from mod are kept.
        val datas = intent.getParcelableArrayListExtra<ArticleItem>(Intent.ACTION_ATTACH_DATA)
        if (datas != null) {
            items.clear()
            items.addAll(datas)
        }
        // A non-zero limit becomes relative to the starting list. For example, limit 10 with 5
        // starting items gives a cap of 15 items in total, while 0 still means no cap.
        if (this.limitVideoCount != 0) {
            this.limitVideoCount += items.size
        }
        adapter = LiteAvDetailAdapter(this, items);
        findViewById<VerticalViewPager>(R.id.mViewPager).setAdapter(adapter);
        findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER;
        findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mPlayPosition;
        // Posted so the pager has created its child pages first; startPlay only finds a page among
        // the pager's current children.
        findViewById<VerticalViewPager>(R.id.mViewPager).post {
            startPlay(mPlayPosition)
        }
        findViewById<VerticalViewPager>(R.id.mViewPager).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            private var mCurItem = 0; // 当前位置
            private var mIsReverseScroll = false;
            // mCurItem is captured when dragging starts, so any scrolled position below it marks
            // the scroll as reverse, and this flag tells the preload manager which direction to
            // preload.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position);
                // Re-selecting the page that is already playing does nothing, which avoids
                // restarting the video.
                if (position == mPlayPosition) {
                    return
                }
                startPlay(position)

                setVideoInfo()

                Log.e("YYYYYY", "onPageSelected")
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state);
                Log.e("YYYYYY", "onPageScrollStateChanged $state")

                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = findViewById<VerticalViewPager>(R.id.mViewPager).currentItem;
                }
                // Preloading runs only while the pager is idle and is paused during any drag or
                // settle, always around mPlayPosition.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mPlayPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mPlayPosition, mIsReverseScroll);
                }
            }
        });

    }


    /**
     * Only a FrameLayout parent is handled; a view inside any other kind of parent is left
     * attached.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }

        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }


    /**
     * Scans only the pager's live children. Each child's tag must be a
     * LiteAvDetailAdapter.ViewHolder. If no child has the requested position, nothing is released
     * and nothing plays.
     */
    private fun startPlay(position: Int) {
        //释放之前的资源
        val cc = findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        var index = 0
        while (index < cc) {
            val view = findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(index)
            val tag = view.tag as LiteAvDetailAdapter.ViewHolder
            if (tag.mPosition == position) {
                if (player != null) {
                    player?.release()
                }
                //移除之前的parent
                removeViewFormParent(player)
                // items[position] assumes the position is in range; the pager positions come from
                // the same list held by the adapter.
                val item = items[position]
                val playUrl = item.tipVideoAdress

                //把视频添加到当前
                setVideoView(tag, playUrl, position)
                break
            }
            index++
        }


    }

    /**
     * Attaches the released player to the page's container at child index 1 and registers the
     * page's TikTok view with the controller. The URL goes through the preload manager, which may
     * hand back a preloaded source, and mPlayPosition is recorded only after start() has been
     * called.
     */
    private fun setVideoView(viewHolder: LiteAvDetailAdapter.ViewHolder, url: String, position: Int) {

        thumb = viewHolder.mThumb
        val playUrl = mPreloadManager.getPlayUrl(url)
        L.i("startPlay: position: $position  url: $playUrl")
        player?.setUrl(playUrl)
        mController.addControlComponent(viewHolder.mTikTokView, true)
        viewHolder.mPlayerContainer!!.addView(player, 1)

        player?.layoutParams?.also {

            (it as FrameLayout.LayoutParams).also {
                // Zero size keeps the player invisible until the size callback in initVideoView
                // supplies real layout params.
                it.height = 0
                it.width = 0
                it.gravity = Gravity.CENTER_VERTICAL
            }

            player?.layoutParams = it

        }

        player?.start()
        mPlayPosition = position
    }


    /**
     * Entry has three branches: a deep link with an articleid query, an article_id extra, or a
     * parcelable LiteAvStartMod under "MOD". Only the last branch calls initView here; the first
     * two go through getDetail with init set to true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Created with an empty CatalogItem; the article to check is supplied later in
        // setVideoInfo.
        collectionController = CollectionController(this, CatalogItem(), null, this)
        if (data != null) {
            val aid = data.getQueryParameter("articleid")
            val title = data.getQueryParameter("title")
            val cname = data.getQueryParameter("cname")
            val tag = data.getQueryParameter("tag")
            getDetail(aid.toString(), true)
        } else {
            val aid = intent.getStringExtra("article_id")
            if (!TextUtils.isEmpty(aid)) {
                getDetail(aid.toString(), true)
            } else {
                // With neither a link nor an id, the MOD extra is required, and the !! throws if
                // it is missing.
                mod = intent.getParcelableExtra<LiteAvStartMod>("MOD")!!
                initView()
            }
        }

    }

    lateinit var mod: LiteAvStartMod;

    /**
     * After a login event, the collect state of the current item is checked again. The activity
     * registers for these events in onCreate and unregisters in onDestroy.
     */
    @Subscribe
    fun loginState(loginEvent: LoginEvent?) {
        if (UserInfo.isLogin(this)) {
            collectionController?.checkCollection()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    lateinit var adapter: LiteAvDetailAdapter;

    /**
     * Depends on mod being set. It copies paging state from mod, so pageIndex is the last page
     * already loaded, and preloadNextPageData increments it before each request.
     */
    internal fun initView() {

        items.addAll(mod.items)
        pageIndex = mod.pageIndex
        mPlayPosition = mod.position
        limitVideoCount = mod.limitVideoCount
        val likeImgNormal = ContextCompat.getDrawable(this, R.drawable.douhuier_like_normal)!!
        val likeImgSelect = ContextCompat.getDrawable(this, R.drawable.douhuier_like_select)!!
        val likeSelector = SelectStateDrawable(likeImgNormal, likeImgSelect, DefaultBgUtil.getTintColor(this))
        val collectImgNormal = ContextCompat.getDrawable(this, R.drawable.liteav_start0)!!
        val collectImgSelect = ContextCompat.getDrawable(this, R.drawable.liteav_start1)!!
        val collectSelector = SelectStateDrawable(collectImgNormal, collectImgSelect, DefaultBgUtil.getTintColor(this))
        findViewById<ImageView>(R.id.collectImage)?.setImageDrawable(collectSelector)
        findViewById<ImageView>(R.id.collectImage)?.setOnClickListener {
            if (UserInfo.isLogin(this)) {
                // The button stays disabled until onCollectionOk, onCollectionStatus or
                // onCollectionErr re-enables it, which blocks repeat taps while a request is in flight.
                it.isEnabled = false
                collectionController?.collection()
            } else {
                LoginUtils.invokeLogin(this)
            }
        }

        // Type 12 is used in the same way for the comment dialog, the like presenter and the
        // support state, so all of them refer to the same content kind.
        commentDialogFram.type = 12
        findViewById<ImageView>(R.id.likeImage)?.setImageDrawable(likeSelector)
        newsLikePresenter = NewsLikePresenter(this, this)
        shareWrap = ShareWrap(this, true, true)

        initVideoView()
        StatusBarUtil.setDarkMode(this)
        initViewPager();

        findViewById<View>(R.id.image_top_back)?.setOnClickListener {
            finish()
        }

        // An empty navigateId turns paging off, while a null navigateId leaves haveMore true and
        // paging falls back to getListData.
        if (mod.navigateId?.isEmpty() == true) {
            haveMore = false
        }
        // Opens only when the current article has been bound. The player is paused while the sheet
        // is shown, and a close callback is attached after show().
        findViewById<ImageView>(R.id.comment).setOnClickListener {
            if (articleItem != null) {
                val commentDialogFragment = XCommentDialogFragment()
                val args = Bundle()
                args.putParcelable("data", articleItem)
                args.putBoolean("HIDE_COMMENT_ICO", true)
                args.putInt("type", 12)
                commentDialogFragment.arguments = args
                commentDialogFragment.show(supportFragmentManager, "bottom")
                player?.pause()

                commentDialogFragment.onFragmentCloseCallBack = LiteAvDetailActivityPlayerResumer(this)
            }



        }
        val letmesayRootContainer: LinearLayout = findViewById(R.id.letmesayRootContainer)
        val letmeSay: TextView = findViewById(R.id.letmeSay)
        letmeSay.setTextColor(Color.parseColor("#6F95F7"))
        // This comment entry pauses the player and resumes it when the dialog is dismissed.
        letmesayRootContainer.setOnClickListener {
            commentDialogFram.articleItem = articleItem
            commentDialogFram.show(mRootView)
            player?.pause()
            commentDialogFram.setOnDismissListener {
                player?.resume()
            }
        }
        // The list loader exists only when there is no catalog; with a catalog, paging goes
        // through getListData instead.
        if (mod.catalog == null) {
            dataInvoker = NewsListDataInvoker(this)
        }

        // Overlay setup is skipped when the start position is negative or equal to items.size, for
        // example with an empty list and position 0.
        if (mPlayPosition >= 0 && mPlayPosition != items.size) {
            setVideoInfo()
            findViewById<SeekBar>(R.id.seekbar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Reset to -1 when a touch starts, so releasing the bar seeks only if the user
                // actually moved it. A value of 0 is never sought.
                var progress = -1
                override fun onProgressChanged(seekBar: SeekBar?, p: Int, fromUser: Boolean) {
                    progress = p
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    progress = -1
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (progress > 0) {
                        player?.seekTo(progress.toLong())
                    }
                }
            })
            findViewById<LinearLayout>(R.id.shareLayout)?.setOnClickListener {
                // Share always uses the item at mPlayPosition at click time, with a fresh empty
                // CatalogItem.
                shareWrap?.init(items[mPlayPosition], CatalogItem())
                shareWrap?.show(mRootView)
            }
            findViewById<ImageView>(R.id.topMore)?.setOnClickListener {
                shareWrap?.init(items[mPlayPosition], CatalogItem())
                shareWrap?.show(mRootView)
            }


            val catalog = mod.catalog
            // For any catalog whose status is not "2", the social controls (share, comment, like,
            // user row and top more) are hidden for the whole session.
            if (catalog != null && catalog.status != "2") {
                findViewById<LinearLayout>(R.id.shareLayout).visibility = View.GONE;
                findViewById<LinearLayout>(R.id.commentLayout).visibility = View.GONE;
                findViewById<LinearLayout>(R.id.likeLayout).visibility = View.GONE;
                findViewById<RelativeLayout>(R.id.userLayout).visibility = View.GONE;
                findViewById<View>(R.id.comment_layout).visibility = View.GONE;
                findViewById<ImageView>(R.id.topMore).visibility = View.GONE;
            }

            onPageStart()
        }


    }

    override fun onBackPressed() {
        if (shareWrap?.isShowing() == true) {
            shareWrap?.dismiss()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * With init set to true the observer receives the flag for first-load handling. setVideoInfo
     * calls this again for every page with init set to false.
     */
    private fun getDetail(s: String, init: Boolean = false) {
        DataInvokeUtil.getLanmeLorApi().getShortVideoDetail(s)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiteAvDetailActivityDetailObserver(init, this))
    }

    var catalogId: String? = null
    var pageIndex = -1
    val pageSize = 15

    var limitVideoCount = 0

    /**
     * Loads one page of the catalog's video list using the current pageIndex and a pageSize of 15,
     * parses the JSON into ArticleListData and sends it through the same success path as the list
     * loader.
     */
    private fun getListData() {
        DataInvokeUtil.getLanmeLorApi()
                .getMyVideoList(mod.catalog?.catalog_id, mod.catalog?.user_id, mod.catalog?.status, pageIndex, pageSize)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onNext(jsonObject: JSONObject) {
                        val data = ArticleListData()
                        data.readFromJson(jsonObject)

                        success(data)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {


                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * The attention icon mirrors isFollowed() of the current article, and a click hands the icon
     * to SpiderKit.attention to change the follow state.
     */
    private fun setAttention() {
        findViewById<ImageView>(R.id.attention).isSelected = articleItem?.isFollowed() == true
        findViewById<ImageView>(R.id.attention).setOnClickListener {
            SpiderKit.attention(this, articleItem?.spider_user?.userId, null, findViewById(R.id.attention))
        }
    }


    var haveMore = true

    var dataInvoker: NewsListDataInvoker? = null

    var newsDetailDataInvoker: NewsDetailInvoker? = null

    /**
     * pageIndex is incremented before the request, and fault() decrements it again, so a failed
     * page is requested again on the next trigger. With no catalogId and a navigateId, it uses
     * dataInvoker, which is null when mod had a catalog.
     */
    private fun preloadNextPageData() {
        if (!haveMore) {
            return
        }
        Log.w("XXQA", "预加载下一页数据")
        pageIndex++

        if (catalogId == null && mod.navigateId != null) {
            dataInvoker?.getArticleListById(mod.navigateId, pageIndex, pageSize)
        } else {
            getListData();
        }

    }

    /**
     * A response whose state is false only shows its message and leaves haveMore and items
     * unchanged. Otherwise haveMore follows data.more, and a null data also ends paging.
     */
    override fun success(data: ArticleListData?) {
        if (data != null && !data.state) {
            toast(data.message)
            return
        }
        haveMore = data?.more ?: false
        if (!haveMore) {
            Log.w("XXQA", "没有更多数据了")
        }
        val list = mutableListOf<ArticleItem>()
        data?.articleList?.let {
            list.addAll(it)
        }
        val removeIterator = list.iterator()

        // Drops entries already present, judged by ArticleItem equality, so overlapping pages do
        // not add duplicate videos.
        while (removeIterator.hasNext()) {
            val item = removeIterator.next()
            if (items.contains(item)) {
                removeIterator.remove()
            }
        }

        if (limitVideoCount == 0) {
            items.addAll(list)
        } else {
            // Remaining room under the cap. For example, cap 20 with 17 items gives room 3, so a
            // page of 10 adds only its first 3; with no room left the method returns before
            // refreshing the adapter.
            val max = limitVideoCount - items.size
            if (max <= 0) {
                return
            }
            if (max <= pageSize) {
                if (list.size > max) {
                    items.addAll(list.subList(0, max))
                } else {
                    items.addAll(list)
                }
            } else {
                items.addAll(list)
            }
        }


        adapter.notifyDataSetChanged()

        Log.w("XXQA", "添加刷新数据")

    }

    override fun fault(data: Any?) {
        pageIndex--
    }


    private var collectSourceId: String? = null

    /**
     * Rebinds every overlay view for items[mPlayPosition] and does nothing when the position is
     * past the end.
     */
    fun setVideoInfo() {
        if (mPlayPosition >= items.size) return
        // 预加载
        if (mPlayPosition >= items.size - 2) {
            preloadNextPageData()
        }

        findViewById<SeekBar>(R.id.seekbar)?.max = 0
        findViewById<SeekBar>(R.id.seekbar)?.progress = 0
        findViewById<TextView>(R.id.videoDuration)?.text = "00:00/00:00"

        articleItem = items[mPlayPosition]
        // Collect stays disabled until a status or result for collectSourceId arrives, so a tap
        // cannot act on the previous video's state.
        findViewById<ImageView>(R.id.collectImage)?.isEnabled = false
        collectSourceId = CollectionController.convertappfacSourceId(articleItem)
        collectionController?.articleItem = articleItem
        collectionController?.checkCollection()

        val location = articleItem!!.location
        if (location.isNotBlank()) {
            findViewById<TextView>(R.id.location).visibility = View.VISIBLE
            findViewById<TextView>(R.id.location).text = articleItem!!.location
        } else {
            findViewById<TextView>(R.id.location).visibility = View.GONE
        }


        if (articleItem?.catalogName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.titleText)?.visibility = View.GONE;
            findViewById<TextView>(R.id.summary)?.text = articleItem?.title;
        } else {
            findViewById<TextView>(R.id.titleText)?.visibility = View.VISIBLE;
            findViewById<TextView>(R.id.titleText)?.text = "@" + articleItem?.catalogName
            val title: String = articleItem.title ?: ""
            // Only the end of the title is trimmed so that the span range matches the text. For
            // example, "Hello " with catalog "News" gives "Hello #News", and the colour covers
            // characters 5 to 11, which is " #News".
            val trimmedTitle = title.trimEnd().toString()

            val str = "$trimmedTitle #" + articleItem?.catalogName;
            findViewById<TextView>(R.id.summary)?.text = SpannableString(str).apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#3368EA")), trimmedTitle.length, str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        readStatusInvoker.readStatistics(articleItem?.id.toString(), 1, 0)
        findViewById<CircleImageView>(R.id.userIcon).load(articleItem?.avatar, ContextCompat.getDrawable(this, R.drawable.new_user_logo_login)!!)
        getDetail(articleItem?.id.toString())

        // The like count shows favorCount_format unless it is null, empty or "0", in which case
        // the placeholder "赞" is shown. updateLikesSuccess relies on that placeholder when it
        // parses the count.
        NewsLikePresenter.initLikes(newsLikePresenter!!.addLikeDataInvoke, findViewById<ImageView>(R.id.likeImage), findViewById<TextView>(R.id.likeCount), articleItem, this, 12)
        SupportManager.initSupportViewState(this, 12, "" + articleItem?.id, null, findViewById(R.id.likeImage))
        findViewById<TextView>(R.id.likeCount).visibility = View.VISIBLE
        if (articleItem?.favorCount_format != null && !articleItem?.favorCount_format.isNullOrEmpty() && articleItem?.favorCount_format != "0") {
            findViewById<TextView>(R.id.likeCount)?.text = articleItem?.favorCount_format

        } else {
            findViewById<TextView>(R.id.likeCount)?.text = "赞"
        }


        NewsItemClickUtils.addHistory(this, articleItem)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.resume()
    }


    /**
     * Releases the player and closes the data invokers and comment dialog before the activity
     * ends, on any path that finishes it.
     */
    override fun finish() {
        player?.release()
        dataInvoker?.destory()
        newsDetailDataInvoker?.destory()
        commentDialogFram?.destory()
        super.finish()
    }


    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(this, "点赞失败")
    }

    var newsLikePresenter: NewsLikePresenter? = null

    /**
     * Reports a read for each video shown, with arguments 1 and 0; both outcomes are only logged.
     */
    var readStatusInvoker = ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault")
        }

        override fun success(data: BaseMessageReciver?) {
            Log.d(TAG, "readStatusInvoker success")
        }
    })

    /**
     * Sends a follow request with the logged-in user as attention_uid and an empty
     * attentioned_uids, and hands the response to LiteAvDetailActivityAttentionObserver.
     */
    private fun memberAttention() {
        val map = mutableMapOf<String, String>()
        map.put("attention_uid", UserInfo.getUserInfo(this).userid)
        map.put("attentioned_uids", "")
        DataInvokeUtil.getLanmeLorApi().memberAttention(map)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiteAvDetailActivityAttentionObserver())
    }

    /**
     * Adjusts the count shown on screen instead of reading it from the response: "赞" counts as 0.
     * An unselected like icon plus success adds one, for example 5 becomes 6. A selected icon plus
     * success subtracts one and shows "赞" at 0 or below. A failed response only shows the fault
     * toast.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        val articleItem = items[mPlayPosition]
        try {

            val favorCount = findViewById<TextView>(R.id.likeCount)
            val favorCountStr = favorCount?.text.toString()
            var favorCountLong = 0L
            if (favorCountStr != "赞") {
                favorCountLong = java.lang.Long.parseLong(findViewById<TextView>(R.id.likeCount)?.text.toString())

            }
            if ((findViewById<ImageView>(R.id.likeImage)?.isSelected) == false) {
                if (data?.state == true) {
                    favorCountLong++
                    findViewById<TextView>(R.id.likeCount)?.text = (favorCountLong).toString()
                    ToastUtil.show(this, R.string.dianzan_true)
                    articleItem.setIsSupport(1)
                    // The like view is refreshed from the activity's articleItem, while
                    // setIsSupport was applied to the local item at mPlayPosition.
                    SupportManager.setSupportViewWithState(this, this.articleItem.getIsSupport(), findViewById(R.id.likeImage))

                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data?.state == true) {
                    favorCountLong--
                    if (favorCountLong <= 0) {
                        findViewById<TextView>(R.id.likeCount)?.text = "赞"
                    } else {
                        findViewById<TextView>(R.id.likeCount)?.text = favorCountLong.toString()
                    }

                    ToastUtil.show(this, R.string.dianzan_fase)
                    findViewById<ImageView>(R.id.likeImage)?.isSelected = false
                    articleItem.setIsSupport(0)
                } else {
                    updateLikesFault(null);
                    return;
                }

            }

            // Reached only on success. A count text that cannot be parsed as a Long throws, and
            // the catch skips this update.
            articleItem.supportCount = favorCountLong
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    override fun updateLikesNum(value: Int) {
        ToastUtil.show(this, "更新数量")
    }


    /**
     * A status for any source other than the current video is ignored, so a late answer for a
     * video already scrolled past does not change the button.
     */
    override fun onCollectionStatus(sourceId: String?, collected: Boolean) {
        if (sourceId == collectSourceId) {
            findViewById<ImageView>(R.id.collectImage)?.isEnabled = true
            findViewById<ImageView>(R.id.collectImage).isSelected = collected
        }
    }

    /**
     * Errors carry no source id, so they re-enable the button whichever video they belong to.
     */
    override fun onCollectionErr(msg: String?) {
        findViewById<ImageView>(R.id.collectImage)?.isEnabled = true
        if (!msg.isNullOrEmpty()) {
            ToastUtil.show(this, msg)
        }
    }

    protected var collectionController: CollectionController? = null

    override fun onCollectionOk(sourceId: String?, collected: Boolean, msg: String?) {
        if (sourceId == collectSourceId) {
            findViewById<ImageView>(R.id.collectImage)?.isEnabled = true
            findViewById<ImageView>(R.id.collectImage).isSelected = collected
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, mod: LiteAvStartMod) {
            for (item in mod.items) {
                item.setContent(null)
                item.setCustomColumns(null)
                item.setCustomColumn(null)
                item.setMovie(null)
            }

            val intent = Intent(context, LiteAvDetailActivity::class.java)
            intent.putExtra("MOD", mod as Parcelable)
            context.startActivity(intent)
        }
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
