/*
 * Shows a paged list of comments for one article inside a bottom-sheet dialog and lets the user
 * post or reply through a CommentPopupWindow. initView reads the arguments, finds the views and
 * builds the adapter and popup. initOther then creates a CommentListDataInvoker around the inner
 * CommentListCallBack and requests page 1. Results come back to the callback, which flattens
 * comments and their replies into adapter.dataList and switches the title and state view. The
 * shared page counter is raised by load-more, reset by refresh and lowered again when a load
 * fails. The callback relies on the lateinit adapter that initView sets up.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.quaroTo.DataCollectRequestButtonClickExpansion
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.fragment.BaseDialogFragment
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * The fragment is itself the refresh, load-more, click and reply listener, and registers itself
 * for each in setRecyclerView and initView.
 */
open class XCommentDialogFragment : BaseDialogFragment(), OnRefreshListener, OnLoadMoreListener,
    IButtonClickComment, CommentReplyListener, View.OnClickListener {
  var mEmptyContent: View? = null
  var commentListCallBack: CommentListCallBack? = null

  private var emptyTipsText: TextView? = null
  private var commentListInvoker: CommentListDataInvoker? = null
  /**
   * 1-based page of comments being requested. The callback compares it with 1 to decide whether to
   * replace the list or append to it.
   */
  private var page = 1
  lateinit var adapter: CommentAdapter

  private var articleItem: ArticleItem? = null
  /**
   * When true, getNewsComment uses the community comment endpoint; the value is also passed to the
   * adapter and the popup.
   */
  private var isSpider = false
  private var hideCommentIco = false

  lateinit var commentPop: CommentPopupWindow

  private var lemesaylinly: View? = null
  private var componentItem: ComponentItem? = null
  private var mRefreshLayout: SmartRefreshLayout? = null
  private var mRecyclerView: RecyclerView? = null
  /**
   * Forwarded to the adapter, the popup and getCommentList. getBundleData always overwrites it,
   * and getInt gives 0 when the "type" key is absent.
   */
  private var type = 1
  /**
   * Stays -1 unless a componentItem argument was supplied.
   */
  private var componentWidget = -1
  private var commentIco: ImageView? = null
  private var mShareViewHolder: ShareViewHolder? = null
  private lateinit var tv_title: TextView

  override fun getLayoutResID(): Int {
    // Called here as a side effect, so the offset is set whenever the base class asks for the
    // layout.
    setTopOffset(400)

    return R.layout.fragment_comment_x_dialog
  }

  /**
   * Open so subclasses can push more settings; it must run after the adapter exists, which
   * setRecyclerView ensures by calling it last.
   */
  open fun setAdapter() {
    adapter.isSpider = isSpider
    adapter.type = type
    if (componentItem != null) {
      componentWidget = componentItem!!.widget
      adapter.componentWidget = componentItem!!.widget
    }
  }

  private fun getBundleData() {
    // "data" and "HIDE_COMMENT_ICO" are the same keys written in onSaveInstanceState.
    articleItem = fragmentArguments.getParcelable("data")
    isSpider = fragmentArguments.getBoolean("isSpider", false)
    componentItem = fragmentArguments.getParcelable("componentItem")
    type = fragmentArguments.getInt("type")
    hideCommentIco = fragmentArguments.getBoolean("HIDE_COMMENT_ICO", false)
  }

  private fun findView() {
    mRefreshLayout = Utility.findViewById(mRootView, R.id.mRefreshLayout) as SmartRefreshLayout?
    mRecyclerView = Utility.findViewById(mRootView, R.id.mRecyclerView) as RecyclerView?
    emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText) as TextView?
    mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent)
    lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly)
    commentIco = Utility.findViewById(mRootView, R.id.letmeSaybtn) as ImageView?
    loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)

    var iv_back: ImageView = findViewById(R.id.iv_back)
    tv_title = findViewById(R.id.tv_comment_title)
    // Back hides the sheet through its BottomSheetBehavior, then tells the host through
    // onFragmentCloseCallBack if one is set.
    iv_back.setOnClickListener {
      behavior?.state = BottomSheetBehavior.STATE_HIDDEN
      onFragmentCloseCallBack?.invoke()
    }
  }

  private fun setRecyclerView() {
    mRefreshLayout?.setOnLoadMoreListener(this)
    mRefreshLayout?.setOnRefreshListener(this)
    // Blocks touches on the list while a refresh or load-more request is running.
    mRefreshLayout?.setDisableContentWhenRefresh(true)
    mRefreshLayout?.setDisableContentWhenLoading(true)
    if (mRecyclerView != null) {
      val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
      mRecyclerView!!.layoutManager = layoutManager
    }
    // The adapter is created here, so nothing may touch it before initView has run.
    adapter = CommentAdapter(requireContext())
    adapter.commentReplyListener = this
    adapter.mShareUrl = articleItem?.url
    adapter.newsTitle = articleItem?.title
    mShareViewHolder = ShareViewHolder(mRootView)
    adapter.mShareViewHolder = mShareViewHolder
    mRecyclerView?.adapter = adapter
    setAdapter()
  }

  override fun onClick(v: View?) {
    val id = v?.id
    if (id == R.id.letmeSaybtn) {
      gotoCommentActivity()
    } else if (id == R.id.mLoadingView) {
      // A reload starts only when the loading state is not already shown, so repeated taps do not
      // send duplicate requests.
      if (TYPE_LOADING != currentState) {
        showStateView(TYPE_LOADING, false)
        mRefreshLayout?.let { onRefresh(it) }
      }
    } else if (id == R.id.mEmptyContent) {
      mRefreshLayout?.let { onRefresh(it) }
    } else if (id == R.id.lemesaylinly) {
      // isReply false makes the popup post a top-level comment instead of a reply.
      commentPop.isReply = false
      commentPop.show(mRootView)
    }
  }

  override fun initView() {
    // Needed for onVideoPause to receive OnCommentUpdate events; onDestroy unregisters.
    EventBus.getDefault().register(this)
    getBundleData()
    findView()
    setRecyclerView()
    commentIco?.visibility = if (hideCommentIco) View.GONE else View.VISIBLE
    commentIco?.setOnClickListener(this)
    loadingView?.setOnClickListener(this)
    mEmptyContent?.setOnClickListener(this)
    lemesaylinly?.setOnClickListener(this)
    commentPop = CommentPopupWindow(activity)
    // userName and userId are turned into strings with toString, so a null value arrives as the
    // text "null".
    commentPop.setOnCommentListener { content, userName, userId ->
      collectComment(content, userName.toString(), userId.toString())
    }
    commentPop.type = type
    commentPop.isSpider = isSpider
    commentPop.access_token = fragmentArguments.getString("access_token",null)
    commentPop.setAnonymousView()
    initStateView()
    commentPop.articleItem = articleItem
    CommentPopFactroy.articleItem = articleItem
    // On a successful post the input closes and page 1 is reloaded so the new comment appears.
    commentPop.commentListener = object : CommentPopupWindow.SubmitCommentListener {
      override fun success() {
        hideInputComment()
        mRefreshLayout?.let { onRefresh(it) }
      }

      override fun failed() {}
    }
    // However the popup is dismissed, the input entry view is made visible again.
    commentPop.setOnDismissListener(PopupWindow.OnDismissListener { hideInputComment() })
    setMicroLiveNeeds()
  }

  override fun initOther() {
    commentListCallBack = CommentListCallBack()
    // The invoker delivers every result to commentListCallBack.
    commentListInvoker = CommentListDataInvoker(commentListCallBack)
    page = 1
    emptyTipsText?.text = ""
    getNewsComment()
  }

  protected fun hideInputComment() {
    // This is also called from the popup's dismiss listener, so dismiss may run on a popup that is
    // already closing.
    lemesaylinly?.visibility = View.VISIBLE
    commentPop.dismiss()
  }

  open fun setMicroCommentNumbers(total: Int) {}
  open fun getNewsComment() {
    // Without an article nothing is requested and the list stays as it is.
    if (articleItem != null) {
      if (isSpider) {
        commentListInvoker?.getCommunityCommentList(articleItem?.id.toString(), page)
      } else {
        // The non-community list is requested with the current user's id.
        val userInfo = UserInfo.getUserInfo(context)
        commentListInvoker?.getCommentList(
            type, articleItem?.id.toString(), page, userInfo.userid)
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onVideoPause(commentUpdate: OnCommentUpdate?) {
    mRefreshLayout?.let { onRefresh(it) }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    if (commentListInvoker != null && commentListInvoker != null) {
      commentListInvoker!!.destory()
    }
    // commentPop is lateinit, so this relies on initView having run.
    commentPop.dismiss()
    commentPop.destory()
  }

  override fun collectComment(content: String, beReplayUserName: String, beReplayUserId: String) {
    // Nothing is reported when the fragment is detached or the user is not logged in.
    if (activity != null) {
      val userInfo = UserInfo.getUserInfo(activity)
      if (!userInfo.isLogin) return
      DataCollectRequestButtonClickExpansion.operateComment(
              activity?.javaClass?.name.toString(),
              1,
              articleItem?.catalogId.toString() + "",
              articleItem?.id.toString() + "",
              content,
              userInfo.nickname,
              beReplayUserName,
              userInfo.userid,
              beReplayUserId)
    }
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // The page is raised before the request, and the callback lowers it again if the request
    // fails. For example, after a failed load-more from page 2 to 3, the next attempt asks for
    // page 3 again.
    page++
    emptyTipsText?.text = ""
    getNewsComment()
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    Log.e("AAAAAAA", "onLoadMore")
    // Resetting to 1 makes the callback clear dataList, so the reload replaces the list instead of
    // appending to it.
    page = 1
    emptyTipsText?.text = ""
    getNewsComment()
  }

  /**
   * Opens the popup in reply mode for a top-level comment.
   */
  override fun onCommentReply(item: NewsCommentItem) {
    commentPop.isReply = true
    commentPop.setReplyData(item)
    commentPop.show(mRootView)
  }

  /**
   * Same as above for a reply row; setReplyData takes the reply item itself.
   */
  override fun onCommentReply(item: ReplyCommentItem) {
    commentPop.isReply = true
    commentPop.setReplyData(item)
    commentPop.show(mRootView)
  }

  private fun gotoCommentActivity() {
    val intent = Intent()
    intent.putExtra("data", articleItem)
    intent.setClass(requireContext(), XCommentActivity::class.java)
    startActivity(intent)
  }

  /**
   * Only the article and the icon flag are saved; everything else comes from the fragment
   * arguments again.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("data", articleItem)
    outState.putBoolean("HIDE_COMMENT_ICO", hideCommentIco)
    super.onSaveInstanceState(outState)
  }

   /**
    * Set by the host and invoked when the back button closes the sheet.
    */
   var onFragmentCloseCallBack: (()->Unit)? = null

  open fun setMicroLiveNeeds() {}

  /**
   * Receives list results for whichever page was last requested and updates the adapter, refresh
   * layout and state views.
   */
  inner class CommentListCallBack  : DataInvokeCallBack<CommentListDataReciver> {
    override fun success(data: CommentListDataReciver) {
      mRefreshLayout?.finishLoadMore()
      mRefreshLayout?.finishRefresh()
      // The server's more flag decides whether load-more stays available.
      mRefreshLayout?.setEnableLoadMore(data.more)
      if (data.state) {
        setMicroCommentNumbers(data.total)
      }
      if (data.state && data.commentList != null) {
        if (page == 1) {
          // A first-page result replaces the old rows; later pages are appended.
          adapter.dataList.clear()
        }
        val list: List<Any>? = buildListDate(data.commentList)
        if (list != null) {
          adapter.dataList.addAll(list)
        }
        adapter.notifyDataSetChanged()
        // Support states for the loaded comments are requested only when the user is logged in.
        if (UserInfo.isLogin(requireContext()))
          SupportManager.commentListSupports(
            3,
            data.commentList,
            UserInfo.getUserInfo(requireContext()).userid,
            XCommentDialogFragmentSupportResultCall(this@XCommentDialogFragment))
        if (adapter.dataList.size > 0) {
          // The count is the size of dataList, which includes reply rows and more-reply entries.
          // For example, one comment with three replies gives 1 + 2 + 1 = 4.
          tv_title.text = adapter.dataList.size.toString() + "条评论"
          closeStateView()
        } else {
          emptyTipsText?.setText(R.string.empty_comment)
          tv_title.setText(R.string.empty_comment)
          showStateView(TYPE_NO_CONTENT, false)
          mRefreshLayout?.setEnableLoadMore(false)
        }
      } else if (adapter.dataList.size == 0) {
        fault(null)
      } else {
        page--
      }
    }

    // Each comment is followed by at most two of its replies and a "more replies" entry
    private fun buildListDate(commentList: List<NewsCommentItem>?): List<Any>? {
      if(commentList != null)
      {
        val list: MutableList<Any> = ArrayList<Any>()
        for (item in commentList) {
          list.add(item)
          val replays = item.replays
          if (replays != null) {
            if (replays.size > 0) {
              // With 5 replies, replies 0 and 1 are added with parentCid set to the parent's
              // commentid, followed by MoreReplyItem(5, item). With a single reply, the more-reply
              // entry is still added.
              val showSize = Math.min(replays.size, 2)
              for (i in 0 until showSize) {
                val item1 = replays[i]
                item1.parentCid = item.commentid
                list.add(item1)
              }
              val item1 = MoreReplyItem(replays.size, item)
              list.add(item1)
            }
          }
        }
        return list
      }
      // A null input yields null, and success then adds nothing to the adapter.
      return null

    }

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
}
