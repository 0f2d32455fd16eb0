/*
 * Shows one video article in a player at the top, with a scrolling list of related videos below it
 * that can play inline. onCreate reads the article and catalog from the intent and sets up the top
 * player and the list header. It then starts three separate requests: a full article fetch that
 * fills the player and header, a read-count report, and the paged related-video list. The top
 * player and the list's inline player take turns: tapping a list item pauses the top player, and
 * resuming the top player stops the inline one. lastArticleItem tracks which one was last active,
 * so each switch and onStop saves watch history for the right item and position.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoHorizontalAdapter
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.ReadDataReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.model.VideoPlayHistory
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.CollectionUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.analysis.AnalysisUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.tencent.mmkv.MMKV
import com.lanmelor.details.MediaAuthorDetailActivity

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.shanshipin_horizontal_video.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements PlayClickListener so the adapter, which receives this activity as its listener,
 * reports play-icon taps on list rows back to onPlayIcoClick.
 */
class ShanShiPinVideoVodHorizontalStyleActivity: StyleSetActivity(), PlayClickListener {

    /**
     * Read from MMKV in onCreate before setVideoplayer passes it to the player; false when the key
     * was never stored.
     */
    var isAutoPlay = false

    /**
     * One-based page of the related list: set to 1 on pull-to-refresh, raised before each
     * load-more request and lowered again on failure; perPage stays 10.
     */
    var page = 1
    var perPage = 10

    /**
     * Bound in setRecycler from the inflated header; the getData and readStatus callbacks write to
     * them later, so setRecycler must run before either request is started.
     */
    private lateinit var _titleTv:TextView
    private lateinit var _dateTv:TextView
    private lateinit var _hitCountTv:TextView

    /**
     * Author row in the header, made visible only when the current article has a spider_user.
     */
    lateinit var HeadImg:ImageView
    lateinit var nameTv:TextView
    lateinit var attention:ImageView

    /**
     * getVideoList clears or appends to this same list in place and then notifies the adapter, so
     * the list handed over in setRecycler must not be replaced.
     */
    var mArticleItems = arrayListOf<ArticleItem>()

    /**
     * Created on first use so that recyclerView is looked up only then, not at construction time,
     * when the activity has no views yet.
     */
    val videoPlayerListenerUtil: VideoListPlayerUtil by lazy {
        VideoListPlayerUtil(this, recyclerView)
    }
    /**
     * Built at construction with this activity as both the context and the play-click listener.
     */
    val mAdapter = ShanShiPinVideoHorizontalAdapter(this, this)

    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_horizontal_video
    }

    /**
     * The intent extras must be read first because every later step reads articleItem; its id keys
     * both the full fetch and the related list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleItem = intent.getParcelableExtra("data")
        catalogItem = intent.getParcelableExtra("catalog")

        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false)

        // setRecycler must come before getData and readStatus, whose async callbacks write into
        // the header views bound there.
        setVideoplayer()
        setRecycler()

        getData(articleItem.id.toString())
        readStatus()

        getVideoList()
    }

    /**
     * Configures the top player; the share callback set here also serves the control-bar share
     * icon that showShareWithConfig makes visible.
     */
    private fun setVideoplayer() {
        videoPlayer.setAutoPlay(isAutoPlay)//设置自动播放
        videoPlayer?.setSmallView(View.VISIBLE)//显示小屏，默认隐藏小屏View
        videoPlayer?.setSmallBacBtnActivity(this)//设置小屏返回按键图标，关闭当前Activity
        videoPlayer?.setOnShareClickListener {
            shareWrap.show(mRootView)
        }


        // In full screen the article title is drawn over the video, and the bottom back bar is
        // hidden so it does not overlay the player.
        videoPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                super.ontoggleFullScreen(currentMediaIndex, isFullScreen)
                if (isFullScreen){
                    videoPlayer.showVideoTitleInfo(articleItem.title)
                }else{
                    videoPlayer.hideVideoTitle()
                }

                bottomBackLayoutContainer.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            }

            // Resuming the top player stops the inline list player, so only one video plays at a
            // time.
            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                videoPlayerListenerUtil.stopPlay()
            }
        })
    }

    /**
     * Reports one read for the article. On success, analytics gets the server's virtualIncrement
     * and the header shows the read count with a plays suffix. On failure, analytics gets an
     * increment of 1 and the count text is left as it was.
     */
    fun readStatus(){
        val readsApi = ReadStatusInvoker(object : DataInvokeCallBack<ReadDataReciver> {
            override fun success(data: ReadDataReciver) {
                AnalysisUtils.readsAnalysis(applicationContext, articleItem, data.virtualIncrement)
                _hitCountTv.text = "${data.reads}次播放"
            }

            override fun fault(data: Any) {
                AnalysisUtils.readsAnalysis(applicationContext, articleItem, 1)
            }
        })
        readsApi.readStatistics("" + articleItem.id, 1)
    }

    /**
     * Loads page `page` of `perPage` related videos for the current article. Both callbacks end
     * the refresh and load-more animations, whichever gesture started the request.
     */
    private fun getVideoList() {
        DataInvokeUtil.getShanShiPinVideos(articleItem.id.toString(), page, perPage, object : LoadNetworkBack<ArticleItemReciver>{
            override fun Success(result: ArticleItemReciver) {
                refresh.finishRefresh()
                refresh.finishLoadMore()
                try {
                    // Page 1 replaces the list (pull to refresh); higher pages append. A failed
                    // request rolls back the page++ done by load-more, so the next
                    // load-more asks for that page again.
                    if (page == 1){
                        mArticleItems.clear()
                    }
                    // Items come from orginData.data.meta. A missing meta array gives zero
                    // iterations, so a page-1 response without it leaves the list empty after the
                    // clear; null entries in the array are skipped.
                    var meta = result.orginData.optJSONObject("data").optJSONArray("meta")
                    for (i in 0 until (meta?.length()?:0)){
                        var itemJson = meta.optJSONObject(i)
                        itemJson?.let { mArticleItems.add(ArticleItem.parse(it)) }
                    }
                    mAdapter.loginState(null)
                    mAdapter.notifyDataSetChanged()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun Failure(obj: Any) {
                refresh.finishRefresh()
                refresh.finishLoadMore()
                if (page > 1) page--
            }

            // Other response data is ignored.
            override fun otherData(result: String) {
            }

        }, ArticleItemReciver())
    }

    /**
     * Wires the list and its header. The header is inflated against recyclerView with attach set
     * to false, so it gets RecyclerView layout params but is added only through setHeaderView. Its
     * title and author row first show the intent's article until getData replaces them.
     */
    private fun setRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setData(mArticleItems)

        val view = LayoutInflater.from(this).inflate(R.layout.header_horizontal_video_activity, recyclerView, false)
        HeadImg = view.findViewById(R.id.header_view) as ImageView
        nameTv = view.findViewById(R.id.text_name)
        val focusTv = view.findViewById(R.id.btn_focus) as TextView
        attention = view.findViewById(R.id.attention) as ImageView
        val titleTv = view.findViewById(R.id.text_title) as TextView
        val dateTv = view.findViewById(R.id.text_date) as TextView
        val hitCountTv = view.findViewById(R.id.text_hitcount) as TextView


        // Tapping the avatar opens the author's detail page, passing the spider user's id as
        // "author_id".
        if (articleItem?.spider_user != null) {
            HeadImg.visibility = View.VISIBLE
            nameTv.visibility = View.VISIBLE
            attention.visibility = View.VISIBLE

            setAttention();

            HeadImg.load(articleItem?.spider_user?.userImage)
            nameTv.text = articleItem.spider_user!!.userNickName

            HeadImg.setOnClickListener {
                with (Intent(this@ShanShiPinVideoVodHorizontalStyleActivity, MediaAuthorDetailActivity::class.java)) {
                    putExtra("author_id", articleItem.spider_user!!.userId)
                    startActivity(this)
                }
            }
        } else {
            HeadImg.visibility = View.GONE
            nameTv.visibility = View.GONE
            attention.visibility = View.GONE
        }

        // Kept in fields so the async fetch and read-count callbacks can update the header after
        // this method returns.
        _titleTv = titleTv
        _dateTv  = dateTv
        _hitCountTv = hitCountTv

        titleTv.text =  articleItem.title

        mAdapter.setHeaderView(view)

        // Refresh resets to page 1, so the next success clears the list; load-more raises the page
        // before requesting it.
        refresh.setOnRefreshListener {
            page = 1
            getVideoList()
        }
        refresh.setOnLoadMoreListener {
            page ++
            getVideoList()
        }
    }

    /**
     * Mirrors isFollowed of whatever articleItem is current. It is called again after getData, so
     * the fetched follow state replaces the intent's. Taps go to SpiderKit.attention with the
     * author id and this view.
     */
    private fun setAttention() {
        attention.isSelected = articleItem.isFollowed

        attention.setOnClickListener {
            SpiderKit.attention(this, articleItem?.spider_user?.userId, null, attention)
        }
    }

    /**
     * Runs the article fetch on an io thread and handles the JSON string on the main thread. An
     * exception thrown inside the create block reaches onError, so the loading view is hidden
     * after success, a parse failure or a fetch failure.
     */
    private fun getData(id: String) {
        Observable.create(ObservableOnSubscribe<String> {
            val readReosult = DataInvokeUtil.sysGetArticleByIdWithUid(id, "", UserInfo.getUserInfo(this@ShanShiPinVideoVodHorizontalStyleActivity).userid, 1, 1)
            it.onNext(readReosult);
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).
            subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(t: String) {
                    val reciver = ArticleItemReciver();
                    try {
                        reciver.readFromJson(JSONObject(t))
                        // The player is built from the fetched item before articleItem is
                        // replaced. After the replacement, history, follow state and the
                        // full-screen title all use the fetched data.
                        setVideoPlayer(reciver.articleItem)
                        articleItem = reciver.articleItem

                        refreshBottomStyle(articleItem, 1)

                        _titleTv.text = reciver.articleItem.title
                        _dateTv.text = reciver.articleItem.publishdate_format

                        // Repeats the author-row setup from setRecycler with the fetched article,
                        // so the row can appear or disappear relative to what the intent data
                        // showed.
                        if (articleItem?.spider_user != null) {
                            HeadImg.visibility = View.VISIBLE
                            nameTv.visibility = View.VISIBLE
                            attention.visibility = View.VISIBLE

                            setAttention()

                            HeadImg.load(articleItem?.spider_user?.userImage)
                            nameTv.text = articleItem.spider_user!!.userNickName
                            HeadImg.setOnClickListener {
                                with (Intent(this@ShanShiPinVideoVodHorizontalStyleActivity, MediaAuthorDetailActivity::class.java)) {
                                    putExtra("author_id", articleItem.spider_user!!.userId)
                                    startActivity(this)
                                }
                            }
                        } else {
                            HeadImg.visibility = View.GONE
                            nameTv.visibility = View.GONE
                            attention.visibility = View.GONE
                        }
                        mLoadingView.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mLoadingView.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    mLoadingView.visibility = View.GONE
                }

                override fun onComplete() {
                    mLoadingView.visibility = View.GONE
                }

            })
    }

    /**
     * Null until the first list-item tap; after that it holds the item playing in the inline
     * player, so history is saved against it instead of the top article.
     */
    private var lastArticleItem: ArticleItem?= null

    /**
     * Merges with any existing read record: it reuses the VideoPlayHistory stored in that record's
     * extendField, or starts a fresh one. The date is always refreshed, but the time only for a
     * positive position, so a saved time of 45000 survives a later save at position 0. The result
     * is written back as the item's extendField and parented to the catalog.
     */
    private fun addViewHistory(currentPlayPosition: Long, articleItem: ArticleItem) {
        var readItem = CollectionUtils.getReadItem(this, articleItem);
        var vph = if (readItem != null) {
            VideoPlayHistory.parse("" + ArticleItem.parse(readItem.newsContent).extendField) ?: VideoPlayHistory()
        } else {
            VideoPlayHistory()
        }
        vph.date = DateParse.getNowDate(null)
        if (currentPlayPosition > 0) {
            vph.time = currentPlayPosition
        }

        articleItem.extendField = "" + vph
        articleItem.parentId = catalogItem!!.catid
        CollectionUtils.addReadRecord(this, articleItem)
    }

    /**
     * The video field may be a JSON array, in which case its first element is used, or a single
     * object. Each address from VideoAddressGet becomes a quality line sharing the
     * cdnConfigEncrypt value, and entries with an empty url are dropped. For example, three
     * entries with one empty url give two lines. Existing media is cleared so a refetch replaces
     * it, and playback starts at index 0 only when at least one line exists.
     */
    private fun setVideoPlayer(articleItem: ArticleItem) {
        if (articleItem == null) return
        var videoJsonStr = articleItem!!.video

        var videoJsonObject: JSONObject? = null

        if (videoJsonStr.startsWith("[")) //返回了数组
            videoJsonObject = JSONArray(articleItem!!.video).optJSONObject(0)
        else
            videoJsonObject = JSONObject(articleItem!!.video)

        var cdn = videoJsonObject!!.optString("cdnConfigEncrypt")
        var videoCover = videoJsonObject.optString("poster", "")
        videoPlayer.setPoster(
            videoCover,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut
        )
        var videoList = VideoAddressGet.getAddress(videoJsonObject)

        var videoPlayObj = VideoPlayObj()
        videoPlayObj.title = articleItem!!.title
        videoPlayObj.VID = articleItem!!.vid
        videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
        videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key

        videoPlayer.showVideoTitleInfo(articleItem!!.title)

        for (i in 0 until (videoList?.length() ?: 0)) {
            val videoItem = videoList.optJSONObject(i)
            val videoAddObj = VideoPlayObj.VideoLineItem()
            videoAddObj.address = videoItem.optString("url")
            videoAddObj.setQuality(videoItem.optString("title"))
            videoAddObj.setCdnEncypt(cdn)
            if (!TextUtils.isEmpty(videoAddObj.address)) {
                videoPlayObj.mediaItem.add(videoAddObj)
            }
        }

        videoPlayer.mediaObjs.clear()
        videoPlayer.addMediaObjs(videoPlayObj)

        if (videoPlayObj.mediaItem.size > 0) {
            videoPlayer.playVideobj(0);
        }
    }

    /**
     * Flags the page as paused and then pauses the top player.
     */
    override fun onPause() {
        super.onPause()
        if (videoPlayer != null) {
            videoPlayer.pagePause = true
            videoPlayer.pause()
        }
    }

    /**
     * Only the top player is stopped here; the inline list player is released in finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (videoPlayer != null) {
            videoPlayer.stop()
        }
    }

    /**
     * Releases the inline list player once the activity is finishing, after the base finish runs.
     */
    override fun finish() {
        super.finish()
        videoPlayerListenerUtil.onDestroy()
    }

    /**
     * Moves the inline player into the tapped row. Its click callback opens the item's detail page
     * with the catalog id as parent, and a non-empty goodsID is passed as a flag.
     */
    override fun onPlayIcoClick(videoHolderItem: View, holderLayout: ViewGroup, itemData: ArticleItem) {
        videoPlayerListenerUtil.setPlayerContainer(videoHolderItem, holderLayout, !TextUtils.isEmpty(itemData.goodsID), {
            itemData.parentId = catalogItem?.catid
            NewsItemClickUtils.OpenItemNewsHandle(this, itemData.type, itemData, catalogItem)
        }, itemData)

        videoPlayerListenerUtil.setVideoDetail(catalogItem?.catid.toString() + "", itemData)

        // Pauses the top player, then saves history for whichever player was active before this
        // tap: on the first tap the top article with the top player's position, afterwards the
        // previous list item with the inline player's position. Only then does lastArticleItem
        // move to the tapped item.
        if (videoPlayer!= null){
            videoPlayer.pagePause = true
            videoPlayer.pause()
            if (lastArticleItem == null) {
                addViewHistory(videoPlayer.getcurrentPlayPosition(), articleItem)
            } else {
                addViewHistory(videoPlayerListenerUtil.getPlayer().getcurrentPlayPosition(), lastArticleItem!!)
            }
            lastArticleItem = itemData
        }
    }

    /**
     * Gives the comment, like, collect and share buttons wrap-content width, zero weight and zero
     * minimum width, so each takes only its content width instead of sharing space by weight. It
     * is called at the end of showLetMeSayWithConfig.
     */
    override fun layoutBottomView(laymeSayShow: Boolean) {
        val returnIco = findViewById<LinearLayout>(R.id.linear_comment_layout)
        returnIco.minimumWidth = 0
        var layoutParams: LinearLayout.LayoutParams = returnIco.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams.weight = 0f
        returnIco.layoutParams = layoutParams

        val overText = findViewById<LinearLayout>(R.id.linear_like_layout)
        overText.minimumWidth = 0
        var layoutParamsText: LinearLayout.LayoutParams = overText.layoutParams as LinearLayout.LayoutParams
        layoutParamsText.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsText.weight = 0f
        overText.layoutParams = layoutParamsText

        val imageCollection = findViewById<LinearLayout>(R.id.linear_collect_layout)
        imageCollection.minimumWidth = 0
        var layoutParamsCollection: LinearLayout.LayoutParams = imageCollection.layoutParams as LinearLayout.LayoutParams
        layoutParamsCollection.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsCollection.weight = 0f
        imageCollection.layoutParams = layoutParamsCollection

        val imageShare = findViewById<LinearLayout>(R.id.linear_share_layout)
        imageShare.minimumWidth = 0
        var layoutParamsShare: LinearLayout.LayoutParams = imageShare.layoutParams as LinearLayout.LayoutParams
        layoutParamsShare.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParamsShare.weight = 0f
        imageShare.layoutParams = layoutParamsShare
    }

    /**
     * Rebuilds the bottom bar in a fixed order, taking views by key from the base class's map.
     * linkedSetOf keeps insertion order, keys missing from the map are skipped, and views under
     * keys not listed here are not added back.
     */
    override fun orderView() {
        val map: HashMap<String, View> = prepareOriginalViewMap()

        bottomBarLayout.removeAllViews()

        val layoutIdOrder: MutableSet<String> = linkedSetOf()

        layoutIdOrder.add("good_button")
        layoutIdOrder.add("comment_box")
        layoutIdOrder.add("comment_button")
        layoutIdOrder.add("collection_button")
        layoutIdOrder.add("share_button")

        // 添加已经排序好的View
        layoutIdOrder.forEach {
            val view = map.remove(it)
            if (null != view) {
                bottomBarLayout.addView(view)
            }
        }

    }

    /**
     * Ignores the argument and always passes false for the bottom back view.
     */
    override fun showBottomBack(back: Boolean) {
        showView(false, bottomBack)
    }

    /**
     * Takes share out of the bottom bar and shows the player's control-bar share icon instead,
     * which opens shareWrap through the listener set in setVideoplayer.
     */
    override fun showShareWithConfig(laymeSayShow: Boolean) {
        val linearShareLayout = bottomBarLayout.findViewById<LinearLayout>(R.id.linear_share_layout)
        showView(false, linearShareLayout)

        videoPlayer.controlBarViewControl.shareIco.visibility = View.VISIBLE
    }

    /**
     * Always passes true, whatever the config argument.
     */
    override fun showCollectWithConfig(laymeSayShow: Boolean) {
        val linearCollectLayout = bottomBarLayout.findViewById<LinearLayout>(R.id.linear_collect_layout)
        showView(true, linearCollectLayout)
    }

    /**
     * Always passes true, whatever the config argument.
     */
    override fun showCommentButtonWithConfig(laymeSayShow: Boolean) {
        val linearCommentLayout = bottomBarLayout.findViewById<LinearLayout>(R.id.linear_comment_layout)
        showView(true, linearCommentLayout)
    }

    /**
     * Always shows the comment prompt with zero side margins, start-aligned and vertically centred
     * text, gray color, and a size from dimen12. getDimension returns pixels, which is why the
     * unit is COMPLEX_UNIT_PX. It then resizes the sibling buttons.
     */
    override fun showLetMeSayWithConfig(laymeSayShow: Boolean) {
        showView(true, tvLetmeSay)
        var linearLayout: LinearLayout.LayoutParams = tvLetmeSay.layoutParams as LinearLayout.LayoutParams
        linearLayout.marginStart = 0
        linearLayout.marginEnd = 0
        tvLetmeSay.layoutParams = linearLayout

        tvLetmeSay.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvLetmeSay.background = ContextCompat.getDrawable(this, R.drawable.ssp_say_shape)
        tvLetmeSay.setTextColor(Color.parseColor("#FF999999"))
        tvLetmeSay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.dimen12)))
        layoutBottomView(laymeSayShow)
    }

    /**
     * Saves history on stop. If no list item was ever tapped it uses the top article and the top
     * player's position; otherwise it uses the last tapped item, and only when the inline player
     * exists.
     */
    override fun onStop() {
        super.onStop()
        if (lastArticleItem == null) {
            addViewHistory(videoPlayer.getcurrentPlayPosition(), articleItem)
        } else if (videoPlayerListenerUtil.getPlayer() != null) {
            addViewHistory(videoPlayerListenerUtil.getPlayer().getcurrentPlayPosition(), lastArticleItem!!)
        }
    }

    /**
     * Returning false tells the base class not to use its default status-bar text color.
     */
    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }

    /**
     * The status bar is drawn black.
     */
    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    /**
     * Returning true tells the base class to show the like views.
     */
    override fun showLikeViews(): Boolean {
        return true
    }
}
