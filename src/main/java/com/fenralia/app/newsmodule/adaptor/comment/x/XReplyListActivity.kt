/*
 * Shows one comment with its replies in a paged list, and lets the user reply to the comment or to
 * any reply. The comment passed in the intent is always the first adapter row. Pull-to-refresh and
 * load-more change page and call getNetInfo, and ReplyCommentDataCallBack fills the adapter when
 * the results arrive. A CommentPopupWindow takes the reply text, and its success callback reloads
 * the list from page 1. The screen registers with EventBus in onCreate and unregisters in
 * onDestroy; an update event reloads the list and a remove event closes the screen.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentRemove
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyAllTag
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.model.ReplyListHelper
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.utils.ReplyCommentListDataInvoker
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.newsmodule.view.CommentPopupWindow.SubmitCommentListener
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * X评论列表页面
 */
class XReplyListActivity : BaseBackActivity(), OnLoadMoreListener,
    OnRefreshListener, CommentReplyListener, SubmitCommentListener {
    /**
     * Comment whose replies are listed, read from the intent extra "NEWS_COMMENT_ITEM" in
     * onCreate; its commentid drives every request and its content is copied into each reply.
     */
    private lateinit var mCommentItem: NewsCommentItem
    private lateinit var adapter: CommentAdapter
    private lateinit var invoker: ReplyCommentListDataInvoker
    /**
     * Tapping it opens the reply popup for mCommentItem; it is hidden while the popup shows and
     * made visible again when the popup is dismissed.
     */
    private var lemesaylinly: View? = null
    private var letmeSaybtn: View? = null
    private lateinit var commentPop: CommentPopupWindow
    private var isSpider = false
    /**
     * Read from the intent extra "type" (default 1) and passed both to the popup and to
     * getReplyCommentList.
     */
    private var type = 0//类型


    override fun getLayoutResID(): Int {
        return R.layout.aappfactory_activity_reply_x
    }

    override fun finish() {
        // Releases the popup created in onCreate before the activity closes.
        commentPop.destory()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
        val intent = intent

        // The cast throws if the extra is missing or is not a NewsCommentItem.
        mCommentItem = intent.getParcelableExtra<Parcelable>("NEWS_COMMENT_ITEM") as NewsCommentItem
        isSpider = intent.getBooleanExtra("isSpider", false)

        type = intent.getIntExtra("type", 1)
        // The popup is built before initView, which sets its articleItem and dismiss listener.
        commentPop = CommentPopupWindow(this)
        commentPop.commentListener = this
        commentPop.articleItem = mCommentItem!!
        commentPop.type = type

        setTitle(R.string.comment_detail)
        initView()
        // Created after initView so the callback can rely on adapter, and before getNetInfo, which
        // needs invoker.
        invoker = ReplyCommentListDataInvoker(ReplyCommentDataCallBack())
        getNetInfo()
    }

    private fun initView() {
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CommentAdapter(this)
        adapter.run {
            isReplyDetail = true
            commentReplyListener = this@XReplyListActivity
            mShareUrl = getIntent().getStringExtra("shareUrl")
            newsTitle = getIntent().getStringExtra("newsTitle")
            microLive = getIntent().getBooleanExtra("microLive", false)
            isSpider = this@XReplyListActivity.isSpider
            mShareViewHolder = ShareViewHolder(
                Utility.findViewById(
                    mRootView,
                    R.id.commentShareLayer
                )
            )
            // Shows the parent comment at once, before any network response.
            adapter!!.dataList.clear()
            adapter!!.dataList.add(mCommentItem!!)
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        val refreshLayout = findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setDisableContentWhenLoading(true)
        lemesaylinly = Utility.findViewById(
            mRootView,
            R.id.lemesaylinly
        )
        letmeSaybtn = Utility.findViewById(mRootView, R.id.letmeSaybtn)
        letmeSaybtn?.visibility = View.GONE
        // Replaces the articleItem assigned in onCreate with the value held by CommentPopFactroy.
        commentPop.articleItem = CommentPopFactroy.articleItem
        lemesaylinly?.setOnClickListener(View.OnClickListener {
            lemesaylinly?.visibility = View.GONE
            commentPop.isReply = true
            commentPop.setReplyData(mCommentItem)
            commentPop.show(mRootView)
        })
        commentPop.setOnDismissListener {
            lemesaylinly?.visibility = View.VISIBLE
        };
    }

    /**
     * Called by the popup after a reply is submitted: closes the input and reloads from page 1 so
     * the new reply appears.
     */
    override fun success() {
        hideInputComment()
        val refreshLayout = findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout)
        onRefresh(refreshLayout)
    }

    private fun hideInputComment() {
        lemesaylinly?.visibility = View.VISIBLE
        commentPop.dismiss()
    }


    private fun getNetInfo() {
        // isSpider selects the community request, which sends no user id or type.
        if (isSpider) {
            invoker.getCommunityReplyCommentList(mCommentItem!!.commentid.toString() + "", page)
        } else {
            val info = UserInfo.getUserInfo(this)
            val userId = info.userid
            invoker.getReplyCommentList(userId, type, mCommentItem!!.commentid.toString() + "", page)
        }
    }

    /**
     * Any OnCommentUpdate reloads the replies from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(commentUpdate: OnCommentUpdate) {
        val refreshLayout = findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout)
        onRefresh(refreshLayout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveComment(commentRemove: OnCommentRemove?) {
        finish()
    }

    /**
     * One-based page of replies requested next by getNetInfo.
     */
    private var page = 1
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, e.g. page 2 becomes 3 and page 3 is fetched.
        page++
        getNetInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getNetInfo()
    }

    /**
     * Reply to a comment row; the popup is filled with that item and the entry view is hidden
     * until dismiss.
     */
    override fun onCommentReply(item: NewsCommentItem) {
        lemesaylinly?.visibility = View.GONE
        commentPop.isReply = true
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }

    override fun onCommentReply(item: ReplyCommentItem) {
        lemesaylinly?.visibility = View.GONE
        commentPop!!.isReply = true
        commentPop!!.setReplyData(item)
        commentPop!!.show(mRootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun failed() {

    }

    /**
     * Handles responses for both request kinds issued by getNetInfo.
     */
    inner class ReplyCommentDataCallBack : DataInvokeCallBack<ReplyListHelper> {
        override fun success(result: ReplyListHelper) {
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            // Load-more stays enabled only while result.page < result.pages, e.g. page 2 of 3
            // keeps it on, page 3 of 3 turns it off.
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(result.page < result.pages)
            // A first-page result rebuilds the list as parent comment, ReplyAllTag, then replies;
            // later pages only append.
            if (page == 1) {
                adapter!!.dataList.clear()
                adapter!!.dataList.add(mCommentItem!!)
                adapter!!.dataList.add(ReplyAllTag())
            }
            // Each reply records the parent comment's text in mainComment before being added.
            for (item in result.replyCommentItemList) {
                item.mainComment = mCommentItem!!.content
            }
            adapter!!.dataList.addAll(result.replyCommentItemList)
            adapter!!.notifyDataSetChanged()
            // For a logged-in user, support state for this batch is fetched and the list is
            // redrawn when it returns.
            if (UserInfo.isLogin(this@XReplyListActivity)) {
                val info = UserInfo.getUserInfo(this@XReplyListActivity)
                val userId = info.userid
                SupportManager.commentListSupports(
                    4,
                    result.replyCommentItemList,
                    userId,
                    object : SupportManager.ICommentSupportCall {
                        override fun onResult() {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                )
            }
        }

        override fun fault(data: Any) {
            // Steps page back so the next load-more asks for the same page again; load-more stays
            // off until a later success re-enables it.
            page--
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        }

    }
}
