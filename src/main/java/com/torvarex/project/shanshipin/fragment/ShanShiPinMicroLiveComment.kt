/*
 * Shows the comment list for one article, plus its author, view count and like state, in a
 * black-themed fragment. initArgs reads the article and catalog from the arguments and reports a
 * read. initView wires a pull-to-refresh layout whose callbacks fetch paged comments through
 * CommentListDataInvoker. Replies come back to success or fault, which fill the adapter or switch
 * the state view. initView also sends a detail request tagged with timeStamp, and the EventBus
 * handlers accept only replies carrying that same object. Like results reach updateLikesSuccess
 * and updateLikesFault through NewsLikePresenter. initView dereferences articleItem with !!, so
 * the "data" argument must be set before it runs.
 */
package com.torvarex.project.shanshipin.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.torvarex.project.shanshipin.listadpter.ShanShiPinMicroLiveCommentAdapter
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ReadDataReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDivider
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.reslib.analysis.AnalysisUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yalantis.ucrop.util.SelectedStateListDrawable
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import kotlinx.android.synthetic.main.shanshipin_microlive_comment_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own refresh listener, its own comment-list callback and the like view for
 * NewsLikePresenter, so every network reply lands back in this instance.
 */
class ShanShiPinMicroLiveComment : HqyNavFragment(), OnRefreshLoadMoreListener,
    DataInvokeCallBack<CommentListDataReciver>, ILikesNumUpdate {
    /**
     * Starts as the "data" argument; updateLikeNum replaces it with the article from the matching
     * detail reply, and the like handlers update its count and support flag.
     */
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    /**
     * Built lazily with this fragment as callback, so comment-list replies arrive in success and
     * fault.
     */
    val commentListInvoker: CommentListDataInvoker by lazy {
        CommentListDataInvoker(this)
    }
    val adapter: ShanShiPinMicroLiveCommentAdapter by lazy {
        ShanShiPinMicroLiveCommentAdapter(requireContext())
    }

    /**
     * One-based page counter: onRefresh resets it to 1, onLoadMore raises it before fetching, and
     * success reads it to choose between replacing and appending the list.
     */
    var pageIndex: Int = 1

    val commentDialogFram: CommentPopupWindow by lazy {
        CommentPopupWindow(
            activity
        )
    }
    var lanmeLorDetailController: LanmeLorDetailController = LanmeLorDetailController()
    /**
     * Its callbacks only log, so a failed read report changes nothing on screen.
     */
    var readStatusInvoker: ReadStatusInvoker = ReadStatusInvoker(object :
        DataInvokeCallBack<BaseMessageReciver?> {
        override fun success(data: BaseMessageReciver?) {
            Log.d(TAG, "readStatusInvoker success")
        }

        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault")
        }
    })
    val newsLikePresenter: NewsLikePresenter by lazy { NewsLikePresenter(activity, this) }
    /**
     * Typed Any so it holds a boxed object; both EventBus handlers compare it with ===, by
     * reference rather than by value.
     */
    var timeStamp: Any = System.currentTimeMillis()

    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_microlive_comment_list
    }

    override fun initArgs() {
        // If the "data" argument is absent, articleItem?.id.toString() yields the text "null" as
        // the id in the read report.
        articleItem = fragmentArguments.getParcelable("data");
        catalogItem = fragmentArguments.getParcelable("catalog");

        readStatusInvoker.readStatistics(articleItem?.id.toString(), 1, 0)
    }

    override fun initView() {
        mRootView.setBackgroundColor(Color.BLACK)
        // The tint comes from DefaultBgUtil, and the drawable is keyed on selected state, so
        // toggling likeAction.isSelected switches the icon.
        val drawable = SelectedStateListDrawable(
            ContextCompat.getDrawable(requireActivity(), R.drawable.shanshipin_microlive_like),
            DefaultBgUtil.getTintColor(requireActivity())
        )
        likeAction.setImageDrawable(drawable)
        recyclerview.setBackgroundColor(Color.BLACK)
        refresh.setBackgroundColor(Color.BLACK)
        refresh.setFooterTextColor(Color.WHITE)
        refresh.setHeaderTextColor(Color.WHITE)
        recyclerview.addItemDecoration(
            MicroLiveDivider(
                requireContext().resources.getDimensionPixelOffset(
                    R.dimen.dimen10
                )
            )
        )
        recyclerview.adapter = adapter
        // Assigned before initStateView and before any showStateView call that relies on it.
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        loadingView.setBackgroundColor(Color.BLACK)
        // The state view doubles as a retry button; switching to TYPE_LOADING first makes taps
        // during a pending request do nothing.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                refresh()
            }
        }

        refresh.setOnRefreshLoadMoreListener(this)
        refresh.setEnableRefresh(true)
        // Load-more stays off until success gets a page with items, so an empty screen can't be
        // paged.
        refresh.setEnableLoadMore(false)
        // Runs onRefresh through the listener, so the first page loads with pageIndex 1.
        refresh.autoRefresh()

        refresh?.let {
            it.refreshHeader?.let {
                it.setPrimaryColors(Color.BLACK)
            }
        }

        refresh?.let {
            it.refreshFooter?.let {
                it.setPrimaryColors(Color.BLACK)
            }
        }

        // After a comment is posted, the list is reloaded from page 1 after a 500 ms delay.
        commentDialogFram.setOnCommentListener { content, searchIndex, searchJson ->
            refresh.autoRefresh(500)
        }

        letmeSay.setOnClickListener {
            commentDialogFram.articleItem = articleItem
            commentDialogFram.show(
                requireActivity().window.decorView
            )
        }

        showSpiderInfo()

        // Missing catalog and logged-out users are sent as empty strings rather than null.
        val catid = if (catalogItem != null) catalogItem!!.catid else ""
        val control = NormalNewsDetailControl()
        val userId = if (UserInfo.getUserInfo(activity).isLogin) UserInfo.getUserInfo(activity).userid else ""
        // A fresh token for each detail request; replies carry it back as otherData.
        timeStamp = System.currentTimeMillis()
        control.getDetail(articleItem!!.id, catid, userId, timeStamp)

        // Runs after showSpiderInfo and overrides its visibility choice. Example: with an author
        // but hitCount 0, the count shown there is hidden here.
        if ((articleItem?.hitCount ?: 0L) > 0L) {
            hitCount.visibility = View.VISIBLE
            hitCount.text = articleItem!!.hitCount_format + "人次观看"
        } else {
            hitCount.visibility = View.GONE
        }

        setAttention()
    }

    private fun setAttention() {
        // The follow button starts selected only when the article says it is followed; a null flag
        // counts as not followed.
        attention.isSelected = articleItem?.isFollowed?:false
        attention.setOnClickListener {
            SpiderKit.attention(requireContext(), articleItem?.spider_user?.userId, null, attention)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView.setBackgroundColor(Color.BLACK)
    }

    /**
     * Without spider_user, the author row, name and view count are all hidden.
     */
    fun showSpiderInfo() {
        val spiderUser = articleItem?.spider_user

        if (spiderUser != null) {
            attentionLayout.visibility = View.VISIBLE
            // This view gets a click listener only when an author exists.
            userIcon.setOnClickListener {
                MediaAuthorDetailActivity.start(it.context, spiderUser?.userId)
            }

            val drawable =
                ContextCompat.getDrawable(requireActivity(), R.drawable.new_user_logo_login)
            if (drawable != null) {
                userIcon.load(
                    articleItem!!.spider_user!!.userImage, drawable)
            }
            author.visibility = View.VISIBLE
            author.text = articleItem!!.spider_user!!.userNickName

            hitCount.visibility = View.VISIBLE
            hitCount.text = articleItem!!.hitCount_format + "人次观看"
        } else {
            attentionLayout.visibility = View.GONE
            author.visibility = View.GONE
            hitCount.visibility = View.GONE
        }
    }

    /**
     * Replies to other fragments' detail requests carry a different token object and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciveReadsCount(reciver: ReadDataReciver) {
        // only the reply to this fragment's own detail request counts
        if (reciver.otherData === timeStamp) {
            if (EventBus.getDefault().isRegistered(this)) {
                // EventBus unregister drops all of this object's subscriptions, so updateLikeNum
                // stops receiving after the first matching read reply.
                EventBus.getDefault().unregister(this);
            }
            // Both branches log the read; only a successful reply rewrites the count. Example:
            // reads 350 shows "350人次观看", while reads 0 hides the view.
            if (reciver.state) {
                AnalysisUtils.readsAnalysis(activity, articleItem, reciver.virtualIncrement)
                if (reciver.reads > 0) {
                    hitCount.visibility = View.VISIBLE
                } else {
                    hitCount.visibility = View.GONE
                }
                hitCount.text = "" + reciver.reads + "人次观看"
            } else {
                AnalysisUtils.readsAnalysis(activity, articleItem, reciver.virtualIncrement)
            }
        }
    }

    /**
     * Sticky delivery hands over the last posted ArticleItemReciver on registration, so a reply
     * posted before this fragment subscribed still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateLikeNum(data: ArticleItemReciver) {
        val articleItem = data.articleItem
        if (data.otherData === timeStamp && articleItem != null && activity != null) {
            // Later like updates work on the server's copy, including supportCount and isSupport.
            this.articleItem = articleItem
            if (showLikeBtn(articleItem)) {
                likeAction.visibility = View.VISIBLE
                if (newsLikePresenter != null) {
                    NewsLikePresenter.initLikes(
                        newsLikePresenter.addLikeDataInvoke,
                        likeAction,
                        likeCount,
                        this.articleItem,
                        activity,
                        1
                    )

                    // Sets the like icon's selected state from the article's isSupport.
                    SupportManager.setSupportViewWithState(
                        requireContext(),
                        this.articleItem?.isSupport,
                        likeAction
                    )
                }
            }
        }
    }

    /**
     * Reading the lazy property here creates the invoker if no request was ever made, then
     * destroys it.
     */
    override fun onDestroy() {
        if (commentListInvoker != null)
            commentListInvoker.destory()

        super.onDestroy()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If this page fails, fault turns load-more off, and the next pull resets pageIndex to 1.
        pageIndex++
        refresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        refresh()
    }

    /**
     * Always fetches the page in pageIndex; the callers set it first.
     */
    internal fun refresh() {
        val userInfo = UserInfo.getUserInfo(
            context
        )
        commentListInvoker.getCommentList(
            1,
            articleItem!!.id.toString(),
            pageIndex,
            userInfo.userid
        )
    }

    override fun success(data: CommentListDataReciver) {
        // Replies that come after the fragment is detached are dropped before any view is touched.
        if (null == activity) return
        refresh.finishLoadMore()
        refresh.finishRefresh()

        val success = data.state
        val commentList = data.commentList

        if (success && commentList != null && commentList.size > 0) {
            // Example: page 1 with 20 comments replaces the data; page 2 with 20 more appends
            // them, giving 40.
            if (pageIndex == 1) {
                adapter.data = commentList
            } else {
                if (adapter.data == null) {
                    adapter.data = commentList
                } else {
                    adapter.data.addAll(commentList)
                }
            }
            adapter.notifyDataSetChanged()
            if (adapter.itemCount > 0) {
                closeStateView()
                refresh.setEnableLoadMore(true)
            } else {
                showStateView(TYPE_NO_CONTENT, false)
                refresh.setEnableLoadMore(false)
            }
        } else {
            // An empty or failed reply with nothing shown goes to fault(null), the no-content
            // view. An empty non-null page with items already shown marks the end of the list. A
            // null list with items shown leaves the list unchanged.
            if (adapter.itemCount == 0) {
                fault(null)
                refresh.finishLoadMoreWithNoMoreData()
            } else if (commentList == null || !commentList.isEmpty()) {
            } else {
                refresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun fault(data: Any?) {
        if (null == activity) return
        // A null argument means no content; anything else shows the network-error state.
        if (data == null) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }
        refresh.finishLoadMore()
        refresh.finishRefresh()
        // Pull-to-refresh stays on so the user can retry, while load-more waits for a successful
        // page.
        refresh.setEnableLoadMore(false)
        refresh.setEnableRefresh(true)
    }

    override fun updateLikesFault(data: Any?) {
        if (null == activity) return
        ToastUtil.show(activity, "点赞失败")
    }

    /**
     * The like direction comes from likeAction's selected state before this call. Example:
     * supportCount 10 and not selected with state true gives 11, red text and isSupport 1. When
     * selected, it gives 9, white text and the icon deselected. Any exception is printed and the
     * count is left as is.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        if (null == activity) return
        try {
            var supportCount = articleItem!!.supportCount

            if (!likeAction!!.isSelected) {
                if (data.state) {
                    supportCount += 1
                    likeCount!!.setTextColor(Color.parseColor("#FFE10415"))
                    likeCount!!.text = supportCount.toString()
                    ToastUtil.show(activity, R.string.dianzan_true)
                    articleItem!!.isSupport = 1
                    SupportManager.setSupportViewWithState(
                        requireActivity(),
                        articleItem?.isSupport,
                        likeAction
                    )
                } else {
                    // A failed like request shows the failure toast and leaves the count and icon
                    // unchanged.
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data.state) {
                    supportCount -= 1
                    likeCount!!.setTextColor(Color.parseColor("#FFFFFFFF"))
                    likeCount!!.text = supportCount.toString()
                    ToastUtil.show(activity, R.string.dianzan_fase)
                    likeAction!!.isSelected = false
                    articleItem!!.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // Saves the new count on the article so the next toggle starts from it.
            articleItem!!.supportCount = supportCount
            showLikeBtn(articleItem!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every path makes likeAction visible and returns true, so updateLikeNum always goes on to set
     * up the like views.
     */
    fun showLikeBtn(item: ArticleItem): Boolean {
        if (item.tagsflag == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(activity).otherFunction != null) {
            AppFactoryGlobalConfig.getAppServerConfigInfo(activity).otherFunction.support
        }
        likeAction.visibility = View.VISIBLE
        return true
    }

    override fun updateLikesNum(value: Int) {

    }
}
