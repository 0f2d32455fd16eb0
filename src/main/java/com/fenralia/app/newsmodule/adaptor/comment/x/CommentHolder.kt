/*
 * Binds one comment row: setData fills the avatar, name, time, text, author and top badges and the
 * like control from a NewsCommentItem, and the overridden properties expose that same item to the
 * base holder for dialogs, replies and deletion. The like icon and count are drawn by
 * setSupportView, which onPraiseResult calls again after updating the item's count and flag and
 * posting an OnRefreshComment event. setData must run before any override that reads item, because
 * item is lateinit and throws until it is set.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvarex.project.shanshipin.bean.OnRefreshComment
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.reslib.config.NewsDetailStyleConfig
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.EventBus

class CommentHolder(itemView: View) : BaseCommentHolder(itemView) {
    val commentContentView: TextView
    lateinit var item: NewsCommentItem
    /**
     * Theme tint read once in init; it tints the top badge and colors the like count when the
     * comment is liked.
     */
    var mainColor = 0
    val header_icon: CircularImageViewX
    val commentUser: TextView
    val commentMainInfo: View
    val mAuthorLogo: ImageView
    val mTopLogo: ImageView
    val likeNum: TextView
    val likeAction: ImageView
    val commentArea: TextView
    val commentTime: TextView
    /**
     * uuid and articleId are set from outside and only travel in the OnRefreshComment event, so
     * either may be null there.
     */
    var uuid: String? = null
    var articleId:String? = null

    init {
        header_icon = itemView.findViewById(R.id.header_icon)
        commentMainInfo = itemView.findViewById(R.id.commentMainInfo)
        commentUser = itemView.findViewById(R.id.commentUser)
        mAuthorLogo = itemView.findViewById(R.id.authorLogo)
        mTopLogo = itemView.findViewById(R.id.top_logo)
        commentContentView = itemView.findViewById(R.id.commentContent)
        likeNum = itemView.findViewById(R.id.likeNum)
        likeAction = itemView.findViewById(R.id.likeAction)
        commentArea = itemView.findViewById(R.id.commentArea)
        commentTime = itemView.findViewById(R.id.commentTime)
        mainColor = DefaultBgUtil.getTintColor(likeAction.context)
    }

    fun setData(item: NewsCommentItem) {
        this.item = item
        // Spider and micro-live modes hide both the like count and the like icon.
        if (isSpider || microLive) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        // Both areas pass taps to this holder as its View.OnClickListener, so this holder's
        // onClick handles them.
        commentMainInfo.setOnClickListener(this)
        commentContentView.setOnClickListener(this)
        // The placeholder is set up before load so the default logo is in place when the avatar is
        // requested.
        header_icon.defaultBackGroundColor = 0
        header_icon.defaultRes = R.drawable.new_user_logo_login
        header_icon.setDefaultRes()
        header_icon.load(item.avatar)
        commentContentView.setText(item.content)
        commentTime.text = item.created_format
        commentUser.text = item.nickname
        // The literal is on the left, so a null flag simply hides the author badge.
        if ("1" == item.addUserLeaveFlag) {
            mAuthorLogo.visibility = View.VISIBLE
        } else {
            mAuthorLogo.visibility = View.GONE
        }
        if (item.isTopFlag()) {
            mTopLogo.background = Utility.tintDrawable(mainColor, mTopLogo.background)
            mTopLogo.visibility = View.VISIBLE
        } else {
            mTopLogo.visibility = View.GONE
        }
        // An issupport of 1 means liked; any other value, including 0, draws the unliked state.
        setSupportView(item.issupport == 1)
        // A new listener replaces the previous one on each bind, so a recycled row never keeps an
        // old item's handler.
        likeAction.setOnClickListener { v: View? -> performPraiseRule() }
    }

    private fun setViewStyle() {
        val density = itemView.resources.displayMetrics.density
        commentUser.textSize = itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        commentUser.setTextColor(itemView.resources.getColor(R.color._333))
        commentContentView.textSize = itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        commentContentView.setTextColor(itemView.resources.getColor(R.color._666))
        commentTime.textSize = itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        commentTime.setTextColor(itemView.resources.getColor(R.color._999))
        likeNum.setTextColor(itemView.resources.getColor(R.color._666))
    }

    override fun onShowCommentDialog() {
        // Copies the item's issupport value into pKey of the shared CommentPopFactroy instance.
        CommentPopFactroy.getInstance().pKey = item.issupport
    }

    override val uid: String
        get() = item.uid

    override val commentContent: String
        get() = item.content

    override val commentUserName: String
        get() = item.nickname

    override val commentUserAvatar: String
        get() = item.avatar

    override val commentPublishDate: String
        get() = item.created

    /**
     * commentid is turned into a String here and in onDelete, so both use the same text form.
     */
    override val commentId: String
        get() = item.commentid.toString()

    override val contentTextView: TextView
        get() =  commentContentView


    override val isSupport: Boolean
        get() = item.issupport == 1

    /**
     * Updates the local count and flag without a reload: liking at 5 gives 6 with issupport 1,
     * unliking at 6 gives 5 with issupport 0; the event is then posted and the like view redrawn
     * from the new values.
     */
    override fun onPraiseResult(isPraise: Boolean) {
        if (isPraise) { //点赞
            item.supports = item.supports + 1
            item.issupport = 1
        } else { //取消点赞
            item.supports = item.supports - 1
            item.issupport = 0
        }
        EventBus.getDefault().post(OnRefreshComment(articleId, uuid))
        setSupportView(isPraise)
    }

    /**
     * Picks the icon and count color from the server's news detail config; in the unliked branch
     * an empty remote icon URL uses the bundled drawable, otherwise the URL is loaded with that
     * drawable passed in as the fallback.
     */
    private fun setSupportView(support: Boolean) {
        val newsDetailConfig: NewsDetailStyleConfig =
            AppFactoryGlobalConfig.getAppServerConfigInfo(likeNum.getContext()).newsDetailConfig
        if (!support) {
            val comment = ContextCompat.getDrawable(likeAction.context, R.drawable.common_like_no)
            if (TextUtils.isEmpty(newsDetailConfig.showIcon.good_button_un_icon)) {
                likeAction.setImageDrawable(comment)
            } else {
                otherLoad(likeAction.context, newsDetailConfig.showIcon.good_button_un_icon,
                    comment, object : RequestListener<Drawable> {
                        // Failure and success both set the image directly; returning false leaves
                        // Glide's own handling of the request in place.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            likeAction.setImageDrawable(comment)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            likeAction.setImageDrawable(resource)
                            return false
                        }
                    })
            }
            // Unliked counts use a fixed gray, while liked counts use mainColor.
            likeNum.setTextColor(Color.parseColor("#666666"))
        } else {
            // The liked icon is the bundled like drawable tinted with the theme color, and it also
            // serves as the fallback for a remote liked icon.
            var drawable = Utility.tintDrawable(
                DefaultBgUtil.getTintColor(likeAction.context), ContextCompat.getDrawable(
                    likeAction.context, R.drawable.common_like_yes
                )
            )

            if (TextUtils.isEmpty(newsDetailConfig.showIcon.good_button_un_icon)) {
                likeAction.setImageDrawable(drawable)
            } else {
                otherLoad(likeAction.context, newsDetailConfig.showIcon.good_button_on_icon,
                    drawable, object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            likeAction.setImageDrawable(drawable)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            likeAction.setImageDrawable(resource)
                            return false
                        }
                    })
            }
            likeNum.setTextColor(mainColor)
        }
        // Zero or negative counts display as 0, so a count of -1 shows 0.
        likeNum.setText(if (item.supports > 0) item.supports.toString() else "0")
    }

    override fun onReply() {
        commentReplyListener?.onCommentReply(item)
    }

    /**
     * Deletion needs a login: a logged-in user first tells refreshAdapter whether this item heads
     * a reply list, then asks commentInvoker to delete by comment id and the user's id, and either
     * call is skipped when its reference is null. Users who are not logged in go to intoLogin
     * instead.
     */
    override fun onDelete() {
        if (UserInfo.getUserInfo(itemView.context).isLogin) {
            refreshAdapter?.isReplyListHeader(item.isReplyListHeader())
            commentInvoker?.deleteComment(
                item.commentid.toString(),
                UserInfo.getUserInfo(itemView.context).userid
            )
        } else {
            intoLogin()
        }
    }

    override val commentType: Int
        get() = 3

}
