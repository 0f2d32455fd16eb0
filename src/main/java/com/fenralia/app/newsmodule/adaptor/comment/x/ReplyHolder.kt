/*
 * Binds one ReplyCommentItem into a reply row, in one of two layouts. setPrivateInfo must be
 * called before setData, because setData reads isReplyDetail to choose between the full row
 * (avatar, time, like icon and count) and a compact, indented row with a tinted background.
 * setData stores the item, sets the click listeners and builds the coloured content text. The
 * overridden properties then read that lateinit item, so they must not be read before setData
 * runs. onPraiseResult, onReply and onDelete update the item or pass it on to the listeners and
 * invoker the base holder supplies.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.reslib.config.NewsDetailStyleConfig
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

class ReplyHolder(itemView: View) : BaseCommentHolder(itemView) {
    var header_icon: ImageView
    var commentUser: TextView
    var likeAction: ImageView
    var likeNum: TextView
    var commentTime: TextView
    var replyTag:TextView
    var commentContentView: TextView

    /**
     * Background colour given to the compact (non-detail) row's commentMainInfo.
     */
    val backColor:Int

    /**
     * Tint-based colour for the like count while the item is liked.
     */
    var mainColor:Int
    val color:Int
    lateinit var item: ReplyCommentItem
    /**
     * Read only in setData, so a change takes effect on the next bind.
     */
    private var isReplyDetail:Boolean = false
    var commentMainInfo : View

    init {
        header_icon = itemView.findViewById(R.id.header_icon)
        commentUser = itemView.findViewById(R.id.commentUser)
        likeAction = itemView.findViewById(R.id.likeAction)
        likeNum = itemView.findViewById(R.id.likeNum)
        commentTime = itemView.findViewById(R.id.commentTime)
        replyTag = itemView.findViewById(R.id.replyTag)
        commentContentView = itemView.findViewById(R.id.commentContent)
        commentMainInfo = itemView.findViewById(R.id.commentMainInfo)
        backColor = Color.parseColor("#fffbfbfb")
        mainColor =  DefaultBgUtil.getTintColor(likeAction.context)
        color = Color.parseColor("#666666")

    }

    /**
     * Call before setData, since setData decides the layout from this flag.
     */
    fun setPrivateInfo(isReplyDetail : Boolean){
        this.isReplyDetail = isReplyDetail

    }

    @SuppressLint("SetTextI18n")
    fun setData(item: ReplyCommentItem) {
        this.item = item


        // Hides the like controls when the base holder's isSpider is set, and shows them
        // otherwise.
        if (isSpider){
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }else{
            likeNum.visibility = View.VISIBLE
            likeAction.visibility = View.VISIBLE
        }
        if (isSpider){
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        if(microLive){
            header_icon.visibility =View.GONE
        }
        // The detail layout shows the time, like controls and avatar, and loads the avatar with
        // new_user_logo_login as the default drawable.
        if (isReplyDetail){
            commentTime.visibility = View.VISIBLE
            replyTag.visibility = View.GONE
            likeAction.visibility = View.VISIBLE
            likeNum.visibility = View.VISIBLE
            likeNum.text = item.supports.toString()
            header_icon.visibility = View.VISIBLE
            val drawable =
                ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
            // If the default drawable can't be resolved, the avatar load is skipped and the image
            // view keeps its current content.
            if (drawable != null) {
                header_icon.load(item.avatar,drawable)
            }
        }else{
            // The compact layout hides everything except the name and content, then indents the
            // block with padding, a right margin and the background colour.
            commentTime.visibility = View.GONE
            replyTag.visibility = View.GONE
            likeAction.visibility = View.GONE
            likeNum.visibility = View.GONE
            header_icon.visibility = View.GONE
            commentMainInfo.setBackgroundColor(backColor )
            commentMainInfo.setPadding(itemView.resources.getDimensionPixelOffset(R.dimen.dimen10),
                itemView.resources.getDimensionPixelOffset(R.dimen.dimen5),0,0)
            val layoutParams = commentMainInfo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = itemView.resources.getDimensionPixelOffset(R.dimen.dimen20)
            commentMainInfo.layoutParams = layoutParams


        }
        // Runs after the layout branch because the detail branch makes the like views visible
        // again, so microLive still hides them.
        if (microLive){
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        commentUser.text = item.nickName
        // issupport equal to 1 means liked, and any other value shows the unliked state.
        setSupportView(item.issupport == 1)

        likeAction.setOnClickListener {
            performPraiseRule()
        }

        // Reply text followed by the highlighted "@nickname:" tag and the main comment
        val spannableStringBuilder = SpannableStringBuilder()
        // Taps on the content text or the main info block are passed to this holder as the click
        // listener.
        commentContentView.setOnClickListener(this)
        commentMainInfo.setOnClickListener(this)
        commentTime.text = item.create_format
        val body = item.content + " // "
        val author = "@" + item.reply_nickname + ":"
        spannableStringBuilder.append(body)
        spannableStringBuilder.append(author)
        if (item.mainComment != null) {
            spannableStringBuilder.append(item.mainComment)
        }
        // The span runs from the last character of body (the trailing space) to the end of author.
        // For example, content "Hi" gives body "Hi // " (6 characters) and author "@Ann:" (5), so
        // the span covers 5 to 11 and leaves the main comment uncoloured.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            body.length - 1,
            body.length + author.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        commentContentView.setText(spannableStringBuilder)
    }

    override val commentType: Int
        get() = 4

    override val uid: String
        get() = item!!.uid
    override val commentContent: String
        get() = item!!.content

    override val commentUserName: String
        get() = item!!.nickName

    override val commentUserAvatar: String
        get() = item!!.avatar

    override val commentPublishDate: String
        get() = item!!.create

    override val commentId: String
        get() = item!!.reply_id

    override val isSupport: Boolean
        get() = item!!.issupport == 1

    /**
     * Changes the cached count and flag in place, then redraws. For example, supports 3 with
     * isPraise true becomes 4 with issupport 1.
     */
    override fun onPraiseResult(isPraise: Boolean) {
        if (isPraise) {
            item!!.supports = item!!.supports+1
            item!!.issupport = 1
        } else {
            item!!.supports = item!!.supports-1
            item!!.issupport = 0
        }
        setSupportView(isPraise)
    }

    override val contentTextView: TextView
        get() = commentContentView

    /**
     * Chooses the like icon from the server style config: the built-in drawable when no remote
     * icon is set, otherwise a Glide load of the configured URL that falls back to the tinted
     * built-in drawable on failure.
     */
    private fun setSupportView(support: Boolean) {
        val config: NewsDetailStyleConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(likeNum.context).newsDetailConfig
        if (support) {
            val onIc = Utility.tintDrawable(DefaultBgUtil.getTintColor(likeAction.context),ContextCompat.getDrawable(likeAction.context, R.drawable.common_like_yes))
            if (TextUtils.isEmpty(config.showIcon.good_button_un_icon)){
                likeAction.setImageDrawable(onIc)
            }else{
                // The listener returns false from both callbacks, so Glide still carries out its
                // own handling of the target after the image view is set by hand.
                otherLoad(likeAction.context, config.showIcon.good_button_on_icon,onIc,object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        likeAction.setImageDrawable(onIc)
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
        } else {
            // Unliked state: the untinted common_like_no drawable, or the configured
            // good_button_un_icon if it is set.
            val unIcon = ContextCompat.getDrawable(likeAction.context,R.drawable.common_like_no)
            if (TextUtils.isEmpty(config.showIcon.good_button_un_icon)) {
                likeAction.setImageDrawable(unIcon)
            }else{

                otherLoad(likeAction.context, config.showIcon.good_button_un_icon,unIcon,object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        likeAction.setImageDrawable(unIcon)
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
            likeNum.setTextColor(Color.parseColor("#666666"))
        }
        // A count of zero or below is shown as "0". For example, supports -1 shows "0".
        likeNum.text = if (item!!.supports > 0) item!!.supports.toString() + "" else "0"
    }

    override fun onReply() {
        // Copied to a local so that the safe call works on a value that can't change between the
        // null check and the call.
        val crl = commentReplyListener
        crl?.onCommentReply(item)
    }

    override fun onDelete() {
        // Deletion needs a logged-in user. It passes the reply id and the current user id to the
        // invoker, and otherwise sends the user to the login flow.
        if (UserInfo.getUserInfo(itemView.context).isLogin) {
            val invoker = commentInvoker
            invoker?.deleteComment(
                item!!.reply_id,
                UserInfo.getUserInfo(itemView.context).userid
            )
        } else {
            intoLogin()
        }
    }

    override fun onShowCommentDialog() {

    }

}
