/*
 * Shows a dialog with one top-level comment followed by its replies, loaded page by page, with
 * pull-to-refresh, load-more and a popup for replying. initView reads the comment and flags from
 * the arguments and wires the adapter, refresh layout and popup. It then calls getNetInfo, whose
 * invoker answers through ReplyCommentDataCallBack; that callback either rebuilds or extends
 * adapter.dataList, depending on the shared page counter. onRefresh resets page to 1, onLoadMore
 * raises it before requesting, and fault lowers it again. The EventBus registration in onCreate
 * and onDestroy lets the subscriber methods reload or close the dialog.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentRemove
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.fragment.BaseDialogFragment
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
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplyListDialogFragment : BaseDialogFragment(), OnLoadMoreListener, OnRefreshListener, CommentReplyListener, CommentPopupWindow.SubmitCommentListener {
    /**
     * Page numbers start at 1, and the success callback treats page 1 as a full reload of the
     * list.
     */
    private var page = 1
    private lateinit var adapter: CommentAdapter
    private lateinit var invoker: ReplyCommentListDataInvoker
    private lateinit var mCommentItem: NewsCommentItem
    private lateinit var commentPop: CommentPopupWindow
    private var isSpider: Boolean = false
    private var type: Int = 0
    private var aId : String? = null


    override fun getLayoutResID(): Int {
        setTopOffset(100)
        return R.layout.aappfactory_dialog_reply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the subscriber methods receive events only while
        // the fragment exists.
        EventBus.getDefault().register(this)
    }


    override fun initView() {
        arguments?.let {
            // The !! makes this argument mandatory: a bundle without it throws here.
            mCommentItem = it.getParcelable("NEWS_COMMENT_ITEM")!!
            isSpider = it.getBoolean("isSpider", false)
            // Falls back to 1 when the argument is absent, not to the field's initial 0.
            type = it.getInt("type", 1)
            aId = it.getString("articleId")

        }
        commentPop = CommentPopupWindow(requireActivity());
        commentPop.commentListener = this

        // This value is replaced further down by CommentPopFactroy.articleItem, and the later
        // assignment is the one the popup keeps.
        commentPop.articleItem = mCommentItem
        commentPop.type = type

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        adapter = CommentAdapter(requireContext())
        adapter.articleId = aId
        adapter.isReplyDetail = true

        adapter.commentReplyListener = this

        arguments?.let {
            adapter.mShareUrl = it.getString("shareUrl")
            adapter.newsTitle = it.getString("newsTitle")
            adapter.microLive = it.getBoolean("microLive", false)
        }
        adapter.isSpider = isSpider

        adapter.mShareViewHolder = ShareViewHolder(Utility.findViewById(mRootView, R.id.commentShareLayer))

        adapter.dataList.clear()
        // Seeds the list with the main comment so something shows before the first response; page
        // 1 of the response rebuilds the list anyway.
        adapter.dataList.add(mCommentItem)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        // Content is blocked while a refresh or load runs, so taps can't land on rows that are
        // about to be replaced.
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setDisableContentWhenLoading(true)
        commentPop.articleItem = CommentPopFactroy.articleItem

        val callBack = ReplyCommentDataCallBack()
        invoker = ReplyCommentListDataInvoker(callBack)
        getNetInfo()

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            dismiss()
        }
    }

    inner class ReplyCommentDataCallBack : DataInvokeCallBack<ReplyListHelper> {


        override fun success(result: ReplyListHelper) {
            // The response can arrive after the dialog is gone, and requireView would then throw.
            if (!isAdded || view == null) return
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            requireView().findViewById<View>(R.id.mLoadingView).visibility = View.GONE

            // For example, page 2 of 3 keeps load-more enabled, while page 3 of 3 turns it off.
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(result.page < result.pages)

            // Checks the fragment's own page, not result.page. On page 1 the list becomes main
            // comment, ReplyAllTag header, then replies; later pages only append.
            if (page == 1) {
                adapter.dataList.clear();
                adapter.dataList.add(mCommentItem)
                adapter.dataList.add(ReplyAllTag())
            }
            result.replyCommentItemList.forEach {
                // Each reply carries the text of the comment it answers.
                it.mainComment = mCommentItem.content
            }

            adapter.dataList.addAll(result.replyCommentItemList)

            adapter.notifyDataSetChanged()
            if (UserInfo.isLogin(requireContext())){
                // The support lookup runs only for logged-in users, and its callback redraws the
                // list once support state has been filled in.
                SupportManager.commentListSupports(4,result.replyCommentItemList,UserInfo.getUserInfo(requireContext()).userid, object : SupportManager.ICommentSupportCall {
                    override fun onResult() {
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        }

        override fun fault(data: Any) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again; it runs before the view check so the counter stays in step either way.
            page--
            if (!isAdded || view == null) return
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            // After a failure only a pull-to-refresh can load again, because load-more stays off
            // until a later success enables it.
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        }

    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; fault rolls it back if the request fails.
        page++
        getNetInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1;
        getNetInfo()
    }


    /**
     * Both overloads open the same popup in reply mode, pointed at the tapped item.
     */
    override fun onCommentReply(item: NewsCommentItem) {
        commentPop.isReply = true;
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }

    override fun onCommentReply(item: ReplyCommentItem) {
        commentPop.isReply = true;
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }

    private fun getNetInfo() {
        // Community replies need only the comment id, while the other request also sends the user
        // id and type.
        if (isSpider) {
            invoker.getCommunityReplyCommentList("" + mCommentItem.commentid, page)
        } else {
            val userInfo = UserInfo.getUserInfo(requireContext())
            invoker.getReplyCommentList(userInfo.userid, type, "" + mCommentItem.commentid, page)
        }
    }

    override fun failed() {
    }

    /**
     * After a reply is submitted, the popup closes and the list reloads from page 1 so the new
     * reply appears.
     */
    override fun success() {
        commentPop.dismiss();
        onRefresh(requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout))
    }

    /**
     * Any OnCommentUpdate reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(commentUpdate: OnCommentUpdate) {
        onRefresh(requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout))
    }

    /**
     * Closes the dialog for every OnCommentRemove, whichever comment was removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveComment(commentRemove: OnCommentRemove) {
        dismiss()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
