/*
 * One VideoView serves every page: startPlay releases and detaches it, then moves it into the
 * selected page once TikTokUtils supplies the final address. Each new position runs setVideoInfo,
 * which refreshes the title, like flag, collect state and history, and asks for the next catalog
 * page near the end; replies land in success or fault. Like and collect results come back through
 * ILikesNumUpdate and CollectStatusListener, while TikTokActivityShareSheetListener routes the
 * share sheet's actions into this activity's fields.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.share.ShareWrap
import com.fenralia.app.newsmodule.view.CommentPopupWindow

/**
 * Full-screen short videos paged up and down. It opens on the tapped item of the list it is given
 * and, while a catalog id is known, loads the catalog's next page as the end comes near; a nonzero
 * limitVideoCount caps how many videos are shown in all. The share panel also carries praise,
 * comment and collect.
 */
class TikTokActivity : BaseBackActivity(), DataInvokeCallBack<ArticleListData>, ILikesNumUpdate,
    CollectionController.CollectStatusListener {

    companion object {
        private const val EXTRA_LIST = "tiktok_list"
        private const val EXTRA_POSITION = "tiktok_position"
        private const val EXTRA_CATALOG_ID = "tiktok_catalog_id"
        private const val EXTRA_PAGE_INDEX = "tiktok_page_index"
        private const val EXTRA_LIMIT = "tiktok_limit"
        /**
         * Number of items requested on each next-page call.
         */
        private const val PAGE_SIZE = 15

        /**
         * Packs the list, start index, catalog id, last loaded page and video cap into the intent;
         * the list is copied into an ArrayList for the parcelable list extra.
         */
        @JvmStatic
        fun startActivity(
            context: Context, list: List<ArticleItem>, position: Int, catalogId: String?,
            pageIndex: Int, limitVideoCount: Int
        ) {
            val intent = Intent(context, TikTokActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_LIST, ArrayList(list))
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_CATALOG_ID, catalogId)
            intent.putExtra(EXTRA_PAGE_INDEX, pageIndex)
            intent.putExtra(EXTRA_LIMIT, limitVideoCount)
            context.startActivity(intent)
        }
    }

    /**
     * Backing list of videos: startPlay and setVideoInfo index it by page position, and success
     * appends to it.
     */
    val items = mutableListOf<ArticleItem>()
    /**
     * The item on screen, replaced in setVideoInfo; the like, comment, share and collect actions
     * all act on it.
     */
    var articleItem: ArticleItem = ArticleItem()
    /**
     * Whether the current item is liked. It is taken from getIsSupport() == 1 and flipped when a
     * like reply has a true state.
     */
    var isSupport = false
    /**
     * Collect state of the current item; it is set only by a collection reply whose source id
     * matches.
     */
    var isCollected = false
    /**
     * Index of the page that owns the player. It starts from the intent, and afterwards startPlay
     * changes it only when it finds a page view with that position.
     */
    var mPlayPosition = 0
    var catalogId: String? = null
    /**
     * Last catalog page requested; it is incremented before each request and decremented again on
     * fault.
     */
    var pageIndex = 1
    /**
     * Cap on the total number of items; 0 means no cap.
     */
    var limitVideoCount = 0
    /**
     * Cleared when there is no catalog id, and afterwards taken from each page reply's more flag.
     */
    var haveMore = true

    lateinit var mVideoView: VideoView<AbstractPlayer>
    var thumb: View? = null
    lateinit var mController: TikTokController
    lateinit var adapter: TiktokAdapter
    lateinit var shareWrap: ShareWrap
    val commentDialogFram: CommentPopupWindow by lazy { CommentPopupWindow(this) }
    var newsLikePresenter: NewsLikePresenter? = null
    var collectionController: CollectionController? = null
    var dataInvoker: NewsListDataInvoker? = null
    /**
     * Source id of the item whose collect state is being awaited; onCollectionStatus ignores
     * replies for any other id.
     */
    private var collectSourceId: String? = null

    private val viewPager: VerticalViewPager
        get() = findViewById(R.id.mViewPager)

    override fun getLayoutResID(): Int {
        return R.layout.activity_liteav_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableArrayListExtra<ArticleItem>(EXTRA_LIST)?.let { items.addAll(it) }
        mPlayPosition = intent.getIntExtra(EXTRA_POSITION, 0)
        catalogId = intent.getStringExtra(EXTRA_CATALOG_ID)
        pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, 1)
        limitVideoCount = intent.getIntExtra(EXTRA_LIMIT, 0)
        // Without a catalog there is no next page to ask for.
        haveMore = !catalogId.isNullOrEmpty()
        if (haveMore) {
            dataInvoker = NewsListDataInvoker(this)
        }
        newsLikePresenter = NewsLikePresenter(this, this)
        collectionController = CollectionController(this, CatalogItem(), null, this)
        shareWrap = ShareWrap(this, true, true, praise = true, comment = true, collect = true)

        findViewById<View>(R.id.image_top_back)?.setOnClickListener { finish() }
        // The collect icon reuses the share sheet's collect handler, which checks login and
        // disables the icon until a reply arrives.
        findViewById<ImageView>(R.id.collectImage)?.setOnClickListener {
            TikTokActivityShareSheetListener(this).onShareCollectionClick()
        }
        // Same steps as the share sheet's comment action, except that the dismiss listener is a
        // TikTokActivityCommentDismissResumer.
        findViewById<View>(R.id.letmesayRootContainer)?.setOnClickListener {
            commentDialogFram.articleItem = articleItem
            commentDialogFram.show(mRootView)
            mVideoView.pause()
            commentDialogFram.setOnDismissListener(TikTokActivityCommentDismissResumer(this))
        }
        initVideoPlayer()
        initViewPager()
    }

    /**
     * Builds the single VideoView, its controller and its listeners once; the player is attached
     * to no page until startPlay adds it.
     */
    private fun initVideoPlayer() {
        mVideoView = VideoView(this)
        mVideoView.setLooping(true)
        // On each reported size the player becomes full width, wraps its content in height and is
        // centred vertically; the cast requires its layout params to be FrameLayout.LayoutParams.
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create(object : IVideoSizeChange {
            override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                mVideoView.layoutParams?.also {
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    (it as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                    mVideoView.layoutParams = it
                }
            }
        }))
        mController = TikTokController(this)
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                findViewById<SeekBar>(R.id.seekbar)?.max = duration
                findViewById<SeekBar>(R.id.seekbar)?.progress = position
            }
        }
        mVideoView.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                // Progress runs while playing (3) or buffered (7); the cover shows until the
                // first frame plays and again when the player is idle (0).
                when (playState) {
                    3, 7 -> mController.startProgress()
                    else -> mController.stopProgress()
                }
                when (playState) {
                    0 -> thumb?.visibility = View.VISIBLE
                    3 -> thumb?.visibility = View.GONE
                }
            }
        })
        mVideoView.setVideoController(mController)
        // The sheet is initialised again on every tap so that it carries the current item and its
        // like and collect state.
        findViewById<View>(R.id.topMore)?.setOnClickListener {
            shareWrap.init(articleItem, CatalogItem(), isSupport, isCollected,
                TikTokActivityShareSheetListener(this))
            shareWrap.show(mRootView)
        }
    }

    private fun initViewPager() {
        adapter = TiktokAdapter(this, items)
        // Keeps up to four pages on each side alive, so more page holders stay among the pager's
        // children for startPlay to find.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        viewPager.currentItem = mPlayPosition
        // Pages exist only after the first layout, so the first video starts from a post.
        viewPager.post { startPlay(mPlayPosition) }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var mCurItem = 0
            private var mIsReverseScroll = false

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position != mCurItem) {
                    mIsReverseScroll = position < mCurItem
                }
            }

            // The page that is already playing is skipped, so selecting it again does not restart
            // the video.
            override fun onPageSelected(position: Int) {
                if (position != mPlayPosition) {
                    startPlay(position)
                }
            }

            // Preloading pauses while the pager is moving and resumes at rest, using the playing
            // position and the last scroll direction.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = viewPager.currentItem
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PreloadManager.getInstance(this@TikTokActivity).resumePreload(mPlayPosition, mIsReverseScroll)
                } else {
                    PreloadManager.getInstance(this@TikTokActivity).pausePreload(mPlayPosition, mIsReverseScroll)
                }
            }
        })
    }

    /**
     * Moves the one player into the page at position and plays its video.
     */
    private fun startPlay(position: Int) {
        // Returns for any position outside items, for example 0 when the list is empty.
        if (position !in items.indices) return
        // Only pages currently attached as children are searched; if none has this position,
        // nothing changes, mPlayPosition included.
        for (index in 0 until viewPager.childCount) {
            val holder = viewPager.getChildAt(index).tag as TiktokAdapter.ViewHolder
            if (holder.mPosition == position) {
                // The old video is released and the player is detached right away, so the previous
                // page stops before the new address is known.
                mVideoView.release()
                (mVideoView.parent as? ViewGroup)?.removeView(mVideoView)
                mPlayPosition = position
                thumb = holder.mThumb
                setVideoInfo()
                // The player is attached to the page and started only inside this callback, once
                // the final address is known.
                TikTokUtils.optVideoInfo(this, items[position], object : UrlCallBack {
                    override fun onFinalUrl(url: String) {
                        // The page may have changed while the address was worked out.
                        if (mPlayPosition != position) return
                        mVideoView.setUrl(PreloadManager.getInstance(this@TikTokActivity).getPlayUrl(url))
                        // The page's own TikTokView becomes a controller component, so the
                        // controls shown belong to the page that is now playing.
                        mController.addControlComponent(holder.mTikTokView, true)
                        (mVideoView.parent as? ViewGroup)?.removeView(mVideoView)
                        // Above the page's first child and below its controls.
                        holder.mPlayerContainer.addView(mVideoView, minOf(1, holder.mPlayerContainer.childCount))
                        mVideoView.start()
                    }
                })
                break
            }
        }
    }

    private fun setVideoInfo() {
        articleItem = items[mPlayPosition]
        isSupport = articleItem.getIsSupport() == 1
        findViewById<TextView>(R.id.summary)?.text = articleItem.title
        findViewById<SeekBar>(R.id.seekbar)?.progress = 0
        // The collect state of the new item is asked again; the reply is matched by source id.
        findViewById<ImageView>(R.id.collectImage)?.isEnabled = false
        collectSourceId = CollectionController.convertappfacSourceId(articleItem)
        collectionController?.articleItem = articleItem
        collectionController?.checkCollection()
        NewsItemClickUtils.addHistory(this, articleItem)
        // More items are loaded when the playing item is one of the last two; for example, with 15
        // items, reaching index 13 or 14 triggers it.
        if (mPlayPosition >= items.size - 2) {
            loadNextPage()
        }
    }

    private fun loadNextPage() {
        // Nothing is requested when the catalog has no more pages or the cap is reached; for
        // example, with limitVideoCount 20 and 20 items, no request is made.
        if (!haveMore || (limitVideoCount != 0 && items.size >= limitVideoCount)) return
        pageIndex++
        dataInvoker?.getArticleListById(catalogId, pageIndex, PAGE_SIZE)
    }

    override fun success(data: ArticleListData?) {
        haveMore = data?.more ?: false
        // Drops articles already in items, using ArticleItem equality; a null reply or list
        // returns here, after haveMore is updated.
        val list = data?.articleList?.filter { !items.contains(it) } ?: return
        // Room left under the cap; for example, a cap of 20 with 18 items and 15 new ones adds
        // only 2, and no room at all adds nothing.
        val room = if (limitVideoCount == 0) list.size else limitVideoCount - items.size
        if (room <= 0) return
        items.addAll(list.take(room))
        adapter.notifyDataSetChanged()
    }

    override fun fault(data: Any?) {
        // The same page is asked again next time.
        pageIndex--
    }

    /**
     * A reply with a true state flips the like locally and on the item and shows a toast for the
     * new state; any other reply is handled as a failure.
     */
    override fun updateLikesSuccess(info: AddLikeDataInvoke.AddLikeDataReciver?) {
        if (info?.state == true) {
            isSupport = !isSupport
            // Written back to the item so that setVideoInfo restores the flag if the user returns
            // to this page.
            articleItem.setIsSupport(if (isSupport) 1 else 0)
            ToastUtil.show(this, if (isSupport) R.string.dianzan_true else R.string.dianzan_fase)
        } else {
            updateLikesFault(null)
        }
    }

    override fun updateLikesFault(fault: Any?) {
        ToastUtil.show(this, "点赞失败")
    }

    override fun updateLikesNum(num: Int) {
    }

    /**
     * Only the reply for collectSourceId is applied; it re-enables the icon that setVideoInfo or a
     * collect tap had disabled.
     */
    override fun onCollectionStatus(sourceId: String?, isCollect: Boolean) {
        if (sourceId == collectSourceId) {
            isCollected = isCollect
            findViewById<ImageView>(R.id.collectImage)?.isEnabled = true
            findViewById<ImageView>(R.id.collectImage)?.isSelected = isCollect
        }
    }

    /**
     * An error re-enables the icon but leaves isCollected and the selected state as they were.
     */
    override fun onCollectionErr(msg: String?) {
        findViewById<ImageView>(R.id.collectImage)?.isEnabled = true
    }

    override fun onCollectionOk(sourceId: String?, isCollect: Boolean, msg: String?) {
        onCollectionStatus(sourceId, isCollect)
    }

    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView.resume()
    }

    override fun finish() {
        mVideoView.release()
        dataInvoker?.destory()
        commentDialogFram.destory()
        super.finish()
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
