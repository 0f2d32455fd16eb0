/*
 * Shows one answer per page of a vertical pager: the answer body, an action row and a preview of
 * the next answer, with a question header, an author bar and a bottom bar for praise and comment.
 * setQuestionInfo fills the question header and setData fills the rest, and both must run before
 * the click handlers, which read originalDataList[0]. Pulling down or up on the refresh layout
 * does not reload. Instead it slides this whole view off screen with pullScroller, tells
 * pagerListener to change page and then hides the view. Follow, praise and question-follow actions
 * go through checkAndGotoLogin and AnswerDataInvoker, with simpleDialog shown while a request
 * runs.
 */
package com.torvarex.answer.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.answer.activity.AnswerListActivity
import com.torvarex.answer.activity.RichEditorActivity
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerDetailEntity
import com.torvarex.answer.entity.AnswerDetailEntityResult
import com.torvarex.answer.entity.PraiseResult
import com.torvarex.answer.entity.QuestionDetailEntity
import com.torvarex.answer.utils.OnPagerListener
import com.torvarex.answer.utils.PreViewAttentionListener
import com.torvarex.answer.widget.BaseRecyclerAdapter
import com.google.android.answer.R
import com.google.android.material.appbar.AppBarLayout
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import de.hdodenhof.circleimageview.CircleImageView

class AnswerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
), OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * Index of this page in the pager; page 0 is the only one that shows the question header and
     * cannot be pulled back to a previous page.
     */
    var position = 0
    var adapter: AnswerAdapter? = null
    private val invoker = AnswerDataInvoker()
    /**
     * Duration in milliseconds of the slide-off animation started in setScrollStatus.
     */
    private var scrollDuration = 400
    /**
     * Drives the slide-off; computeScroll reads its current offset on every draw pass.
     */
    private val pullScroller = Scroller(context)
    /**
     * Entities passed to setData: index 0 is the answer on this page and index 1, when present, is
     * the next answer shown as a preview. Every binding and click reads from here, not from the
     * row items.
     */
    private val originalDataList = ArrayList<AnswerDetailEntity>()
    /**
     * Row kinds in display order; each entry carries only a type, and the row's content is read
     * from originalDataList.
     */
    private val refreshItemDataList = ArrayList<AnswerItemType>()
    var pagerListener: OnPagerListener? = null
    var questionDetail: QuestionDetailEntity.ResultBean.DataBean? = null
    var questionId = 0
    var questionTitle: String? = null
    /**
     * Header height measured on page 0 and restored on later page-0 binds after other pages have
     * collapsed the header to 1 px.
     */
    var headerHeight = 0
    /**
     * Bottom-bar praise button; the action row in the list has its own praise button bound from
     * the same entity.
     */
    private var doPraise: TextView? = null
    /**
     * One progress dialog shared by every network action here; each callback dismisses it only if
     * it is still showing.
     */
    private val simpleDialog = SimpleDialog(context)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.answer_itemview, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        doPraise = view.findViewById(R.id.doPraise)
        findViewById<AnswerRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        findViewById<TextView>(R.id.notice).setOnClickListener(this)
        findViewById<TextView>(R.id.answer).setOnClickListener(this)
        findViewById<TextView>(R.id.focusTv).setOnClickListener(this)
        findViewById<TextView>(R.id.attention).setOnClickListener(this)
        doPraise?.setOnClickListener(this)
        findViewById<TextView>(R.id.comment).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only page 0 has a header that can scroll away, so only there does the title
                // follow the first child's top. With no children the top counts as 0 and the title
                // stays hidden.
                if (position == 0) {
                    //首项滚出顶部时显示标题
                    val top = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                    pagerListener?.showTitle(top < 0)
                }
                val layoutManager = recyclerView.layoutManager
                // Stays -1 for any other layout manager, which the checks below treat as "not past
                // row 2".
                val lastVisiblePosition = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findLastVisibleItemPosition()
                } else {
                    -1
                }
                adapter?.let {
                    //操作区域可见时隐藏底部栏
                    if (it.data.size == 3) {
                        if (lastVisiblePosition == 2) {
                            findViewById<LinearLayout>(R.id.bottomView).visibility = View.GONE
                        } else if (lastVisiblePosition < 2) {
                            findViewById<LinearLayout>(R.id.bottomView).visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The indicator is closed at once because a pull up never loads data here; it turns into a
        // page change to the next answer.
        refreshLayout.finishLoadMore()
        nextPageScroll()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull down likewise becomes a change to the previous page. Page 0 disables refresh in
        // setData, so it never reaches here.
        refreshLayout.finishRefresh()
        prevPageScroll()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.doPraise -> {
                doPraise()
            }
            R.id.attention -> {
                //关注或取消关注回答者
                val relaId = originalDataList[0].relaId
                val attention = findViewById<TextView>(R.id.attention)
                attentionUser(context, relaId, attention)
            }
            R.id.focusTv -> {
                //关注问题
                val userInfo = checkAndGotoLogin()
                userInfo?.run {
                    if (!simpleDialog.isShowing) {
                        simpleDialog.show()
                    }
                    // The same addConcern call is made whether following or unfollowing; which
                    // state comes next is decided only by the label's current text.
                    invoker.addConcern(
                        questionId,
                        userid,
                        2,
                        object : AnswerDataInvoker.ConcernCallBack {
                            override fun onConcernSucess() {
                                if (simpleDialog.isShowing) {
                                    simpleDialog.dismiss()
                                }
                                val followTv = findViewById<TextView>(R.id.focusTv)
                                // A success flips the label: "已关注" becomes "关注问题" with an unfollow
                                // toast, and any other text becomes "已关注".
                                if (followTv?.text == "已关注") {
                                    findViewById<TextView>(R.id.focusTv)?.text = "关注问题"
                                    Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show()
                                } else {
                                    if (simpleDialog.isShowing) {
                                        simpleDialog.dismiss()
                                    }
                                    findViewById<TextView>(R.id.focusTv)?.text = "已关注"
                                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onConcernFailed() {
                                if (simpleDialog.isShowing) {
                                    simpleDialog.dismiss()
                                }
                            }
                        })
                }
            }
            R.id.answer -> {
                val userInfo = checkAndGotoLogin()
                userInfo?.run {
                    val intent = Intent(context, RichEditorActivity::class.java)
                    intent.putExtra("interaction_id", questionId)
                    intent.putExtra("questionTitle", questionTitle)
                    context.startActivity(intent)
                }
            }
            R.id.comment -> {
                val intent = Intent()
                val articleItem = ArticleItem()
                // The comment screen receives the current answer's id wrapped in an ArticleItem,
                // and a result is requested. The action-row comment button in the adapter starts
                // the same screen without asking for a result.
                articleItem.id = originalDataList[0].id.toLong()
                intent.putExtra("data", articleItem)
                intent.putExtra("type", 7)
                intent.setClass(context, XCommentActivity::class.java)
                (context as Activity).startActivityForResult(intent, 10012)
            }
            R.id.notice -> {
                // Does nothing until setQuestionInfo has stored a question; the formatted counts
                // are passed through as given.
                questionDetail?.run {
                    val intent = Intent(context, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", id)
                    intent.putExtra("title", title)
                    intent.putExtra("content", textContent)
                    intent.putExtra("praiseCount", praiseCount_format)
                    intent.putExtra("commentCount", commentCount_format)
                    intent.putExtra("hitCount", hitCount_format)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * 检查登录
     */
    private fun checkAndGotoLogin(): UserInfo? {
        // Gets the current user; when not logged in it shows a toast, opens the login screen by
        // class name for a result and returns null. The context must be an Activity for the cast.
        val userInfo = UserInfo.getUserInfo(context)
        return if (!userInfo.isLogin) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity)
            (context as Activity).startActivityForResult(intent, 123)
            null
        } else {
            userInfo
        }
    }

    /**
     * 设置标题信息
     */
    fun setQuestionInfo(data: QuestionDetailEntity.ResultBean.DataBean) {
        // Keeps the question so that the "notice" click can open the full answer list, and keeps
        // its id and title for follow and answer actions.
        this.questionDetail = data
        questionId = data.id
        questionTitle = data.title
        findViewById<TextView>(R.id.title)?.run {
            text = data.title
        }
        // The initial label comes from the server's isConcern flag; later taps toggle it by
        // comparing this text.
        if (data.isConcern) {
            findViewById<TextView>(R.id.focusTv)?.text = "已关注"
        } else {
            findViewById<TextView>(R.id.focusTv)?.text = "关注问题"
        }
        findViewById<TextView>(R.id.notice)?.run {
            // For example, a replayNumber_format of "12" gives "查看全部12个回答 >".
            text = "查看全部" + data.replayNumber_format + "个回答 >"
        }
    }

    /**
     * 设置显示数据
     */
    fun setData(position: Int, entityList: ArrayList<AnswerDetailEntity>?) {
        // The bar may have been hidden by the scroll listener on an earlier bind, so it is reset
        // on every bind.
        findViewById<LinearLayout>(R.id.bottomView).visibility = VISIBLE
        this.position = position
        refreshItemDataList.clear()
        // Page 0 restores the measured header height, but only once one has been captured; a
        // recorded 0 means it was not yet measured. Other pages shrink the header to 1 px.
        if (position == 0) {
            //显示headerView头部
            if (headerHeight != 0) {
                val layoutParams = findViewById<LinearLayout>(R.id.headerView)?.layoutParams
                layoutParams?.height = headerHeight
            }
        } else {
            val layoutParams = findViewById<LinearLayout>(R.id.headerView)?.layoutParams
            layoutParams?.height = 1
        }
        //头部动画移动
        pagerListener?.showTitle(position != 0)
        // A null list leaves the previous entities, rows and adapter in place; only the header and
        // title state above change.
        entityList?.run {
            originalDataList.clear()
            originalDataList.addAll(entityList)
            for (i in entityList.indices) {
                val itemData = entityList[i]
                // The first entity drives the author bar and the bottom bar and adds two rows:
                // CONTENT, then COMMENT. The second entity adds only the NEXT_PRE preview row.
                // Entities after index 1 are stored but produce no rows.
                if (i == 0) {
                    if (itemData.isConcern) {
                        findViewById<TextView>(R.id.attention)?.text = "取消关注"
                    } else {
                        findViewById<TextView>(R.id.attention)?.text = "关注"
                    }
                    findViewById<TextView>(R.id.userName).text = itemData.nickName
                    findViewById<CircleImageView>(R.id.userIco).load(itemData.avatar)
                    val itemType = AnswerItemType(AnswerItemType.CONTENT)
                    // When praised, the button shows a filled background and the count, for
                    // example "赞同 8". When not praised, it shows only the icon with no text.
                    if (itemData.isPraise) {
                        doPraise?.background =
                            ContextCompat.getDrawable(context, R.drawable.agreed_shpe)
                        doPraise?.text = "赞同 " + itemData.praiseCount_format
                    } else {
                        doPraise?.text = ""
                        doPraise?.background =
                            ContextCompat.getDrawable(context, R.drawable.answer_agree_ico)
                        doPraise?.isEnabled = true
                    }
                    findViewById<TextView>(R.id.comment)?.text =
                        "评论 " + itemData.commentCount_format
                    refreshItemDataList.add(itemType)
                    //添加操作区域
                    val itemCommentType = AnswerItemType(AnswerItemType.COMMENT)
                    refreshItemDataList.add(itemCommentType)
                } else if (i == 1) {
                    val itemCommentType = AnswerItemType(AnswerItemType.NEXT_PRE)
                    refreshItemDataList.add(itemCommentType)
                }
                // The adapter is rebuilt and attached on every loop pass. For a two-entity list,
                // the one attached after the second pass holds all three rows and stays in
                // adapter.
                adapter = AnswerAdapter(context)
                adapter?.attentionListener = object : PreViewAttentionListener {
                    override fun onPreAttention(userId: Int, textView: TextView) {
                        attentionUser(context, userId, textView)
                    }
                }
                adapter?.data = refreshItemDataList
                findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
            // With a single answer there is no next page, so pulling up is switched off.
            if (entityList.size == 1) {
                //禁用加载更多
                findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            }
            // Page 0 has no previous page. Its header height is read here after binding, and it
            // may still be 0 if layout has not happened yet, which the check at the top of the
            // method allows for.
            if (position == 0) {
                findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                val headerView = findViewById<LinearLayout>(R.id.headerView)
                headerHeight = headerView.measuredHeight
            }
        }
    }

    /**
     * Resets the app bar's offset so that a collapsed header appears expanded again the next time
     * this view is bound and shown. Nothing changes if the behavior is not an
     * AppBarLayout.Behavior.
     */
    private fun coordinatorTop() {
        val appBarParams =
            findViewById<AppBarLayout>(R.id.mAppBarLayout).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = appBarParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            val temp = behavior
            if (temp.topAndBottomOffset != 0) {
                temp.topAndBottomOffset = 0
            }
        }
    }

    private fun nextPageScroll() {
        setScrollStatus(true)
    }

    private fun prevPageScroll() {
        setScrollStatus(false)
    }

    /**
     * Both pull gestures are disabled and their indicators hidden so that the slide is not
     * interrupted or drawn over.
     */
    private fun setScrollStatus(isNext: Boolean = true) {
        findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        findViewById<AnswerRefreshLayout>(R.id.refresh).refreshHeader?.view?.visibility =
            View.INVISIBLE
        findViewById<AnswerRefreshLayout>(R.id.refresh).refreshFooter?.view?.visibility =
            View.INVISIBLE
        // Scrolls the content by this view's full height over scrollDuration. For example, with a
        // height of 1920 px the content moves to y = 1920 and leaves through the top for the next
        // page, or to y = -1920 and leaves through the bottom for the previous page.
        if (isNext) {
            pullScroller.startScroll(
                0,
                0,
                0,
                measuredHeight,
                scrollDuration
            )
            pagerListener?.onNextPage()
        } else {
            pullScroller.startScroll(
                0,
                0,
                0,
                -measuredHeight,
                scrollDuration
            )
            pagerListener?.onLastPage()
        }
        // After 500 ms, by which time the 400 ms slide has ended, the offset is reset to 0 with a
        // 1 ms scroll, the indicators and app bar are restored and the view is hidden. This leaves
        // it ready to be bound again.
        findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            pullScroller.startScroll(
                0,
                0,
                0,
                0,
                1
            )
            findViewById<AnswerRefreshLayout>(R.id.refresh).refreshHeader?.view?.visibility =
                View.VISIBLE
            findViewById<AnswerRefreshLayout>(R.id.refresh).refreshFooter?.view?.visibility =
                View.VISIBLE
            coordinatorTop()
            visibility = View.GONE
        }, 500)
        // The gestures come back only after 1000 ms, so a pull cannot start a second page change
        // while the first one is still finishing.
        findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableRefresh(true)
            findViewById<AnswerRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        }, 1000)
    }

    /**
     * Called while the view draws. While pullScroller is running, the view is moved to its current
     * y offset. postInvalidate runs on every pass whether or not the scroll has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (pullScroller.computeScrollOffset()) {
            scrollTo(0, pullScroller.currY)
        }
        postInvalidate()
    }

    /**
     * 关注取消关注用户
     */
    private fun attentionUser(
        context: Context,
        userId: Int,
        textView: TextView
    ) {
        // Used for the author bar button and, through the adapter's attentionListener, for the
        // preview author's follow button. textView is the label that gets restyled.
        val userInfo = checkAndGotoLogin()
        userInfo?.run {
            if (!simpleDialog.isShowing) {
                simpleDialog.show()
            }
            invoker.addConcern(
                userId,
                userid,
                2,
                object : AnswerDataInvoker.ConcernCallBack {
                    override fun onConcernSucess() {
                        if (simpleDialog.isShowing) {
                            simpleDialog.dismiss()
                        }
                        // "已关注" or "取消关注" is taken to mean that the user is already followed, so a
                        // success turns the label back into a "关注" button. Any other text turns it
                        // into the "已关注" style.
                        if (textView.text.toString() == "已关注" || textView.text.toString() == "取消关注") {
                            //取消关注设置背景
                            textView.text =
                                "关注"
                            textView.setTextColor(Color.parseColor("#ff1196db"))
                            textView.background =
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.answer_follow_shape
                                )
                            Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            if (simpleDialog.isShowing) {
                                simpleDialog.dismiss()
                            }
                            //关注成功设置背景
                            textView.text =
                                "已关注"
                            textView.setTextColor(Color.parseColor("#FF999999"))
                            textView.background =
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.cancel_answer_follow_shape
                                )
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    // On failure the label is left as it was, so the next tap sends the same
                    // toggle again.
                    override fun onConcernFailed() {
                        if (simpleDialog.isShowing) {
                            simpleDialog.dismiss()
                        }
                        Toast.makeText(
                            context,
                            "操作失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
    }

    /**
     * 点赞
     */
    private fun doPraise() {
        ///点赞
        val userInfo = checkAndGotoLogin()
        userInfo?.run {
            if (!simpleDialog.isShowing) {
                simpleDialog.show()
            }
            // The praise is sent for the answer on this page, along with that answer's nickname
            // and avatar.
            val detailEntity = originalDataList[0]
            invoker.doPraise(
                detailEntity.id,
                userInfo.userid,
                detailEntity.nickName, detailEntity.avatar,
                object : AnswerDataInvoker.PraiseCallBack {
                    override fun onPraiseSuccess(praiseResult: PraiseResult?) {
                        if (simpleDialog.isShowing) {
                            simpleDialog.cancel()
                        }
                        Toast.makeText(context, praiseResult?.message, Toast.LENGTH_SHORT).show()
                        //更新赞同人数与状态
                        val itemData = originalDataList[0]
                        // The server returns the new formatted count in data. isPraise is flipped
                        // locally rather than read from the reply, and the bottom button and the
                        // action row are both updated from it.
                        itemData.praiseCount_format = praiseResult?.data
                        if (itemData.isPraise) {
                            itemData.isPraise = false
                            doPraise?.text = ""
                            doPraise?.background =
                                ContextCompat.getDrawable(context, R.drawable.answer_agree_ico)
                        } else {
                            itemData.isPraise = true
                            doPraise?.text = "赞同 " + praiseResult?.data
                            doPraise?.background =
                                ContextCompat.getDrawable(context, R.drawable.agreed_shpe)
                        }
                        // Row 1 is the COMMENT row; rebinding it copies the new praise state into
                        // its button.
                        adapter?.notifyItemChanged(1)
                    }

                    override fun onPraiseFailed() {
                        if (simpleDialog.isShowing) {
                            simpleDialog.cancel()
                        }
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }


    /**
     * Runs only while this page is visible. It fetches the current answer's details again and
     * copies the comment count into the bottom bar, into originalDataList[0] and into the action
     * row.
     */
    fun getCommentCount() {
        if (visibility == View.VISIBLE) {
            val entityList = originalDataList
            val id = entityList[0].id
            invoker.getAnswerDetail(
                questionId, id, null,
                object : AnswerDataInvoker.AnswerDetailCallBack {
                    override fun onDetailSuccess(answerDetailEntityResult: AnswerDetailEntityResult?) {
                        answerDetailEntityResult?.run {
                            // The comment count is refreshed only when the request succeeded and
                            // returned at least one entity. Any other reply, and onDetailError,
                            // leave the old count.
                            if (state) {
                                val entityList = data.meta
                                entityList?.run {
                                    if (entityList.isNotEmpty()) {
                                        val itemData = entityList[0]
                                        findViewById<TextView>(R.id.comment)?.text =
                                            "评论 " + itemData.commentCount_format
                                        originalDataList[0].commentCount_format =
                                            itemData?.commentCount_format
                                        adapter?.notifyItemChanged(1)
                                    }
                                }
                            }
                        }
                    }

                    override fun onDetailError() {

                    }
                })
        }
    }


    /**
     * Builds the rows listed in refreshItemDataList. It is an inner class so that binding can read
     * originalDataList, the bar heights and doPraise from the enclosing view.
     */
    inner class AnswerAdapter(context: Context) :
        BaseRecyclerAdapter<AnswerItemType>(context) {
        var attentionListener: PreViewAttentionListener? = null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                AnswerItemType.CONTENT -> {
                    WebViewHolder(inflate(R.layout.answer_webview, parent))
                }
                AnswerItemType.NEXT_PRE -> {
                    PreviewHolder(inflate(R.layout.answer_nextpage_preview, parent))
                }
                AnswerItemType.COMMENT -> {
                    CommentHolder(inflate(R.layout.answer_comment_view, parent))
                }
                else -> {
                    // An unknown type gets an empty placeholder, and onBindViewHolder binds
                    // nothing for it.
                    object : RecyclerView.ViewHolder(View(context)) {}
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Each row's view type is its AnswerItemType.type, so the three kinds map directly
            // onto the three holders.
            return getItem(position).type
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            when (getItemViewType(position)) {
                // The content row is given a minimum height of the real screen height minus the
                // bottom bar, the author bar and 150 px. For example, 2340 - (140 + 200 + 150) =
                // 1850 px, so even a short answer fills the page.
                AnswerItemType.CONTENT -> {
                    //内容
                    val metrics = DisplayMetrics()
                    (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
                    holder as WebViewHolder
                    val itemData = originalDataList[0]
                    holder.webViewContainer.minimumHeight = metrics.heightPixels - (findViewById<LinearLayout>(
                        R.id.bottomView
                    ).measuredHeight + findViewById<RelativeLayout>(R.id.userInfoLayout).measuredHeight + 150)
                    // The answer's HTML is loaded with no base URL, so it is read as a UTF-8
                    // string. The context must be an Activity for the display-metrics cast.
                    holder.mWebView.loadDataWithBaseURL(
                        null,
                        itemData.content, "text/html; charset=utf-8", "UTF-8", null
                    )
                }
                AnswerItemType.NEXT_PRE -> {
                    //预览
                    holder as PreviewHolder
                    // The preview row needs a second entity; setData adds NEXT_PRE only when one
                    // exists.
                    val itemData = originalDataList[1]
                    holder.userName.text = itemData.nickName
                    holder.userIco.load(itemData.avatar)
                    holder.mWebView.loadDataWithBaseURL(
                        null,
                        itemData.content, "text/html; charset=utf-8", "UTF-8", null
                    )
                    if (itemData.isConcern) {
                        holder.follow.text = "取消关注"
                    } else {
                        holder.follow.text = "关注"
                    }
                    // A follow tap is sent back to the enclosing view through attentionListener,
                    // with the preview author's relaId and the label to restyle.
                    holder.follow.setOnClickListener {
                        attentionListener?.run {
                            onPreAttention(itemData.relaId, holder.follow)
                        }
                    }
                }
                AnswerItemType.COMMENT -> {
                    //评论
                    holder as CommentHolder
                    val itemData = originalDataList[0]
                    // Same praise styling as the bottom-bar button, but with the label prefix "点赞
                    // " instead of "赞同 ".
                    if (itemData.isPraise) {
                        holder.doPraise.background =
                            ContextCompat.getDrawable(context, R.drawable.agreed_shpe)
                        holder.doPraise.text = "点赞 " + itemData.praiseCount_format
                    } else {
                        holder.doPraise.background =
                            ContextCompat.getDrawable(context, R.drawable.answer_agree_ico)
                        holder.doPraise.text = ""
                    }
                    holder.comment.text = "评论 " + itemData.commentCount_format
                    holder.doPraise.setOnClickListener {
                        ///点赞
                        doPraise()
                    }
                    holder.comment.setOnClickListener {
                        val intent = Intent()
                        val articleItem = ArticleItem()
                        articleItem.id = originalDataList[0].id.toLong()
                        intent.putExtra("data", articleItem)
                        intent.putExtra("type", 7)
                        intent.setClass(context, XCommentActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * Holds the answer's WebView and the frame that the adapter sizes. The WebView starts at 25%
     * scale with a wide viewport and overview mode, and has JavaScript, DOM storage, geolocation
     * and text autosizing enabled.
     */
    class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mWebView: WebView = itemView.findViewById(R.id.webview)
        var webViewContainer: FrameLayout = itemView.findViewById(R.id.webViewContainer)

        init {
            mWebView.settings.loadWithOverviewMode = true
            mWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mWebView.settings.javaScriptEnabled = true
            mWebView.settings.setGeolocationEnabled(true)
            mWebView.settings.domStorageEnabled = true
            mWebView.setInitialScale(25)
            mWebView.settings.useWideViewPort = true
        }
    }

    /**
     * Uses the same WebView settings as WebViewHolder, plus the preview author's avatar, name and
     * follow label.
     */
    class PreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mWebView: WebView = itemView.findViewById(R.id.webview)
        val userIco: ImageView = itemView.findViewById(R.id.userIco)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val follow: TextView = itemView.findViewById(R.id.follow)

        init {
            mWebView.settings.loadWithOverviewMode = true
            mWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mWebView.settings.javaScriptEnabled = true
            mWebView.settings.setGeolocationEnabled(true)
            mWebView.settings.domStorageEnabled = true
            mWebView.setInitialScale(25)
            mWebView.settings.useWideViewPort = true
        }
    }

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var doPraise: TextView = itemView.findViewById(R.id.doPraise)
        var comment: TextView = itemView.findViewById(R.id.comment)
    }

    /**
     * A data class, so equality depends only on type. Rows are ordered CONTENT, COMMENT, NEXT_PRE,
     * which is not the numeric order of the constants.
     */
    data class AnswerItemType(val type: Int) {
        companion object {
            /**
             * 主要用来显示内容
             */
            const val CONTENT = 0x0001

            /**
             * 下一页预览
             */
            const val NEXT_PRE = 0x0002

            /**
             * 操作区域
             */
            const val COMMENT = 0x0003
        }
    }

}
