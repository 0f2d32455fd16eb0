/*
 * Gives comment-list view holders their shared menu, praise, share and copy behaviour, while each
 * subclass supplies the comment's data through the abstract members at the end of the class.
 * setBaseInfo must run before any click reaches the holder, because onClick, the praise path and
 * the share path read the fields it sets, and serverInfo is dereferenced with !!. A click on the
 * comment body opens pressCommentShowDialog and makes this holder its select listener. The dialog
 * then calls back into onPraise, onShare, onSharePoster or onCopy. A successful praise or cancel
 * request flips SupportManager's stored state and calls onPraiseResult so the subclass can redraw.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.collect.AcquisitionManager
import com.quaroTo.ReportManager
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.adaptor.comment.CommentShareTask
import com.fenralia.app.newsmodule.adaptor.comment.PressCommentShowDialog
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.ReplyListHelper
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.PosterShareBean
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo

abstract class BaseCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener, CommentPopFactroy.OnSelectListener {
    var refreshAdapter: RefreshAdapter? = null
    var serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo? = null
    var pressCommentShowDialog: PressCommentShowDialog? = null
    var isSpider = false
    var mShareViewHolder: ShareViewHolder? = null
    var commentInvoker: UpvoteCommentDataInvoker? = null
    var microLive = false
    /**
     * Stays -1 until setBaseInfo supplies a value.
     */
    var componentWidget = -1
    var areaTypes: Array<String>? = null
    var newsTitle: String? = null
    var mShareUrl: String? = null
    var commentReplyListener: CommentReplyListener? = null

    /**
     * Copies every collaborator and flag onto the holder. serverInfo is non-null in this
     * signature, so performPraiseRule's !! holds once this has run.
     */
    fun setBaseInfo(
        refreshAdapter: RefreshAdapter?,
        serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo,
        pressCommentShowDialog: PressCommentShowDialog?,
        commentReplyListener: CommentReplyListener?,
        mShareViewHolder: ShareViewHolder?,
        commentInvoker: UpvoteCommentDataInvoker?,
        areaTypes: Array<String>?,
        newsTitle: String?,
        mShareUrl: String?,
        microLive: Boolean,
        isSpider: Boolean,
        componentWidget: Int
    ) {
        this.refreshAdapter = refreshAdapter
        this.serverInfo = serverInfo
        this.pressCommentShowDialog = pressCommentShowDialog
        this.commentReplyListener = commentReplyListener
        this.mShareViewHolder = mShareViewHolder
        this.commentInvoker = commentInvoker
        this.areaTypes = areaTypes
        this.newsTitle = newsTitle
        this.mShareUrl = mShareUrl
        this.microLive = microLive
        this.isSpider = isSpider
        this.componentWidget = componentWidget
    }

    fun intoLogin() {
        ToastUtil.show(itemView.context, R.string.please_login)
        LoginUtils.invokeLogin(itemView.context)
    }

    override fun onClick(v: View?) {
        // Only the two comment views open the menu; any other view that routes its click here is
        // ignored.
        if (v?.id == R.id.commentMainInfo || v?.id == R.id.commentContent) {
            onShowCommentDialog()
            // The dialog comes in from outside, so the listener is reassigned on every click to
            // send the menu callbacks to this holder.
            pressCommentShowDialog?.selectListen = this
            // Delete visibility is only updated for a logged-in user; when logged out, the dialog
            // keeps whatever delete state it already had.
            if (UserInfo.getUserInfo(itemView.context).isLogin) {
                pressCommentShowDialog?.setDeleteVisible(UserInfo.getUserInfo(itemView.context).userid == uid)
            }
            val otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).otherFunction
            // Sharing is offered if any one channel count is positive and a share URL exists, e.g.
            // wechat 0, weibo 1, qq 0 enables it.
            val isShareEnable =
                otherFunction.share.wechat > 0 || otherFunction.share.weibo > 0 || otherFunction.share.qq > 0
            pressCommentShowDialog?.setShareVisible(isShareEnable && !TextUtils.isEmpty(mShareUrl))
            // Reply is hidden when this holder is itself a ReplyHolder.
            pressCommentShowDialog?.setReplayVisible(this !is ReplyHolder)
            pressCommentShowDialog?.show()
        }
    }

    /**
     * A logged-out user is sent to login. A praised comment is cancelled only when the server
     * allows cancelling; otherwise it gets another praise request. An unpraised comment is
     * praised.
     */
    fun performPraiseRule() {
        if (!UserInfo.isLogin(itemView.context)) {
            intoLogin()
            return
        }
        if (isSupport) {  //已点赞=》取消点赞
            // With cancelSupport at any value other than 1, tapping an already-praised comment
            // calls performPraise again instead of cancelling.
            if (serverInfo!!.cancelSupport == 1) {   //后台配置是否可取消点赞
                performCancelPraise()
            } else {
                performPraise()
            }
        } else {  //未点赞=》点赞
            performPraise()
        }
    }


    override fun onPraise() {
        performPraiseRule()
    }

    /**
     * Needs both the share holder and the URL. Otherwise it shows a toast saying
     * question-and-answer comments cannot be shared. The poster flag comes from the server's
     * share_poster config, and is true only when is_poster equals 1.
     */
    override fun onShare() {
        if (mShareViewHolder != null && mShareUrl != null) {
            val item: ShareCommentItem = ShareCommentItem.create(
                newsTitle, mShareUrl, commentContent, commentPublishDate, commentUserName, commentUserAvatar
            )
            val posterShareBean: PosterShareBean? =
                AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).share_poster
            val isPoster = posterShareBean != null && posterShareBean.is_poster == 1
            CommentShareTask(itemView.context, mShareViewHolder!!, item, isPoster)
        } else {
            ToastUtil.show(itemView.context, "问答评论无法分享")
        }
    }

    /**
     * Always requests a poster, and does nothing at all when the share holder or URL is missing.
     */
    override fun onSharePoster() {
        if (mShareViewHolder != null && mShareUrl != null) {
            val item: ShareCommentItem = ShareCommentItem.create(
                newsTitle, mShareUrl, commentContent, commentPublishDate, commentUserName, commentUserAvatar
            )
            CommentShareTask(itemView.context, mShareViewHolder!!, item, true)
        }
    }

    /**
     * Copies the text currently shown in contentTextView rather than commentContent. Any exception
     * is only printed, and no toast appears.
     */
    override fun onCopy() {
        try {
            val clipData = ClipData.newPlainText("text", contentTextView.text.toString())
            val clipboardManager =
                itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)
            ToastUtil.show(itemView.context, R.string.copycommenttips)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a praise request for this comment and user. When state is true, it toggles
     * SupportManager first, lets the subclass update, then records the favour with
     * AcquisitionManager and reports the like. When state is false, it shows the server's
     * errorMsg. Failure and otherData are empty, so a network failure gives the user no feedback.
     */
    private fun performPraise() {
        val user = UserInfo.getUserInfo(itemView.context)
        DataInvokeUtil.commentSupport(commentId, user.userid, commentType, object :
            LoadNetworkBack<ReplyListHelper> {
            override fun Success(result: ReplyListHelper) {
                if (result.state) {
                    SupportManager.changeSupportState(commentType, commentId)
                    onPraiseResult(true)
                    AcquisitionManager.getInstance()
                        .favor(user, commentId, "", "", "", commentContent)
                    ReportManager.getInstance().likeComment(
                        commentType.toString(), commentContent, commentId
                    )
                } else {
                    Toast.makeText(itemView.context, result.errorMsg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun Failure(obj: Any?) {}
            override fun otherData(result: String?) {}
        }, ReplyListHelper())
    }

    /**
     * The cancel counterpart shows a toast on both outcomes and calls onPraiseResult(false) only
     * on success. Unlike performPraise, it sends no acquisition or report event.
     */
    private fun performCancelPraise() {
        val user = UserInfo.getUserInfo(itemView.context)

        DataInvokeUtil.commentCancelSupport(commentId, user.userid, commentType, object :
            LoadNetworkBack<ReplyListHelper> {
            override fun Success(result: ReplyListHelper) {
                if (result.state) {
                    SupportManager.changeSupportState(
                        commentType, commentId
                    )
                    Toast.makeText(
                        itemView.context, itemView.context.getString(R.string.dianzan_fase), Toast.LENGTH_SHORT
                    )
                        .show()
                    onPraiseResult(false)
                } else {
                    Toast.makeText(
                        itemView.context, itemView.context.getString(R.string.cancel_dianzan_fase), Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun Failure(obj: Any?) {}
            override fun otherData(result: String?) {}
        }, ReplyListHelper())
    }

    /**
     * The subclass supplies these. uid is compared with the logged-in user's id to decide whether
     * delete is shown. The text, date, name and avatar values feed ShareCommentItem, and commentId
     * with commentType keys the praise requests and SupportManager.
     */
    abstract val contentTextView: TextView
    abstract val commentId: String
    abstract val commentType: Int
    abstract val isSupport: Boolean
    abstract fun onShowCommentDialog()
    abstract val commentUserName: String
    abstract fun onPraiseResult(isPraise: Boolean)
    abstract val commentPublishDate: String
    abstract val commentContent: String
    abstract val commentUserAvatar: String
    abstract val uid: String?
}
