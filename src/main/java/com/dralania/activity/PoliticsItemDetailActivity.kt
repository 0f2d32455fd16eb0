/*
 * Shows the detail page for one item fetched by id, with its progress entries, replies, comment
 * entry, like and share controls, and an optional rating dialog. onCreate takes the item id,
 * author id and share url either from a Uri's query parameters or from the extras written by the
 * companion startActivity, then wires the views. Every onResume calls refresh, which asks
 * PoliticsListController for the detail with this activity as the listener. getPoliticDetailResult
 * rebuilds the adapter list and copies the item's fields into articleItem, which the comment, like
 * and share paths all read later. A rating dialog, when one is built, waits in raise until the
 * list is scrolled to the bottom.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.BadgeView
import com.fenralia.app.assembly.views.LikeBadgeView
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.CustomColumns
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.utils.Addintegral
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.dralania.adapter.PoliticsDetailAdapter
import com.dralania.controller.PoliticsDetailListener
import com.dralania.controller.PoliticsListController
import com.dralania.model.IPoliticsDetail
import com.dralania.model.PoliticsAppRaise
import com.dralania.model.PoliticsProgressHeader
import com.dralania.model.PoliticsReplyHeader
import com.dralania.model.detail.PoliticsDetailResult
import com.dralania.model.list.PoliticsListItem
import com.dralania.view.RaiseBottomDialog
import com.dralania.view.isSlideToBottom
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.JvmStatic

/**
 * Acts as its own detail listener, share-grid item listener and like-count callback, so the
 * controller, share popup and NewsLikePresenter all report back into the overrides below.
 */
class PoliticsItemDetailActivity : HandleDataCollectActivity(),
    PoliticsDetailListener,
    AdapterView.OnItemClickListener, ILikesNumUpdate {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PoliticsDetailAdapter
    lateinit var controller: PoliticsListController
    /**
     * Stays -1 only when the extras path has no ID extra; on the Uri path a missing "id" parameter
     * gives 0 instead.
     */
    var id: Long = -1;
    var authorId: String? = ""
    /**
     * Set only on the extras path; getPoliticDetailResult reads the FROM_UCENTER extra directly
     * rather than this field.
     */
    var fromUCenter = false;//form user center
    lateinit var mCommentBadgeView: BadgeView
    lateinit var likeBadgeView: LikeBadgeView
    lateinit var newsLikePresenter: NewsLikePresenter
    lateinit var sayLayout: View
    protected lateinit var sharePopWindow: SharePopGridWindow
    protected lateinit var shareGridDataUtil: ShareGridDataUtil;
    /**
     * Holds a rating dialog built by getPoliticDetailResult until it is shown or reports back;
     * clearing it at either point means each built dialog is shown at most once.
     */
    private var raise: RaiseBottomDialog? = null
    /**
     * The same type is handed to the comment dialog, the comment list, SupportManager and
     * NewsLikePresenter, so all of them address this item under one type.
     */
    val commentType = 6 // 评论类型

    override fun getLayoutResID(): Int {
        return R.layout.politics_itemdetail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty CatalogItem so the adapter always receives a navigation argument.
        var navigateArg: ICatalogNav = CatalogItem();
        if (intent != null && intent.getParcelableExtra<Parcelable>(NavigateArg) != null) {
            navigateArg = intent.getParcelableExtra<Parcelable>(NavigateArg) as ICatalogNav
        }

        title = ""

        sayLayout = findViewById(R.id.sayLayout)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only once scrolling has stopped at the end of the list, so the dialog
                // appears after the reader has seen the whole thread.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.isSlideToBottom()) {
                   raise?.show()
                   raise = null;
                }
            }
        })
        controller = PoliticsListController()
        // Both pull gestures are off; the list is reloaded only by refresh, which onResume and a
        // successful rating call.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        adapter = PoliticsDetailAdapter(this, navigateArg)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        val data = intent.data
        // A Uri takes precedence over the extras; fromUCenter then keeps its false default.
        if (data != null) {
            val s = data.getQueryParameter("id");
            id = s?.toLong() ?: 0;
            articleItem.url = data.getQueryParameter("share_url")
            authorId = data.getQueryParameter("authorId")
        } else {
            fromUCenter = intent.getBooleanExtra(FROM_UCENTER, false)
            authorId = intent.getStringExtra(AUTHORID)
            id = intent.getLongExtra(ID, -1)
            articleItem.url = intent.getStringExtra(SHARE_URL)
        }
        recyclerView.adapter = adapter
        // The type and listener are set once here, while articleItem is reattached on every click
        // so the dialog sees the fields filled in by the latest result.
        commentDialogFram.type = commentType
        commentDialogFram.commentListener = object : CommentPopupWindow.SubmitCommentListener {
            override fun success() {
                Log.d(TAG, "commentListener   success")
            }

            override fun failed() {
                Log.d(TAG, "commentListener   failed")
            }
        }
        // Must happen before any click handler copies articleItem into the comment dialog or the
        // comment list intent.
        articleItem.id = id
        findViewById<View>(R.id.letmeSay).setOnClickListener {
            commentDialogFram.articleItem = articleItem
            commentDialogFram.show(mRootView)
        }
        findViewById<View>(R.id.letmeSaybtn).visibility = View.GONE;
        mCommentBadgeView = findViewById(R.id.badgeView_comments)
        mCommentBadgeView.visibility = View.VISIBLE;
        // Needs mCommentBadgeView to be assigned first, because showCommentIcon writes into it.
        showCommentIcon()
        mCommentBadgeView.run {
            setOnClickListener {
                Intent().apply {
                    // Passes the same articleItem, with its id and title, to the comment list
                    // together with commentType.
                    putExtra("data", articleItem as Parcelable)
                    putExtra("type", commentType)
                    setClass(this@PoliticsItemDetailActivity, XCommentActivity::class.java)
                    startActivity(this)
                }
            }
        }
        likeBadgeView = findViewById(R.id.likeBadgeView)
        likeBadgeView.setResDiss();
        // The activity serves both as the context and as the ILikesNumUpdate receiver for like
        // results.
        newsLikePresenter = NewsLikePresenter(this, this)
        mTitlebar_MoreContainer.visibility = View.VISIBLE
        sharePopWindow = SharePopGridWindow(this)
        sharePopWindow.setShareGirdListener(this)
        shareGridDataUtil = SBShareUtils()
        // The share grid data is built once; moreClicked and onItemClick reuse it.
        shareGridDataUtil.initBaseShareGridData(this)

        // The like control is shown only when the server config has otherFunction with support
        // above 0; getPoliticDetailResult repeats this check before loading like state.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.support > 0) {
            likeBadgeView.visibility = View.VISIBLE
            likeBadgeView.needNewIcon = true;
            likeBadgeView.needNewVideoIco = true;
        } else {
            likeBadgeView.visibility = View.GONE
        }
        onPageStart()
        // Reports an integral event with 2 and "1" or "0", depending on whether
        // articleItem.movie.isStudyContent equals "1".
        Addintegral.addintegral(this, 2, if ("1" == articleItem.movie.isStudyContent) "1" else "0")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that coming back from the comment list or share screens
        // shows fresh counts.
        refresh();
    }

    /**
     * Guests are sent an empty user id, so the controller is asked for the detail without a user.
     */
    fun refresh() {
        val userInfo = UserInfo.getUserInfo(this);
        val userid = if (userInfo.isLogin) userInfo.userid else "";
        controller.getDetail(id, this, userid, authorId)
    }

    /**
     * Asks SupportManager for this user's support state on the item, stores it in articleItem, and
     * only then refreshes the badge and binds the like click through NewsLikePresenter.
     */
    fun getLike() {
        SupportManager.initSupportViewState(this, commentType, articleItem.id.toString(),
                object : SupportManager.ISupportCall {
                    override fun onSupportState(articleId: String, support: Int) {
                        articleItem.isSupport = support
                        likeBadgeView.setArticleItem(articleItem);
                        likeBadgeView.setLikeNum(articleItem);
                        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke,
                                likeBadgeView, likeBadgeView.badgeTextView, articleItem,
                                this@PoliticsItemDetailActivity, commentType)
                    }
                }, likeBadgeView)
    }

    override fun getPoliticDetailError(msg: String) {
        ToastUtil.show(this, msg);
    }

    /**
     * On a failed state it shows a toast and hides the comment bar, leaving the old list on
     * screen; status 1 alone enables the comment bar.
     */
    override fun getPoliticDetailResult(result: PoliticsDetailResult) {
        if (!result.isState) {
            ToastUtil.show(this, R.string.getpolitics_error)
            sayLayout.visibility = View.GONE
            return;
        }
        if (result.data?.status == 1) {
            sayLayout.visibility = View.VISIBLE
        } else {
            sayLayout.visibility = View.GONE
        }
        // The list is rebuilt in a fixed order: the item itself, a progress header plus progress
        // entries, a reply header plus replies, then an optional rating row. For example, 2
        // progress entries and 1 reply give 6 rows.
        adapter.data.clear()
        val all: MutableList<IPoliticsDetail> = ArrayList()
        val data: PoliticsListItem? = result.data;
        if (data != null) {
            all.add(data)
            // Opened from the user centre, the more/share button shows only for status 1; on every
            // other path it is always visible.
            if (intent.getBooleanExtra(FROM_UCENTER, false)) {
                if (data.status == 1) {
                    mTitlebar_MoreContainer.visibility = View.VISIBLE
                } else {
                    mTitlebar_MoreContainer.visibility = View.GONE
                }
            } else {
                mTitlebar_MoreContainer.visibility = View.VISIBLE
            }
            // Lets the adapter compare each row's author with the item's publisher.
            adapter.currentPoliticsPublishUserId = data.userId
            // String.valueOf never returns null; a null title or content becomes the text "null".
            articleItem.title = java.lang.String.valueOf(data.title)
            articleItem.content = java.lang.String.valueOf(data.content)
            articleItem.url = data.url
            articleItem.logo = data.logo
            val operationStatus = data.operationStatus.toString()
            val interactionprocessList = data.interactionprocessList
            if (interactionprocessList != null && !interactionprocessList.isEmpty()) {
                all.add(PoliticsProgressHeader())
                // Reversed in place on the received list, so progress entries show in the opposite
                // order to how the server sent them.
                data.interactionprocessList.reverse()
                all.addAll(data.interactionprocessList)
            }

            val interactionReplyDtoList = data.interactionReplyDtoList
            if (interactionReplyDtoList != null && !interactionReplyDtoList.isEmpty()) {
                all.add(PoliticsReplyHeader())
                all.addAll(data.interactionReplyDtoList)
            }
            // The like badge and share paths below read these articleItem fields, so they are
            // filled before like state is loaded.
            articleItem.supportCount = data.praiseCount
            if (articleItem.customColumns != null) {
                articleItem.customColumns.share_logo = data.logo;
            } else {
                val columns = CustomColumns();
                columns.share_logo = data.logo;
                articleItem.customColumns = columns;
            }
            // The comment count badge is hidden when the formatted count is empty or exactly "0".
            if (!TextUtils.isEmpty(data.commentCount_format) && "0" != data.commentCount_format) {
                mCommentBadgeView.setBadgeText(data.commentCount_format);
                mCommentBadgeView.showBadgeText(true)
            } else {
                mCommentBadgeView.showBadgeText(false)
            }
            // 获取点赞数量
            val userInfo = UserInfo.getUserInfo(this)
            val userid = if (userInfo.isLogin) userInfo.userid else ""
            val isLike = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction != null
                    && AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.support > 0
            // Logged-in users get their like state from the server through getLike; guests see the
            // count from praiseCount with articleItem unchanged.
            if (userInfo.isLogin) {
                if (isLike) {
                    getLike();
                }
            } else {
                if (isLike) {
                    likeBadgeView.setLikeNum(articleItem);
                    likeBadgeView.setArticleItem(articleItem);
                    NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView,
                            likeBadgeView.badgeTextView, articleItem, this, commentType)
                }
            }

            if (operationStatus == "4") {
                // For operation status "4", a score below 1 on the current user's own item builds
                // a dialog that is shown later on scroll, and a positive score adds a read-only
                // rating row. For example, score 0 by the author gives the dialog, score 3 gives a
                // PoliticsAppRaise(3) row, and score 0 by someone else gives neither.
                if (data.score < 1 && userid == data.userId) {
                    val navigateArg = if (intent.getParcelableExtra<Parcelable>(NavigateArg) != null) {
                        intent.getParcelableExtra<Parcelable>(NavigateArg) as ICatalogNav
                    } else CatalogItem();
                    // The callback clears raise so a dialog that was never shown is dropped; on
                    // success refresh reloads the item, and the new result will have a score, so
                    // no second dialog is built.
                    raise = RaiseBottomDialog(this, data.id.toString(), object : RaiseBottomDialog.RaiseStatusListener {
                        override fun raiseStatusCall(status: Boolean) {
                            raise = null
                            if (status) {
                                ToastUtil.show(this@PoliticsItemDetailActivity, "评价成功")
                                refresh()
                            } else {
                                ToastUtil.show(this@PoliticsItemDetailActivity, "评价失败")
                            }
                        }
                    }, navigateArg)
                } else if (data.score > 0) {
                    all.add(PoliticsAppRaise(data.score))
                }
            }
        }
        // A full notifyDataSetChanged is used because the whole list was replaced.
        adapter.addAll(all)
        adapter.notifyDataSetChanged()
    }

    override fun finish() {
        super.finish()
        // The controller is released when the activity finishes.
        controller.destory()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The clicked grid position chooses the share action, which works on the current
        // articleItem.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position,
                articleItem, null, this, this)
    }

    override fun moreClicked() {
        super.moreClicked()
        // The grid is refilled from the shared data before every show.
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
        sharePopWindow.show(this)
    }

    /**
     * The new count comes from the badge's current text, not from the server. Not selected: "12"
     * becomes "13"; selected (a cancel): "12" becomes "11". If the text is not a number, toLong
     * throws, the catch only prints it, and nothing changes.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        try {
            val textInt = likeBadgeView.badgeTextView.text.toString().toLong()
            val num: Long
            if (!likeBadgeView!!.isSelected) {
                if (data.state) { // 成功
                    num = textInt + 1
                    likeBadgeView.setBadgeText(num.toString())
                    ToastUtil.show(this, R.string.dianzan_true)
                    // When cancelSupport is 0 the badge stays unselected after a like, so the next
                    // tap is another like rather than a cancel.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                        likeBadgeView.isSelected = false
                        articleItem.isSupport = 0
                    } else {
                        likeBadgeView!!.isSelected = true
                        articleItem.isSupport = 1
                    }
                } else {
                    // Returning here skips the supportCount update, because no new count was
                    // worked out.
                    updateLikesFault(null)
                    return
                }
            } else { // 取消点赞
                if (data.state) { // 成功
                    num = textInt - 1
                    likeBadgeView.setBadgeText(num.toString())
                    ToastUtil.show(this, R.string.dianzan_fase)
                    likeBadgeView.setSelected(false)
                    articleItem.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // Keeps articleItem's count in line with the badge for later share or comment screens.
            articleItem.supportCount = num
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateLikesFault(`object`: Any?) {
        // The selection state tells whether the failed action was a cancel or a like, which
        // decides which message is shown.
        if (likeBadgeView!!.isSelected) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase)
        } else {
            ToastUtil.show(this, R.string.dianzan_fail)
        }
    }

    override fun updateLikesNum(num: Int) {}


    fun showCommentIcon() {

        val newsDetailConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).newsDetailConfig
        val defaultDrawable = ContextCompat.getDrawable(this, R.drawable.common_comments)

        if (TextUtils.isEmpty(newsDetailConfig.showIcon.comment_button_un_icon)) {
            mCommentBadgeView.setsetBadgeImageDrawable(defaultDrawable)
        } else {
            // The default drawable is also passed to load; on failure it is set again explicitly,
            // and both callbacks return false so Glide still runs its normal target handling.
            mCommentBadgeView.getBadgeImageView().load(newsDetailConfig.showIcon.comment_button_un_icon, 0, defaultDrawable, object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    mCommentBadgeView.setsetBadgeImageDrawable(defaultDrawable)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    mCommentBadgeView.setsetBadgeImageDrawable(resource)
                    return false
                }
            })
        }
    }

    /**
     * Callers go through these builders, so the extra keys always match what onCreate reads.
     */
    companion object {


        @JvmStatic
        fun startActivity(id: Long, context: Context, str: String?, navigate: ICatalogNav) {
            // Both shorter overloads delegate to the full one and pass an empty author id.
            startActivity(id, context, false, str, "", navigate);
        }

        @JvmStatic
        fun startActivity(id: Long, context: Context, formUCenter: Boolean, str: String?, navigate: ICatalogNav) {
            startActivity(id, context, formUCenter, str, "", navigate);
        }

        @JvmStatic
        fun startActivity(id: Long, context: Context, isFromUserCenter: Boolean = false, shareUrl: String?, authorId:String?="", navigate: ICatalogNav) {
            val intent = Intent(context, PoliticsItemDetailActivity::class.java).apply {
                putExtra(ID, id)
                // navigate must also implement Parcelable, or this cast throws ClassCastException.
                putExtra(NavigateArg, navigate as Parcelable)
                putExtra(AUTHORID, authorId)
                putExtra(FROM_UCENTER, isFromUserCenter)
                putExtra(SHARE_URL, shareUrl);
            };
            // Launching is handed to NewsItemClickUtils rather than calling context.startActivity
            // here.
            NewsItemClickUtils.startActivity(context, intent);
        }

        const val NavigateArg = "NavigateArg"
        /**
         * "id" and "share_url" match the Uri query parameter names that onCreate reads on the Uri
         * path.
         */
        const val ID = "id"
        const val FROM_UCENTER = "FROM_UCENTER"
        const val TYPE = "TYPE"
        const val SHARE_URL = "share_url"
        const val AUTHORID = "authorId"
        const val SUPPORT_COUNT = "SUPPORT_COUNT"
    }
}
