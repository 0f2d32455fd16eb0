/*
 * A RecyclerView adapter that shows one mixed list of comments, replies, an all-replies tag and
 * more-replies rows, and picks each row's holder and layout from the runtime class of its entry in
 * dataList. Shared settings (article ids, share data, server config, area types, the press dialog
 * and the delete invoker) are handed to holders on every bind, so assign them before rows appear
 * or refresh afterwards. Delete results come back through the commentInvoker callback, which shows
 * a toast and posts EventBus events. The RefreshAdapter hooks let outside code redraw every row
 * and mark whether the header comment of a reply list is shown.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.bean.OnCommentRemove
import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.adaptor.comment.PressCommentShowDialog
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyAllTag
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.greenrobot.eventbus.EventBus

class CommentAdapter(val context:Context):RecyclerView.Adapter<RecyclerView.ViewHolder>(),RefreshAdapter {

    // 评论、回复数据
    var dataList:MutableList<Any> = mutableListOf<Any>()

    // 是否是回复详情列表
    var isReplyDetail:Boolean = false
    var microLive:Boolean = false
    // 是否是回复列表头部的评论
    var isReplyListHeader:Boolean = false

    var articleId: String? = null
    var uuid: String? = null
    var mShareUrl: String? = null
    var newsTitle: String? = null
    var mShareViewHolder: ShareViewHolder? = null
    var commentReplyListener: CommentReplyListener? = null
    var isSpider:Boolean = false

    // 配置信息
    private var serverInfo: AppFactoryGlobalConfig.ServerAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
    /**
     * Starts at -1 and is passed unchanged to comment and reply holders.
     */
    var componentWidget = -1
    private var pressCommentShowDialog = PressCommentShowDialog(context)
    /**
     * One invoker is shared by every comment and reply holder, so every delete started from any
     * row reports to this one callback.
     */
    private var commentInvoker = UpvoteCommentDataInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver) {
            if (data.state) {
                ToastUtil.show(context, "删除成功")
                EventBus.getDefault().post(OnCommentUpdate())
                // OnCommentRemove is sent only while the flag set through isReplyListHeader() is
                // true.
                if (isReplyListHeader) {
                    // 通知头部评论已被删除
                    EventBus.getDefault().post(OnCommentRemove())
                }
                // The flag is cleared after each successful delete, so only the first delete after
                // it is set also removes the header.
                isReplyListHeader = false
            } else {
                // A failed state shows the server message, or the fallback text when that message
                // is null or empty.
                ToastUtil.show(context, if(TextUtils.isEmpty(data.message)) "未知错误" else data.message)
            }
        }

        override fun fault(msg: Any) {
            ToastUtil.show(context, "删除失败")
        }
    })

    var areaTypes:Array<String>? = null

    /**
     * Area types are read only when is_area is 1 and area_type is not blank; for example "a,b"
     * becomes ["a","b"], and the parts are not trimmed. Otherwise areaTypes stays null.
     */
    init {
        if (serverInfo.getIs_area() == 1) {
            val area_type = serverInfo.getArea_type()
            if (area_type != null && area_type.isNotBlank()) {
                areaTypes = area_type.split(",").toTypedArray()
            }
        }
    }

    /**
     * Used only by MoreReplyHolder.setData.
     */
    var type:Int = 1

    /**
     * The viewType values must match getItemViewType: 1, 2 and 3 get their own holders, and any
     * other value gets the more-replies holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder:RecyclerView.ViewHolder
        if (viewType == 1){ // 评论（NewsCommentItem）
            val view: View = LayoutInflater.from(context).inflate(getLayout(1), parent, false)
            holder= CommentHolder(view)
        } else if(viewType == 2){ // 回复（ReplyCommentItem）
            val view: View = LayoutInflater.from(context).inflate(getLayout(2), parent, false)
            holder= ReplyHolder(view)
        } else if (viewType == 3) { // 全部回复标签（ReplyAllTag）
            val view: View = LayoutInflater.from(context).inflate(getLayout(3), parent, false)
            holder= ReplyAllTagHolder(view)
        }else{ // 更多回复
            val view: View = LayoutInflater.from(context).inflate(getLayout(4), parent, false)
            holder= MoreReplyHolder(view)
        }
        return holder
    }

    override fun getItemCount():Int{
        return dataList.size
    }

    /**
     * Each entry must match the class its view type implies, because the casts below are
     * unchecked. Tag rows get no binding at all.
     */
    override fun onBindViewHolder(holder:RecyclerView.ViewHolder, position:Int) {
        if(holder is CommentHolder){ // 评论（NewsCommentItem）
            // Comment rows receive both articleId and uuid, while more-replies rows receive only
            // articleId.
            holder.articleId = articleId
            holder.uuid = uuid
            holder.setBaseInfo( // 辅助信息
                this, serverInfo, pressCommentShowDialog, commentReplyListener,
                mShareViewHolder, commentInvoker, areaTypes, newsTitle,
                mShareUrl, microLive, isSpider, componentWidget
            )
            holder.setData(dataList[position] as NewsCommentItem) // 数据
        }else if(holder is ReplyHolder){ // 回复（ReplyCommentItem）
            holder.setBaseInfo( // 辅助信息
                this, serverInfo, pressCommentShowDialog, commentReplyListener,
                mShareViewHolder, commentInvoker, areaTypes, newsTitle,
                mShareUrl, microLive, isSpider, componentWidget
            )
            // Only reply rows are told whether the list is a reply detail list.
            holder.setPrivateInfo(isReplyDetail)
            holder.setData(dataList[position] as ReplyCommentItem) // 数据
        }else if(holder is MoreReplyHolder){ // 更多回复
            holder.articleId = articleId
            holder.setData(dataList[position] as MoreReplyItem,newsTitle,mShareUrl,isSpider,microLive,type)
        }
    }

    /**
     * Any entry that is not a comment, reply or tag falls through to 4, so it is bound as a
     * MoreReplyItem.
     */
    override fun getItemViewType(position:Int):Int{
        val item:Any = dataList[position]
        return if (item is NewsCommentItem){
            1
        } else if(item is ReplyCommentItem) {  // 回复
            2
        } else if (item is ReplyAllTag) { // 全部回复标签
            3
        }else{
            4
        }
    }

    private fun getLayout(type:Int):Int{
        return when(type){
            1->{ // 评论
                R.layout.item_comment_1
            }
            2->{ // 回复
                R.layout.item_comment_2
            }
            3->{ // 全部回复标签
                R.layout.item_comment_reply_tag
            }
            else->{ // 更多回复item
                R.layout.item_comment_3
            }
        }
    }

    /**
     * Rebinds every row, which is how changes to the shared fields reach rows that are already on
     * screen.
     */
    override fun onRefreshData() {
        notifyDataSetChanged()
    }

    /**
     * Read by the delete callback above, which resets it after a successful delete.
     */
    override fun isReplyListHeader(replyListHeader: Boolean) {
        isReplyListHeader = replyListHeader
    }
}
