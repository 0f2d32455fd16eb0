/*
 * Shows a paged, pull-to-refresh list of comments for one article and lets the user write a new
 * comment or reply through a popup. initView reads the arguments, binds the views, builds the
 * adapter and popup and registers with EventBus. initOther then creates the callback and invoker
 * and requests page 1. Refresh and load-more both go through getNewsComment, and
 * CommentListCallBack turns each response into flat adapter rows. The page counter is shared
 * between the requesters and the callback: it is raised before a load-more request and lowered
 * again on failure.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.torvarex.project.shanshipin.bean.OnRefreshComment
import com.quaroTo.DataCollectRequestButtonClickExpansion
import com.quaroTo.ReportManager
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.datacollect.IButtonClickComment
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.UUID

import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses can change behaviour through the open hooks setAdapter, setMicroLiveNeeds,
 * getNewsComment and setMicroCommentNumbers, which do little or nothing here.
 */
open class XCommentFragment : BaseFragment() ,OnRefreshListener, OnLoadMoreListener, IButtonClickComment, CommentReplyListener, View.OnClickListener {
    private var mRecyclerView: RecyclerView? = null
    lateinit var adapter: CommentAdapter
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var emptyTipsText: TextView? = null
    /**
     * One-based page index. initOther and onRefresh reset it to 1, onLoadMore raises it before
     * requesting, and a failed or empty response lowers it so the next load-more asks for the same
     * page.
     */
    private var page = 1
    private var articleItem: ArticleItem? = null
    private var mShareViewHolder: ShareViewHolder? = null
    private var isSpider: Boolean = false
    private var componentItem: ComponentItem? = null
    /**
     * getBundleData overwrites this with the "type" argument, and Bundle.getInt gives 0 when that
     * key is absent.
     */
    private var type = 1
    /**
     * Stays -1 unless an argument ComponentItem exists when setAdapter runs.
     */
    private var componentWidget = -1
    private var lemesaylinly: View? = null
    private var commentIco: ImageView? = null
    private var hideCommentIco: Boolean = false
    lateinit var commentPop: CommentPopupWindow
    var commentListCallBack: CommentListCallBack? = null
    private var commentListInvoker: CommentListDataInvoker? = null
    var mEmptyContent: View? = null
    override fun getLayoutResID(): Int {
        return R.layout.fragment_comment_x
    }

    /**
     * Must run after setRecyclerView has created the adapter and after getBundleData, since it
     * copies isSpider, type and the component widget from the arguments.
     */
    open fun setAdapter() {
        adapter.isSpider = isSpider
        adapter.type = type;
        componentItem?.let {
            componentWidget = componentItem!!.widget
            adapter.componentWidget = it.widget
        }
    }

    /**
     * Must run before setRecyclerView, because the adapter and popup are filled from articleItem.
     */
    private fun getBundleData() {
        articleItem = fragmentArguments.getParcelable("data")
        isSpider = fragmentArguments.getBoolean("isSpider", false)
        componentItem = fragmentArguments.getParcelable("componentItem")
        type = fragmentArguments.getInt("type")
        hideCommentIco = fragmentArguments.getBoolean("HIDE_COMMENT_ICO", false)
    }


    /**
     * Requires mRootView to be set, or the !! throws. The nullable casts leave a field null when
     * its view is absent from the layout.
     */
    private fun findView() {
        mRefreshLayout = Utility.findViewById(mRootView!!,R.id.mRefreshLayout) as SmartRefreshLayout?
        mRecyclerView = Utility.findViewById(mRootView!!,R.id.mRecyclerView) as RecyclerView?
        emptyTipsText = Utility.findViewById(mRootView!!,R.id.emptyTipsText) as TextView?
        mEmptyContent = Utility.findViewById(mRootView!!,R.id.mEmptyContent)
        lemesaylinly = Utility.findViewById(mRootView!!,R.id.lemesaylinly)
        commentIco = Utility.findViewById(mRootView!!,R.id.letmeSaybtn) as ImageView?
        loadingView = Utility.findViewById(mRootView!!,R.id.mLoadingView)
    }

    private fun setRecyclerView() {
        mRefreshLayout?.setOnLoadMoreListener(this)
        mRefreshLayout?.setOnRefreshListener(this)
        // Content is blocked while a refresh or load-more is running, so rows cannot be tapped
        // while the list is about to be replaced.
        mRefreshLayout?.setDisableContentWhenRefresh(true)
        mRefreshLayout?.setDisableContentWhenLoading(true)

        mRecyclerView?.layoutManager= LinearLayoutManager(requireContext())

        // The lateinit adapter is first assigned here, so touching it before initView throws.
        adapter = CommentAdapter(requireContext())
        // With no article this becomes the text "null", because Kotlin's toString on null gives
        // that.
        adapter.articleId = articleItem?.id.toString()
        // OnRefreshComment skips events carrying this same uuid.
        adapter.uuid = uuid
        adapter.commentReplyListener = this
        adapter.mShareUrl = articleItem?.url
        adapter.newsTitle = articleItem?.title
        mShareViewHolder = ShareViewHolder(mRootView as View)
        adapter.mShareViewHolder = mShareViewHolder
        mRecyclerView?.adapter = adapter
        setAdapter()
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.letmeSaybtn) {
            gotoCommentActivity()
        }else if (viewId == R.id.mLoadingView) {
            // Avoids starting a second request while the loading state is already shown.
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                if (mRefreshLayout != null) {
                    onRefresh(mRefreshLayout as SmartRefreshLayout)
                }
            }
        }else if (viewId == R.id.mEmptyContent) {
            if (mRefreshLayout != null) {
                onRefresh(mRefreshLayout as SmartRefreshLayout)
            }
        }else if (viewId == R.id.lemesaylinly) {
            // Opens the popup as a new top-level comment rather than as a reply.
            commentPop.isReply = false
            commentPop.show(activity?.window?.decorView)
        }
    }

    /**
     * The order matters: arguments, then views, then adapter. commentPop is lateinit and is
     * created only here, so onClick, the reply callbacks and onDestroy all rely on initView having
     * run.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        getBundleData()
        findView()
        setRecyclerView()
        commentIco?.setVisibility(if (hideCommentIco) View.GONE else View.VISIBLE)
        commentIco?.setOnClickListener(this)
        loadingView?.setOnClickListener(this)
        mEmptyContent?.setOnClickListener(this)
        lemesaylinly?.setOnClickListener(this)
        commentPop = CommentPopupWindow(activity as Activity?)
        // Forwards each submitted text, with the replied-to name and id converted to strings, to
        // collectComment.
        commentPop.setOnCommentListener { content, beReplayUserName, beReplayUserId ->
            collectComment(
                content,
                beReplayUserName.toString(),
                beReplayUserId.toString()
            )
        }
        commentPop.type = type
        commentPop.isSpider = isSpider
        commentPop.access_token = fragmentArguments.getString("access_token", null)
        commentPop.setAnonymousView()
        initStateView()
        commentPop.articleItem = articleItem
        CommentPopFactroy.articleItem = articleItem
        // On success the input is closed and the list reloads from page 1, so the new comment
        // shows. On failure nothing happens and the popup stays open.
        commentPop.commentListener = object : CommentPopupWindow.SubmitCommentListener {
            override fun success() {
                hideInputComment()
                mRefreshLayout?.let { onRefresh(it) }
            }

            override fun failed() {
            }

        }
        // However the popup closes, the input bar is made visible again.
        commentPop.setOnDismissListener { this@XCommentFragment.hideInputComment() }

        setMicroLiveNeeds()

        articleItem?.let {
            // Reports that more comments were shown, using "" for a missing title.
            ReportManager.getInstance().show_more_post_comment(it.title ?: "", it.id.toString(), it.id.toString(), "show_more_comment", it.title ?: "", "")
        }
    }

    protected fun hideInputComment() {
        if (null != this@XCommentFragment.lemesaylinly) {
            this@XCommentFragment.lemesaylinly!!.visibility = View.VISIBLE
        }

        this@XCommentFragment.commentPop.dismiss()
    }

    open fun setMicroLiveNeeds() {

    }

    override fun initOther() {
        commentListCallBack = CommentListCallBack();
        commentListInvoker = CommentListDataInvoker(commentListCallBack)
        page = 1
        emptyTipsText?.setText("")
        getNewsComment()
    }

    /**
     * Sends nothing when there is no article. The spider path needs no user, while the other path
     * reads the user id and throws through !! if getUserInfo returns null. Both request the
     * current page.
     */
    open fun getNewsComment() {
        var userInfo: UserInfo? = null
        articleItem?.let { articleItem ->
            if (isSpider) {
                commentListInvoker?.getCommunityCommentList(articleItem.id.toString(), page)
            } else {
                userInfo = UserInfo.getUserInfo(context)
                commentListInvoker?.getCommentList(
                    type,
                    this.articleItem?.id.toString(),
                    page,
                    userInfo!!.getUserid()
                )
            }
        }
    }


    /**
     * Runs on the main thread for each OnCommentUpdate and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(onCommentUpdate: OnCommentUpdate) {
        mRefreshLayout?.let {
            onRefresh(mRefreshLayout as RefreshLayout)
        }
    }

    /**
     * A fresh random value for each instance. onSaveInstanceState does not store it.
     */
    private var uuid: String = UUID.randomUUID().toString()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnRefreshComment(event: OnRefreshComment) {
        // Only events from another instance about the same article, compared by id string, redraw
        // all rows.
        if(event.uuid!=uuid &&event.id==articleItem?.id?.toString()) {
            adapter.notifyItemRangeChanged(0,adapter.itemCount)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Balances the register call in initView so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this)

        if (commentListInvoker != null) {
            commentListInvoker!!.destory()
        }

        commentPop.dismiss()
        commentPop.destory()
    }

    inner class CommentListCallBack : DataInvokeCallBack<CommentListDataReciver> {
        /**
         * 构建列表数据
         */
        private fun buildListDate(commentList: List<NewsCommentItem>?): MutableList<Any>?  {
            // Flattens comments into rows. A comment with 5 replies gives 4 rows: the comment, its
            // first 2 replies and MoreReplyItem(5, comment). A comment with null or empty replies
            // gives only its own row. A null list gives null.
            commentList?.let {
                val listData: MutableList<Any>? = ArrayList<Any>()
                for (newsCommentItem in commentList) {
                    listData?.add(newsCommentItem)
                    val replys = newsCommentItem.replays
                    if (null != replys) {
                        if (replys.size > 0) {
                            // 每条评论最多展示 2 条回复
                            val replayCount = min(replys.size, 2)
                            for (i in 0 until replayCount) {
                                val replayCommentItem = replys[i]
                                // Each shown reply carries its parent's id and text for the row
                                // that displays it.
                                replayCommentItem.setParentCid(newsCommentItem.commentid)
                                replayCommentItem.setMainComment(newsCommentItem.content)
                                listData?.add(replayCommentItem)
                            }

                            listData?.add(MoreReplyItem(replys.size, newsCommentItem))
                        }
                    }
                }
                return listData
            }
            return null
        }

        /**
         * Both indicators are stopped on every success path. Load-more stays enabled only while
         * the server reports more.
         */
        override fun success(data: CommentListDataReciver) {
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.setEnableLoadMore(data.more)
            if (data.state) {
                setMicroCommentNumbers(data.total);
            }

            if (data.state && (data.commentList != null)) {
                // Clearing only for page 1 makes a refresh replace the rows while later pages
                // append.
                if (page == 1) {
                    adapter.dataList.clear()
                }
                val listData = buildListDate(data.commentList)
                listData?.let {
                    adapter.dataList.addAll(it)
                }
                adapter.notifyDataSetChanged()
                // Support data is fetched only for a logged-in user, and only for the comments of
                // this page.
                if (UserInfo.isLogin(requireContext())) {
                    SupportManager.commentListSupports(
                        3, data.commentList,
                        UserInfo.getUserInfo(requireContext()).userid,
                        XCommentFragmentSupportResultCall(this@XCommentFragment))
                }

                // This checks the whole list, so an empty later page keeps earlier rows. An empty
                // first page shows the no-content state and stops load-more.
                if (adapter.dataList.size > 0) {
                    closeStateView()
                    // The view is reported with the first comment id of this response.
                    if (data.commentList.isNotEmpty()) ReportManager.getInstance().viewComment(articleItem?.id.toString(), articleItem?.title
                            ?: null, data.commentList.get(
                        0
                    ).commentid.toString()
                    )
                } else {
                    emptyTipsText?.setText(R.string.empty_comment)
                    showStateView(TYPE_NO_CONTENT, false)
                    mRefreshLayout?.setEnableLoadMore(false)
                }
            } else {
                // A failed or empty response hides the list only when nothing is shown yet.
                // Otherwise the rows stay and page is stepped back, as fault() does.
                if (adapter.dataList.size == 0)
                fault(null)
                else page--
            }
        }

        /**
         * A null argument means an empty or unusable answer and shows the no-content state. Any
         * other value shows the network state. In both cases load-more is switched off until the
         * next success.
         */
        override fun fault(data: Any?) {
            page--
            if (data == null) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            }
            emptyTipsText?.setText(R.string.empty_comment)
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.setEnableLoadMore(false)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request. A failure lowers it again through fault or success.
        page++
        emptyTipsText?.setText("")
        getNewsComment()
    }

    /**
     * Also reached from clicks, popup success and OnCommentUpdate, not only from the pull gesture.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        Log.e("AAAAAAA", "onLoadMore")
        page = 1
        emptyTipsText?.setText("")
        getNewsComment()
    }

    /**
     * 发表评论后的回调
     *
     * @param beReplayUserName 回复前的用户昵称
     * @param beReplayUserId 回复前的用户ID
     */
    override fun collectComment(content: String, beReplayUserName: String, beReplayUserId: String) {
        // Records a data-collection event only while attached to an activity and the user is
        // logged in.
        if (activity != null) {
            val userInfo = UserInfo.getUserInfo(activity as Context)
            if (!userInfo.isLogin()) return

            DataCollectRequestButtonClickExpansion.operateComment(
                activity?.javaClass?.name.toString(), 1,
                articleItem?.catalogId.toString() + "",
                articleItem?.id.toString() + "", content, userInfo.getNickname(),
                beReplayUserName, userInfo.getUserid(), beReplayUserId
            )
        }
    }

    /**
     * Opens the popup in reply mode for a top-level comment, anchored on the fragment's root view.
     */
    override fun onCommentReply(item: NewsCommentItem) {
        commentPop.isReply = true

        commentPop.setReplyData(item)
        val rootView = mRootView

        commentPop.show(rootView as View)
    }

    /**
     * Same as the overload above, but the reply target is itself a reply.
     */
    override fun onCommentReply(item: ReplyCommentItem) {
        commentPop.isReply = true

        commentPop.setReplyData(item)
        val rootView = mRootView
        commentPop.show(rootView as View)
    }

    /**
     * 进入评论详情页
     */
    private fun gotoCommentActivity() {
        val intent = Intent()
        // Passes the article under the same "data" key this fragment reads from its arguments.
        intent.putExtra("data", articleItem as Parcelable?)
        intent.setClass(requireContext(),XCommentActivity::class.java)
        startActivity(intent)
    }

    /**
     * Saves only the article and the icon flag. page, type, isSpider and uuid are not stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", articleItem)
        outState.putBoolean("HIDE_COMMENT_ICO", hideCommentIco)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called with the total only when the response state is true. It does nothing here.
     */
    open fun setMicroCommentNumbers(total: Int) {

    }
}
