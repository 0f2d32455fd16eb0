/*
 * Binds one feed entry into a video-style list row: cover, title, video and live badges, comment
 * and like counters, and an author block with a follow button. setBaseNewsItemData stores the
 * entry in item, and the click listeners wired in init read it later. Like results come back
 * through the ILikesNumUpdate callbacks, which rewrite the counter and the entry's stored support
 * count. Follow state arrives in onChanged once the bind has registered this holder with
 * SpiderKit, and destroy unregisters it. Playback requests go to playerListener, with
 * videoContainer as the target.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.views.BadgeView
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.assembly.views.LikeBadgeView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.yalantis.ucrop.util.SelectedStateListDrawable
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.details.been.menufragmentlist.IMenuItemList
import org.json.JSONObject

/**
 * With playerListener left null, tapping the cover of a type 5 or type 3 entry does nothing.
 */
class ShanShiPinVideoStyle(view: View, var playerListener: PlayClickListener? = null) : BaseViewHolder(view), ILikesNumUpdate, Observer<SpiderStatus>,
    SpiderObserver {
    /**
     * Set only by setBaseNewsItemData. Several listeners dereference it with !!, so tapping them
     * before the first bind throws.
     */
    var item: IMenuItemList? = null
    /**
     * Stays null until showLikeBtn creates it. Each bind replaces it with a new presenter bound to
     * this holder.
     */
    internal var newsLikePresenter: NewsLikePresenter? = null

    var logo: CornerBlurView = view.findViewById(R.id.logo)
    var title: TextView = view.findViewById(R.id.title)
    var liveStatus: TextView = view.findViewById(R.id.liveStatus)
    var viewCount: TextView = view.findViewById(R.id.viewCount)
    var timeLabel: TextView = view.findViewById(R.id.timeLabel)
    var videoPlayIcon: View = view.findViewById(R.id.videoPlayIcon)
    var more: View = view.findViewById(R.id.more)
    var comment: BadgeView = view.findViewById(R.id.comment)
    var likeBadgeView: LikeBadgeView = view.findViewById(R.id.like)
    var authorIcon: ImageView = view.findViewById(R.id.authorIcon)
    var authorName: TextView = view.findViewById(R.id.authorName)
    var attentionAction: TextView = view.findViewById(R.id.attentionAction)
    var trans: GlideRoundTransform = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen2))


    /**
     * Passed to onPlayIcoClick as the view group that playback is handed to.
     */
    var videoContainer: ViewGroup

    init {
        videoContainer = view.findViewById(R.id.videoContainer)

        // Opens XCommentActivity with the entry's article under the "data" extra. Nothing happens
        // when item or its article is null.
        comment.setOnClickListener {
            item?.getArticleItem?.let { bean ->
                val intent = Intent()
                intent.putExtra("data", bean as Parcelable)
                intent.setClass(itemView.context, XCommentActivity::class.java)
                itemView.context.startActivity(intent)
            }
        }

        attentionAction?.setOnClickListener {
            SpiderKit.attention(context, item?.spider_user?.userId, null, authorIcon)
        }

        authorIcon.setOnClickListener {
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id", item?.spider_user?.userId)
            itemView.context.startActivity(intent)
        }

        authorName.setOnClickListener {
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id", item?.spider_user?.userId)
            itemView.context.startActivity(intent)
        }

        more?.setOnClickListener {
            // The host activity must be a FragmentActivity, or this cast throws. Its decor view is
            // passed to the share popup.
            val activity = ViewUtils.searchTintContextHostActivity(itemView.context) as FragmentActivity
            ShareGridPopUtils.show(itemView.context, item!!.getArticleItem, CatalogItem(), false, false, activity.window.decorView)
        }


        logo.setOnClickListener click@{
            // Only types 5 and 3 reach the player below. Every other type is opened as a normal
            // news item.
            if (item?.type != 5 && item?.type != 3) {//视频 回放才可以快捷播放
                // When the holder's mOwnerRecyclerView field is non-null, the tap is forwarded to
                // the row's own click handler instead.
                if ((Utility.invokeFiled(this, "mOwnerRecyclerView") as RecyclerView?) != null) {//如果在列表,直接走item点击了
                    itemView.performClick()
                    return@click
                }
                NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item!!.type, item as Parcelable?, CatalogItem())
                return@click
            }
            // When login_play is 1, a logged-out user is sent to login instead of starting
            // playback.
            playerListener?.let {bean->
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (UserInfo.isLogin(itemView.context)) {
                        bean.onPlayIcoClick(view, videoContainer, item!!.getArticleItem)
                    } else {
                        LoginUtils.invokeLogin(itemView.context)
                    }
                } else {
                    bean!!.onPlayIcoClick(view, videoContainer, item!!.getArticleItem)
                }
            }

        }

        // Builds the like icon with the app tint color for its selected state.
        val drawable = SelectedStateListDrawable(ContextCompat.getDrawable(itemView.context,
            R.drawable.shanshipin_item_like),
            DefaultBgUtil.getTintColor(itemView.context))

        // Set before the drawable is installed on the badge image.
        likeBadgeView.needNewIcon = true
        likeBadgeView.getBadgeImageView().setImageDrawable(drawable)
    }



    fun setBaseNewsItemData(articleItem: IMenuItemList, showComment: Boolean, isLeftImgMode: Boolean) {
        item = articleItem

        // The text is always set, but it is shown only for positive counts. For example, 0
        // comments leaves the badge hidden, and 3 shows "3".
        comment.setBadgeText("" + articleItem.commentCount)
        if (articleItem.commentCount > 0L) {
            comment.showBadgeText(true)
        } else {
            comment.showBadgeText(false)
        }

        likeBadgeView.setBadgeText("" + articleItem.supportCount)
        if (articleItem.supportCount > 0L) {
            likeBadgeView.showBadgeText(true)
        } else {
            likeBadgeView.showBadgeText(false)
        }

        articleItem.isShanShiPinVideoStyle = true
        logo.load(articleItem.logo)
        title.text = articleItem.title

        // Types 3, 5 and 15 show the play icon. Only type 5 also shows timeLabel, and only when
        // prop4 is non-empty. For example, a type 3 entry gets the play icon and no time label.
        if (articleItem.type == 5 || articleItem.type == 3 || articleItem.type == 15) { // 视频回放 3   短视频//5  //15  直播
            if (articleItem.type == 5) {
                if (!TextUtils.isEmpty(articleItem.prop4)) {
                    timeLabel.setVisibility(View.VISIBLE)
                    timeLabel.text = articleItem.prop4
                } else {
                    timeLabel.setVisibility(View.GONE)
                }
            } else {
                timeLabel.setVisibility(View.GONE)
            }
            videoPlayIcon.setVisibility(View.VISIBLE)
        } else {
            timeLabel.setVisibility(View.GONE)
            videoPlayIcon.setVisibility(View.GONE)
        }

        // Type 15 shows the viewer count and a live status. The status is read from the "livetype"
        // key of the "movie" object in the article's custom params JSON. Any parse failure or
        // missing object is swallowed, and liveStatus keeps whatever text it already had.
        if (articleItem.type == 15) {
            liveStatus.setVisibility(View.VISIBLE)
            viewCount.setVisibility(View.VISIBLE)
            viewCount.setText(articleItem.hitCount.toString() + "人正在观看")
            try {
                val recorededData: String = articleItem.getArticleItem!!.getAppCustomParams()
                val json: JSONObject = JSONObject(recorededData)
                val jsonObject: JSONObject = json.optJSONObject("movie")
                liveStatus.setText(jsonObject!!.optString("livetype"))
            } catch (e: Exception) {

            }

        } else {
            liveStatus.setVisibility(View.GONE)
            viewCount.setVisibility(View.GONE)
        }

        if (articleItem.spider_user != null) {
            authorIcon.visibility = View.VISIBLE
            authorName.visibility = View.VISIBLE
            attentionAction.visibility = View.VISIBLE

            // The host activity must be a LifecycleOwner. The holder is registered under the
            // author's user id, so follow changes reach onChanged.
            var owner = ViewUtils.searchTintContextHostActivity(itemView.context) as LifecycleOwner
            SpiderKit.observer(owner, this, item?.spider_user?.userId)

            authorIcon.loadRound(articleItem.spider_user!!.userImage, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            authorName.text = articleItem.spider_user!!.userNickName
        } else {
            authorIcon.visibility = View.GONE
            authorName.visibility = View.GONE
            attentionAction.visibility = View.GONE
        }
        // updateLikesSuccess reads this tag back and casts it to ArticleItem.
        likeBadgeView.tag = item

        // showLikeBtn also creates newsLikePresenter, so the let block below runs on every bind.
        // It initialises the like state and the support view for this entry's id.
        if (showLikeBtn(articleItem.getArticleItem!!)) {
            likeBadgeView.visibility = View.VISIBLE
            newsLikePresenter?.let {
                NewsLikePresenter.initLikes(it.addLikeDataInvoke, likeBadgeView, null, articleItem.getArticleItem, itemView.context, 1)
                SupportManager.initSupportViewState(itemView.context, 1, "" + articleItem?.id, null, likeBadgeView)
            }
        }
    }

    /**
     * Removes this holder from SpiderKit's observers. Without this call it would keep receiving
     * follow updates after the row is gone.
     */
    override fun destroy() {
        SpiderKit.unObserver(this)
    }

    /**
     * Ignores the item for its result. It always makes the like view visible, replaces
     * newsLikePresenter with a fresh one, and returns true.
     */
    fun showLikeBtn(item: ArticleItem): Boolean {
        if (item.getTagsflag() == 1
            && AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getOtherFunction() != null
        ) {
            AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getOtherFunction().getSupport()
        }
        likeBadgeView.setVisibility(View.VISIBLE)
        newsLikePresenter = NewsLikePresenter(itemView.getContext(), this)
        return true
    }

    override fun updateLikesNum(value: Int) {

    }

    /**
     * Also called by updateLikesSuccess when the server reports a false state.
     */
    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(itemView.getContext(), "点赞失败")
    }

    /**
     * The badge's selected state decides the direction. Unselected means a like is being added,
     * and selected means it is being removed. For example, with supportCount 4, an unselected
     * badge and a true state, the count becomes 5 and isSupport becomes 1. A selected badge would
     * give 3 and be deselected.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        try {

            // Throws if the tag is not an ArticleItem. The catch below only prints the error, so
            // the counter is left unchanged.
            val article: ArticleItem = likeBadgeView.getTag() as ArticleItem
            var likes = article.supportCount
            if (!likeBadgeView.isSelected()) {
                if (data.state) {
                    likes++
                    likeBadgeView.setBadgeText(likes.toString())
                    ToastUtil.show(itemView.getContext(), R.string.dianzan_true)
                    article.setIsSupport(1)
                    SupportManager.setSupportViewWithState(itemView.getContext(),
                        article.getIsSupport(),
                        likeBadgeView)
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data.state) {
                    likes--
                    likeBadgeView.setBadgeText(likes.toString())
                    ToastUtil.show(itemView.getContext(), R.string.dianzan_fase)
                    likeBadgeView.setSelected(false)
                    article.setIsSupport(0)
                } else {
                    updateLikesFault(null)
                    return
                }
            }

            // Hides the number once the count falls to zero or below.
            if (likes <= 0) {
                likeBadgeView.showBadgeText(false)
            } else {
                likeBadgeView.showBadgeText(true)
            }
            // Writes the new count back to the tagged entry, so a later rebind shows it.
            article.supportCount = likes

            // Called again here to make sure the like view is visible, and it installs a new
            // presenter.
            showLikeBtn(article)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Statuses for other users are ignored. For a match, the selected state is set first and then
     * drives the label, "已关注" when selected and "关注" otherwise.
     */
    override fun onChanged(status: SpiderStatus) {
        if (item?.spider_user?.userId == status.id) {
            attentionAction!!.isSelected = status.status
            if (attentionAction!!.isSelected) {
                attentionAction!!.text = "已关注"
            } else {
                attentionAction!!.text = "关注"
            }
        }
    }

}
