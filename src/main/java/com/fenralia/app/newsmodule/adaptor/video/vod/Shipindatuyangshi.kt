/*
 * Binds one ArticleItem into a large-image video row: cover, title, publish text, play count,
 * comment and like counts, and either an author block or a source label. update() stores the item
 * in the item field and puts it in the tags of several views. The click handlers read the item
 * back from those tags or from that field, so update must run before clicks are handled. A cover
 * tap may first require login, then goes to PlayClickListener. Like results arrive through
 * updateLikesSuccess, and follow state arrives through onChanged, which SpiderKit calls for the
 * bound author's id.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.support.SupportManager
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.MediaAuthorDetailActivity

/**
 *
 * 视频大图样式 特点： 视频图片大图 标题 发布时间、播放数、评论数、赞数（可配置）
 *
 * */
class Shipindatuyangshi(itemView: View,  listener: PlayClickListener?) : RecyclerView.ViewHolder(itemView), ILikesNumUpdate,Observer<SpiderStatus> {

    /**
     * Nullable; when it is null, a tap on the cover still runs the login check but starts no
     * playback.
     */
    var listener: PlayClickListener? = listener


    /**
     * 当前数据
     */
    var item:ArticleItem? = null;

    /**
     * 控制区域
     */
    private val ctn:ViewGroup = itemView.findViewById(R.id.ctn)

    /**
     * 视频图片
     */
    private val logo:CornerBlurView = itemView.findViewById(R.id.logo)

    /**
     * 标题
     */
    private val tle:TextView = itemView.findViewById(R.id.tle)

    /**
     * 发布时间
     */
    private val vd:TextView = itemView.findViewById(R.id.vd)

    /**
     * 发布/点击量
     */
    private val hintnum:TextView = itemView.findViewById(R.id.tv_hint)

    /**
     * 评论区域
     */
    private val cbLayout: LinearLayout = itemView.findViewById(R.id.cb_ll)

    /**
     * 评论数
     */
    private val cb: TextView = itemView.findViewById(R.id.cb)

    /**
     * 赞区域
     */
    private val lbLyaout: LinearLayout = itemView.findViewById(R.id.lb_ll)

    /**
     * 赞icon
     */
    private val lbImage: ImageView = itemView.findViewById(R.id.iv_lb)

    /**
     * 赞数
     */
    private val lb: TextView = itemView.findViewById(R.id.lb)

    /**
     * 分享icon
     */
    private val sb:ImageView = itemView.findViewById(R.id.sb)


    /*增加蜘蛛社交组件*/

    var authorIcon:ImageView = itemView.findViewById(R.id.authorIcon)
    var authorName:TextView  = itemView.findViewById(R.id.authorName)
    var referName: TextView = itemView.findViewById(R.id.referName)
    var attentionAction: TextView = itemView.findViewById(R.id.attentionAction)

    init {

        // Walks up from itemView to the first ancestor whose parent is an AbsListView, then
        // reports an item click for that ancestor's position; with no such ancestor the loop
        // reaches null and the tap does nothing.
        tle.setOnClickListener {
            var p = itemView.parent
            while (p!=null&&p.parent !is AbsListView){
                p = p.parent
            }
            if (p!=null){
                val listView = p.parent as AbsListView
                val parent = p as View
                val position = listView.getPositionForView(parent)
                listView.performItemClick(parent,position,listView.getItemIdAtPosition(position))
            }
        }

        // Reads the item from the tag that update set; a missing or wrong tag throws inside the
        // try and is only printed. The host activity's decor view is passed as the anchor for the
        // share popup.
        sb.setOnClickListener {
            try {
                val item:ArticleItem = it.tag as ArticleItem
                val context = it.context;
                ShareGridPopUtils.show(context,item,null,false,false, ViewUtils.searchTintContextHostActivity(it.context).window.decorView)
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        // Uses the author of the currently bound item; with no item or no spider_user, the id
        // passed is null.
        attentionAction.setOnClickListener {
            SpiderKit.attention(attentionAction.context,item?.spider_user?.userId,null,authorIcon)
        }
        // The author icon and the author name both open the author detail page, passing the author
        // id as "author_id".
        authorIcon.setOnClickListener {
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id",item?.spider_user?.userId)
            itemView.context.startActivity(intent)
        }
        authorName.setOnClickListener {
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id",item?.spider_user?.userId)
            itemView.context.startActivity(  intent )
        }



        // The tag holds the same object that update bound, so clearing content here also changes
        // the bound item before it goes into the intent as "data".
        cbLayout.setOnClickListener{
            try {
                val item:ArticleItem = it.tag as ArticleItem
                val intent = Intent()
                item.content = null
                intent.putExtra("data", item)
                intent.setClass(itemView.context, XCommentActivity::class.java)
                itemView.context.startActivity(intent)
            } catch (e:Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Does nothing; the like count is changed in updateLikesSuccess instead.
     */
    override fun updateLikesNum(value: Int) {

    }

    //点赞
    internal var newsLikePresenter: NewsLikePresenter? = null

    /**
     * Applies the status only when its id matches the bound author, but always resets the label
     * from the current selected state, so a status for another author just re-syncs the text.
     */
    override fun onChanged(status: SpiderStatus) {
          item?.let {
              if (it.spider_user != null && it.spider_user!!.userId==(status.id)) {
                  attentionAction.setSelected(status.status)
              }
          }
          if ( attentionAction.isSelected) {
              attentionAction.setText("已关注")
          } else {
              attentionAction.setText("关注")
          }
    }

    /**
     * A selected like icon means the item is already liked, so a successful response decrements
     * the count; otherwise it increments it. For example, text "12", icon not selected and state
     * true gives "13" and isSupport 1. When state is false, a failure toast is shown and nothing
     * is stored.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        //更新数量及动画
        try {
            var item = lb.tag as ArticleItem
            // The count comes from the visible text, not the item, so text that is not a plain
            // number throws here and is caught, which leaves the view and the item unchanged.
            var likenum = lb.text.toString().toLong()
            if (!lbImage.isSelected) {
                if (data.state) {
                    likenum++
                    lb.text = likenum.toString()
                    ToastUtil.show(lb.context, R.string.dianzan_true)
                    item.isSupport = 1
                    SupportManager.setSupportViewWithState(itemView.context,item.isSupport,lbImage)
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data.state) {
                    likenum--
                    lb.text = likenum.toString()
                    ToastUtil.show(itemView.context, R.string.dianzan_fase)
                    lbImage.setSelected(false)
                    item.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // Reached only on the success paths; both failure branches return before this line.
            item.supportCount = likenum

            // Replaces the like presenter with a new one bound to this holder.
            showLikeBtn(item)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(itemView.context,"点赞失败")
    }

    var gl =  Gl()

    var gestureDetector =  Gd(itemView.context,gl)

    inner class Gl(
        var v:View? = null
    ) : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown keeps the detector tracking the gesture, so a single-tap
        // confirmation can be reported later.
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        // Event coordinates are tested against a rectangle the size of the title. A tap inside it
        // returns false and is left unconsumed.
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            val rect = Rect(0,0,tle.measuredWidth,tle.measuredHeight)
            if (rect.contains(event.x.toInt(),event.y.toInt())){
                //单击
                return false
            }
            try {
                // v must be set before taps arrive here; when it is null, the !! throws inside the
                // try and the exception is only printed.
                var c:Context = v!!.context;

                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(c)) {
                    LoginUtils.invokeLogin(c);
                    return true;
                }

                var item:ArticleItem = v!!.getTag(R.id.recyclerItemData) as ArticleItem
                listener?.onPlayIcoClick(itemView,ctn,item);

            } catch (e:Exception) {
                e.printStackTrace()
            }

            return true
        }
    }

    inner class Gd: GestureDetector {

        constructor(
            context: Context?,
            listener: OnGestureListener?
        ) : super(context, listener) {

        }
    }

    /**
     * The item parameter is not read. Each call creates a fresh presenter with this holder as its
     * callback and always returns true.
     */
    fun showLikeBtn( item:ArticleItem): Boolean {

        newsLikePresenter = NewsLikePresenter(itemView.context, this)

        return true
    }

    fun update(item: ArticleItem) {

        this.item = item;

        logo.load(item.logo)
        // Same login-then-play path as Gl.onSingleTapConfirmed, but it reads the item from this
        // view's recyclerItemData tag.
        logo.setOnClickListener {
            try {
                var c:Context = it.context;
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(c)) {
                    LoginUtils.invokeLogin(c)
                    return@setOnClickListener
                }

                var item:ArticleItem = it.getTag(R.id.recyclerItemData) as ArticleItem
                listener?.onPlayIcoClick(itemView,ctn,item);

            } catch (e:Exception) {
                e.printStackTrace()
            }


        }
        logo.setTag(R.id.recyclerItemData,item)
        sb.tag = item
        lb.tag = item
        cb.tag = item
        cbLayout.tag = item
        tle.text = item.title
        vd.text = item.prop4
        // Only the exact string "0" hides the comment area; any other value, including null, shows
        // it.
        if (item.isComment == "0"){
            cbLayout.visibility = View.GONE
        }else
        {
            cbLayout.visibility = View.VISIBLE
        }
        // For example, a hitCount of 1500 gives "1500播放".
        hintnum.text = item.hitCount.toString() + "播放"

        cb.text = item.getCommentCount_format()
        lb.text = item.interactionCount.toString()



        // showLikeBtn has just assigned newsLikePresenter, so the null check passes and the likes
        // setup runs on every bind.
        var b = showLikeBtn(item)
        if (newsLikePresenter != null) {
            lb.tag = item
            NewsLikePresenter.initLikes(
                newsLikePresenter!!.addLikeDataInvoke, lbLyaout, lb,
                item, itemView.context, 1
            )
            SupportManager.setSupportViewWithState(itemView.context,item.isSupport,lbImage)
        }
        if (b) {
            lb.visibility = View.VISIBLE;
        }


        // Replaces the formatted text set from getCommentCount_format with the raw commentCount.
        var commentCount = item.commentCount.toString()
        cb.text = commentCount;
        cb.visibility = View.VISIBLE

        //蜘蛛关注
        if (item.spider_user != null) { //蜘蛛关注
            authorIcon.visibility = View.VISIBLE
            authorName.visibility = View.VISIBLE
            // The follow button is hidden in both branches, but onChanged still updates its text
            // and selected state.
            attentionAction.visibility = View.GONE
            referName.visibility = View.GONE
            // Casts the host activity to LifecycleOwner and registers this holder for the author's
            // follow status on every bind.
            SpiderKit.observer(ViewUtils.searchTintContextHostActivity(itemView.context) as LifecycleOwner, this, item.spider_user!!.userId)
            authorIcon.loadRound(item.spider_user!!.userImage
                ,AppFactoryGlobalConfig.defaultImageLoadDrawable)
            authorName.text = item.spider_user!!.userNickName
        } else {
            authorIcon.visibility = View.GONE
            authorName.visibility = View.GONE
            attentionAction.visibility = View.GONE
            // The source label is shown only when referName is non-empty and the item has no
            // spider_user.
            if (!TextUtils.isEmpty(item?.referName)) {
                referName.text = item?.referName
                referName.visibility = View.VISIBLE
            } else {
                referName.visibility = View.GONE;
            }
        }
    }


}
