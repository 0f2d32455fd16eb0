/*
 * Shows a live-stream comment feed with a bottom action bar for commenting, sharing, collecting
 * and liking an article. onCreateView reads the arguments and onViewCreated wires the list and
 * seeds it with a tip item. onViewCreated then reorders the bar and starts two requests: a comment
 * page load and an article detail load. The detail callback, on success or failure, runs
 * initBottomView, which sets each button's visibility from the server config and binds its
 * handlers. The host activity pushes live comments through setComment and mute states through
 * disCommont and setCommentFalg. autoScroll is shared by the scroll listener, setComment and the
 * scroll-to-bottom hint, and like animations run on Timers kept in timerList until onDestroyView
 * cancels them.
 */
package com.gardavia

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaroTo.DataCollectRequestButtonClickExpansion
import com.quaroTo.ReportManager
import com.google.gson.Gson
import com.gardavia.adapter.HeBeiCommentAdapter
import com.gardavia.socket.mod.MSG_Comment
import com.kaisengao.likeview.like.KsgLikeView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.assembly.views.LikeBadgeView
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.share.ShareWrap
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.quanzi.model.BaseDataListBean
import com.fenralia.app.reslib.config.NewsDetailStyleConfig
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.Timer
import java.util.TimerTask
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HeBeiCommentFragment : Fragment(), CommentPopupWindow.OnCommentPublishListener,
    OnRefreshListener {

    /**
     * Comes from the ARTICLE_ID argument and is sent as relaId for comments; getNewsDetail also
     * parses it with toLong, so it must hold numeric text.
     */
    var articleID: String? = null
    /**
     * Bundle.getInt returns 0 when the key is absent, so this is non-null whenever arguments
     * exist.
     */
    var catalogID: Int? = null
    var adapter: HeBeiCommentAdapter? = null
    var bottomLayout: LinearLayout? = null

    var articleItem: ArticleItem? = null
    var newsDetailInvoker: NewsDetailInvoker? = null
    var serverAppConfigInfo: NewsDetailStyleConfig? = null
    /**
     * Stays null when the argument is absent; initBottomView disables the comment box only for the
     * value 0, so null and any other number leave it enabled.
     */
    var commentFlag: Int? = null//如果是1  说明没全员禁言
    /**
     * One-based page index sent as pageNumber; onRefresh raises it before a request and a failed
     * request lowers it again.
     */
    var page = 1
    /**
     * Holds every running like-animation Timer; a timer removes itself when it finishes, and
     * onDestroyView cancels whatever is left.
     */
    val timerList: MutableList<Timer> = ArrayList()
    /**
     * Counts running like animations; showLikeEffects refuses once the count is above 3, so at
     * most four run at a time (counts 0 to 3 pass and reach 4).
     */
    var countLimit = 0
    /**
     * True while the list is scrolled to the bottom; setComment reads it to decide between
     * following new comments and showing the hint button.
     */
    var autoScroll = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        articleID = arguments?.getString("ARTICLE_ID")
        catalogID = arguments?.getInt("catalogID")
        // The containsKey check matters because getInt would yield 0 for a missing key, and 0 is
        // the value that mutes commenting.
        commentFlag = arguments?.let { if (it.containsKey("CommentFlag")) it.getInt("CommentFlag") else null }
        return inflater.inflate(R.layout.hebei_microlive_im_comment_fragment, container, false)
    }

    /**
     * Makes the delayed like animation play only on the first time the fragment becomes visible.
     */
    var firstShow = true

    /**
     * Uses requireView, so this throws if the host reports visibility before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && firstShow) {
            firstShow = false
            // Waits 500 ms, then plays the like burst only if the like layout is visible;
            // initBottomView sets that visibility from the config.
            requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).postDelayed({
                if (requireView().findViewById<LinearLayout>(R.id.linear_like_layout) != null &&
                    requireView().findViewById<LinearLayout>(R.id.linear_like_layout).visibility == View.VISIBLE
                ) {
                    showLikeEffects()
                }
            }, 500)
        }
        Log.e("AXAASXC", isVisibleToUser.toString())
    }

    /**
     * Used by the hint button: it detaches itself, hides the hint, resumes auto-scrolling and
     * scrolls toward position data.size.
     */
    private val scrollToBottomListener = View.OnClickListener {
        requireView().findViewById<ImageView>(R.id.rlNewsTint).setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.rlNewsTint).visibility = View.GONE
        autoScroll = true

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .smoothScrollToPosition(adapter?.data?.size ?: 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomLayout = view.findViewById(R.id.linear_news_bottom_back_bar)
        requireView().findViewById<ImageView>(R.id.rlNewsTint).setOnClickListener(scrollToBottomListener)
        // canScrollVertically(1) is false only when no more content lies below, so autoScroll is
        // true exactly while the user sits at the bottom.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                            .canScrollVertically(1)
                    ) {
                        Log.e("X_onScrolled", "false")
                        autoScroll = false
                    } else {
                        autoScroll = true
                        Log.e("X_onScrolled", "true")
                    }

                }
            })

        // Must be loaded before initBottomView runs, since that method force-unwraps lookups in
        // this config's linkedHashSet.
        serverAppConfigInfo =
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).newsDetailConfig
        requireView().findViewById<KsgLikeView>(R.id.live_view).addLikeImages(
            arrayOf(
                com.fenralia.app.newsmodule.R.drawable.like1,
                com.fenralia.app.newsmodule.R.drawable.like2,
                com.fenralia.app.newsmodule.R.drawable.like3,
                com.fenralia.app.newsmodule.R.drawable.like4,
                com.fenralia.app.newsmodule.R.drawable.like5,
                com.fenralia.app.newsmodule.R.drawable.like6,
                com.fenralia.app.newsmodule.R.drawable.like7
            )
        )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = HeBeiCommentAdapter(requireContext())
        // The first adapter item is a tip: the LiveNotice argument when it is non-empty, otherwise
        // a fixed default notice, marked with isTip.
        val mmSG_Comment = MSG_Comment()
        //liveNotice
        val liveNotice = arguments?.getString("LiveNotice")
        if (liveNotice != null && liveNotice.isNotEmpty()) {
            mmSG_Comment.content = liveNotice
        } else {
            mmSG_Comment.content =
                "欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。"
        }
        mmSG_Comment.isTip = true
        adapter?.data?.add(mmSG_Comment)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        requireView().findViewById<ImageView>(R.id.rlNewsTint).setImageDrawable(
            Utility.tintDrawable(
                AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).mainColor,
                ContextCompat.getDrawable(requireContext(), R.drawable.live_has_new_commont)
            )
        )
        requireView().findViewById<ImageView>(R.id.rlNewsTint).setBackgroundColor(Color.WHITE)
        // Pull-to-refresh on this layout loads the next older page through onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener(this)
        // orderView runs before the two requests, so the bar already holds its children when
        // initBottomView later sets their visibility.
        orderView()
        getCommentList()
        getNewsDetail()

    }


    /**
     * Sends a JSON body with relaId, pageNumber and pageSize "10", for example relaId "123",
     * pageNumber 2 and pageSize "10", together with the tenant id string resource.
     */
    private fun getCommentList() {
        val data = HashMap<String, Any>()
        articleID?.let {
            data["relaId"] = it
        }
        data["pageNumber"] = page
        data["pageSize"] = "10"

        //上传评论内容的body
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(data)
        )

        SpiderCmsApi.getSpiderCmsApi(requireContext())
            .getCommentList(body, requireContext().resources.getString(R.string.tenantid))
            .enqueue(object : Callback<BaseDataListBean<MSG_Comment>> {
                override fun onResponse(
                    call: Call<BaseDataListBean<MSG_Comment>>,
                    response: Response<BaseDataListBean<MSG_Comment>>
                ) {
                    // The response can arrive after the view is gone, and every later requireView
                    // call would then throw.
                    if (view == null) return
                    // Resets the refresh control first; on success it is then set to hasNextPage,
                    // so pulling stays possible only while older pages remain.
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                        ?.setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                        ?.finishRefresh()
                    response.body()?.let {
                        if (it.getState() == 200) {
                            // A 200 state is expected to carry data, and the !! throws if it does
                            // not.
                            val mData = it.getData()!!
                            val mmData = mData.getPageRecords()
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                .setEnableRefresh(mData.isHasNextPage)
                            // The adapter receives the page number along with the records, then
                            // the list scrolls toward the end.
                            adapter?.setHistory(page, mmData)
                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                                .smoothScrollToPosition(adapter?.data?.size ?: 0)
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                .setEnableRefresh(true)
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                .finishRefresh()
                            // Undoes the increment from onRefresh so the next pull asks for the
                            // same page. For example, a failed first load leaves page at 0, and
                            // the next pull raises it back to 1.
                            page--
                        }
                    }

                }

                // Network failure restores the refresh control and the page number the same way as
                // a non-200 state.
                override fun onFailure(call: Call<BaseDataListBean<MSG_Comment>>, t: Throwable) {
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                        .setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                        .finishRefresh()
                    page--
                }

            })
    }

    /**
     * Hides the separate comment button, empties the bottom bar and refills it in a fixed order:
     * comment box, share, collect, like.
     */
    fun orderView() {
        requireView().findViewById<LinearLayout>(R.id.linear_comment_layout).visibility = View.GONE
        val layoutMatches =
            prepareOriginalViewMap()
        if (bottomLayout != null) {
            bottomLayout!!.removeAllViews()
            bottomLayout!!.addView(layoutMatches["comment_box"])
            bottomLayout!!.addView(layoutMatches["share_button"])
            bottomLayout!!.addView(layoutMatches["collection_button"])
            bottomLayout!!.addView(layoutMatches["good_button"])
        }
    }

    /**
     * The keys use the same names that initBottomView looks up in the config set; comment_button
     * is mapped but orderView never adds it.
     */
    fun prepareOriginalViewMap(): HashMap<String, View> {
        val map: HashMap<String, View> = HashMap()
        map["collection_button"] = requireView().findViewById(R.id.linear_collect_layout)
        map["share_button"] = requireView().findViewById(R.id.linear_share_layout)
        map["good_button"] = requireView().findViewById(R.id.linear_like_layout)
        map["comment_button"] = requireView().findViewById(R.id.linear_comment_layout)
        map["comment_box"] = requireView().findViewById(R.id.tv_letme_say)
        return map
    }

    /**
     * Called from both detail callbacks, which can fire after the view is destroyed, hence the
     * view check.
     */
    fun initBottomView() {
        if (view == null) return
        // Prepared once with the current articleItem; a tap on the share icon shows it anchored to
        // the list.
        val shareWrap = ShareWrap(requireContext(), false, false)
        shareWrap.init(articleItem, null)
        // The config set decides visibility; share_button, collection_button and good_button are
        // each force-unwrapped, so the config and its set must be present.
        val share_button = serverAppConfigInfo?.linkedHashSet?.contains("share_button")
        if (share_button!!) {
            requireView().findViewById<LinearLayout>(R.id.linear_share_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_share_layout).visibility =
                View.GONE
        }
        showShareStatus()
        requireView().findViewById<ImageView>(R.id.image_bottom_share).setOnClickListener {
            shareWrap.show(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
        }
        
        val collection_button =
            serverAppConfigInfo?.linkedHashSet?.contains("collection_button")
        if (collection_button!!) {
            requireView().findViewById<LinearLayout>(R.id.linear_collect_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_collect_layout).visibility =
                View.GONE
        }

        // checkCollection reports the initial state through onCollectionStatus, which enables the
        // icon and draws it. A tap calls collection(), and onCollectionOk redraws with the new
        // state. Errors are ignored.
        val collectionController = CollectionController(requireContext(),
            null, articleItem, object :
                CollectionController.CollectStatusListener {
                override fun onCollectionStatus(sourceId: String, collected: Boolean) {
                    requireView().findViewById<ImageView>(R.id.image_bottom_collect).isEnabled = true
                    showCollectionBtnStatus(collected)
                }

                override fun onCollectionOk(
                    sourceId: String,
                    collected: Boolean,
                    message: String?
                ) {
                    showCollectionBtnStatus(collected)
                }

                override fun onCollectionErr(error: String) {
                }
            })
        collectionController.checkCollection()
        requireView().findViewById<ImageView>(R.id.image_bottom_collect).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.image_bottom_collect).isEnabled = true
            collectionController.collection()
        }

        val good_button = serverAppConfigInfo?.linkedHashSet?.contains("good_button")
        if (good_button!!) {
            requireView().findViewById<LinearLayout>(R.id.linear_like_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_like_layout).visibility =
                View.GONE
        }

        // The presenter gets a callback that plays showLikeEffects, so the floating hearts follow
        // a like handled there.
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).showText = true
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            .showBadgeText(true)
        NewsLikePresenter.initLikes(
            NewsLikePresenter(
                requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).context,
                requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            ).addLikeDataInvoke,
            requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView),
            requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).badgeTextView,
            articleItem,
            requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).context,
            1,
            true
        ) { showLikeEffects() }
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView).isEnabled = true
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            .setArticleItem(articleItem)
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            .setLikeNum(articleItem)
        // Logged-in users have the like reported as 1 and an unlike as -1, with their nickname and
        // id. Anyone else is sent to login.
        requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            .setmButtonClickLike { like, appPackageName, colname ->
                if (UserInfo.isLogin(requireContext())) {
                    val userInfo = UserInfo.getUserInfo(requireContext())
                    DataCollectRequestButtonClickExpansion.operateLike(
                        activity?.javaClass!!.name,
                        if (like) 1 else -1,
                        appPackageName,
                        colname,
                        userInfo.nickname,
                        userInfo.userid
                    )
                } else {
                    LoginUtils.invokeLogin(requireContext())
                }
            }


        // Each published comment is reported with the article's catalog and id and the user's
        // details; the fragment also registers as publish listener so onComment runs.
        val window = CommentPopupWindow(requireActivity())
        window.setOnCommentListener { msg, points, url ->
            val user = UserInfo.getUserInfo(requireContext())
            DataCollectRequestButtonClickExpansion.operateComment(
                activity?.javaClass!!.name,
                1,
                articleItem?.catalogId.toString(),
                articleItem?.id.toString(),
                msg, user.nickname,
                points, user.userid,
                url
            )
        }
        window.onCommentPublishListener = this

        // Only 0 mutes: null or 1 leave the box enabled, while 0 disables it, shows the all-muted
        // text and removes its drawables.
        if (commentFlag == null || commentFlag != 0) {
            requireView().findViewById<TextView>(R.id.tv_letme_say).setEnabled(true)
        } else {
            requireView().findViewById<TextView>(R.id.tv_letme_say).setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_letme_say).text = "全员禁言中..."
            requireView().findViewById<TextView>(R.id.tv_letme_say)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // Logged-in users get the popup anchored to the list, and the activity's red marker is
        // hidden until 500 ms after dismissal. The casts require the host to be
        // HeBeiXMLDetailActivity.
        requireView().findViewById<TextView>(R.id.tv_letme_say).setOnClickListener { view ->
            if (UserInfo.isLogin(requireContext())) {
                window.articleItem = articleItem
                window.show(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
                (activity as HeBeiXMLDetailActivity).setRedVisiable(false)

                window.setOnDismissListener {
                    view.postDelayed({
                        (activity as HeBeiXMLDetailActivity).setRedVisiable(
                            true
                        )
                    }, 500)
                }
            } else {
                LoginUtils.invokeLogin(requireContext())
            }

        }

        // Exceptions from initialising the support state are only printed, so the rest of the bar
        // stays usable.
        try {
            SupportManager.initLiveSupportViewState(
                requireContext(), 1, articleID.toString(), null,
                requireView().findViewById<LikeBadgeView>(R.id.likeBadgeView)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Each call starts a Timer that fires at once and then every 400 ms, adding one heart on the
     * UI thread per tick. A tick that finds more than 4000 ms elapsed cancels its timer and
     * releases its slot. Ticks at 0, 400 and so on up to about 4400 ms give roughly twelve hearts
     * per burst.
     */
    fun showLikeEffects() {
        if (countLimit > 3) {
            return
        }
        countLimit++
        val timer = Timer()
        timerList.add(timer)
        val currentTimeMillis = System.currentTimeMillis();
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.let {
                    it.runOnUiThread(Runnable {
                        // Skips the work once the activity is destroyed, since the view lookup
                        // would no longer be meaningful.
                        if (it.isDestroyed) return@Runnable
                        requireView().findViewById<KsgLikeView>(R.id.live_view).addFavor()
                        if (System.currentTimeMillis() - currentTimeMillis > 4000) {
                            timer.cancel()
                            timerList.remove(timer)
                            countLimit--
                        }
                    })
                }
            }
        }, 0, 400)
    }

    /**
     * Runs after the popup publishes. It reports the event with the host activity's article data;
     * Kotlin's toString on a null value yields the text "null" for those fields.
     */
    override fun onComment(commentText: String?) {
        val activityDetail = (activity as HeBeiXMLDetailActivity).articleData

        ReportManager.Companion.getInstance().send_video_danmu(
            activityDetail?.liveSourceId.toString(),
            activityDetail?.articleId.toString(),
            activityDetail?.title,
            activityDetail?.type,
            activityDetail?.authorId.toString(),
            activityDetail?.userNick
        )
    }

    /**
     * Appends and notifies the last index; for example, a size of 5 after the add notifies
     * position 4.
     */
    fun freshView(component: MSG_Comment) {
        adapter?.data?.add(component)
        adapter?.data?.size?.let {
            adapter?.notifyItemInserted(
                it - 1,
            )
        }
    }

    /**
     * Here the value 1 mutes the box; any other value restores the default prompt. setCommentFalg
     * uses the opposite convention, where 0 mutes.
     */
    fun disCommont(forbidden: Int) {
        if (forbidden == 1) {
            requireView().findViewById<TextView>(R.id.tv_letme_say)?.text = "禁言中..."
            requireView().findViewById<TextView>(R.id.tv_letme_say).setEnabled(false)
        } else {
            requireView().findViewById<TextView>(R.id.tv_letme_say).text = "评论一下"
            requireView().findViewById<TextView>(R.id.tv_letme_say).setEnabled(true)
        }
    }

    /**
     * Follows the same convention as commentFlag: 0 mutes everyone, and any other value enables
     * the box.
     */
    fun setCommentFalg(flag: Int) {
        if (flag == 0) {
            requireView().findViewById<TextView>(R.id.tv_letme_say)?.text = "全员禁言中..."
            requireView().findViewById<TextView>(R.id.tv_letme_say)?.setEnabled(false)
        } else {
            requireView().findViewById<TextView>(R.id.tv_letme_say)?.text = "评论一下"
            requireView().findViewById<TextView>(R.id.tv_letme_say)?.setEnabled(true)
        }
    }

    /**
     * autoScroll is read before the insert, because the new row can make the list scrollable again
     * and flip the flag through the scroll listener. After 200 ms it either follows the comment or
     * shows the hint.
     */
    fun setComment(commont: MSG_Comment) {
        val lastAutoScroll = autoScroll
        freshView(commont)
        requireView().findViewById<ImageView>(R.id.rlNewsTint).postDelayed({
            if (lastAutoScroll) {
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                    .smoothScrollToPosition(adapter?.data?.size ?: 0)
            } else {
                requireView().findViewById<ImageView>(R.id.rlNewsTint).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.rlNewsTint).setOnClickListener(scrollToBottomListener)
            }
        },200)

    }

    /**
     * Disables pulling until the response handler re-enables it, so only one older page is
     * requested at a time.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page++
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setEnableRefresh(false)
        getCommentList()
    }

    /**
     * Stops any like animation still posting to a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        for (timer in timerList) {
            try {
                timer.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * If no article is held yet, builds a placeholder from the arguments. It then asks for details
     * with the user id, using the WithUid variant for logged-in users, and either outcome leads to
     * initBottomView.
     */
    private fun getNewsDetail() {
        newsDetailInvoker =
            NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
                override fun success(data: ArticleItemReciver?) {
                    if (data != null && data.state) {
                        articleItem = data.articleItem
                        initBottomView()
                    }
                }

                override fun fault(action: Any?) {
                    initBottomView()
                }
            })
        val user = UserInfo.getUserInfo(requireContext())
        if (articleItem == null) {
            articleItem = ArticleItem()
            articleID?.let {
                articleItem?.id = it.toLong()
            }
            catalogID?.let {
                articleItem?.catalogId = it
            }
        }
        if (user.isLogin) {
            newsDetailInvoker!!.getArticleByIdWithUid(
                articleItem?.id.toString() + "",
                "",
                user.userid
            )
        } else {
            newsDetailInvoker!!.getArticleById(articleItem?.id.toString() + "", user.userid, "")
        }
    }

    /**
     * Picks the configured icon URL for the collected or uncollected state. An empty URL uses the
     * bundled drawable directly. Otherwise it loads the URL with that drawable as the default, and
     * a failed load falls back to the resource. Returning false lets Glide also update its own
     * target.
     */
    private fun showCollectionBtnStatus(
        collected: Boolean
    ) {
        if (collected) {
            val defaultRes = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.common_collected
            )
            val collectionButtonOnIcon =
                serverAppConfigInfo?.showIcon?.collection_button_on_icon
            if (TextUtils.isEmpty(collectionButtonOnIcon)) {
                requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                    .setImageDrawable(defaultRes)
            } else {
                otherLoad(
                    requireContext(),
                    serverAppConfigInfo?.showIcon?.collection_button_on_icon,
                    defaultRes,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                                .setImageResource(R.drawable.common_collected)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                                .setImageDrawable(resource)
                            return false
                        }
                    })
            }
        } else {
            val defaultRes = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.common_un_collect
            )
            val collectionButtonOnIcon =
                serverAppConfigInfo?.showIcon?.collection_button_un_icon
            if (TextUtils.isEmpty(collectionButtonOnIcon)) {
                requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                    .setImageDrawable(defaultRes)
            } else {
                otherLoad(
                    requireContext(),
                    serverAppConfigInfo?.showIcon?.collection_button_un_icon,
                    defaultRes,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                                .setImageResource(R.drawable.common_un_collect)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<ImageView>(R.id.image_bottom_collect)
                                .setImageDrawable(resource)
                            return false
                        }
                    })
            }
        }
    }

    /**
     * Applies the same empty-URL and fallback handling as the collection icon to the share button,
     * using the config's share icon.
     */
    fun showShareStatus() {
        val defaultRes = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.common_share
        )
        val collectionButtonOnIcon =
            serverAppConfigInfo?.showIcon?.share_button_un_icon
        if (TextUtils.isEmpty(collectionButtonOnIcon)) {
            requireView().findViewById<ImageView>(R.id.image_bottom_share)
                .setImageDrawable(defaultRes)
        } else {
            otherLoad(
                requireContext(),
                serverAppConfigInfo?.showIcon?.share_button_un_icon,
                defaultRes,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ImageView>(R.id.image_bottom_share)
                            .setImageDrawable(defaultRes)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ImageView>(R.id.image_bottom_share)
                            .setImageDrawable(resource)
                        return false
                    }
                })
        }
    }

}
