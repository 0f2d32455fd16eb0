/*
 * Shows one reply (avatar, name, time, text, nested sub-replies and attached images) in a reused
 * RecyclerView row, and can open the reply screen when tapped. The constructor looks up the views
 * and sets up the nested list and the image grid helper. Only when fromDetail is true at
 * construction does it install one click listener, shared by the row, viewAll and every nested
 * item. updateData runs on each bind. The click handler reads the reply from the row's
 * recyclerItemData tag, not from updateData, so that tag must hold the same item for a tap to open
 * the right reply.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.user.model.UserInfo
import com.dralania.activity.PoliticsReplyActivity
import com.dralania.adapter.ReplyListItemAdapter
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsReplyContent

class PoliticsReplyItemHolder constructor(
    itemView: View,
    var fromDetail: Boolean = false,
    var navigate: ICatalogNav
) :
    RecyclerView.ViewHolder(itemView) {

    var rennaoke: ImageView = itemView.findViewById(R.id.rennaoke)

    var accountName: TextView = itemView.findViewById(R.id.accountName)
    var replyTime: TextView = itemView.findViewById(R.id.replyTime)
    var replyTitle: TextView = itemView.findViewById(R.id.replyTitle)
    var replyList: RecyclerView = itemView.findViewById(R.id.replyList)
    var subReply: View = itemView.findViewById(R.id.subReply)
    var viewAll: View = itemView.findViewById(R.id.viewAll)
    /**
     * Compared with the current user's id to decide the isSelfPublish flag passed when opening the reply
     * screen.
     */
    var currentPoliticsPublishUserId: String? = ""
    /**
     * Built in init with the row's context; its data is replaced on every updateData call that has
     * sub-replies.
     */
    var replyListItemAdapter: ReplyListItemAdapter
    var richMediaHolder: PoliticsMediaTypeHolder


    init {
        val context = itemView.context
        replyListItemAdapter = ReplyListItemAdapter(context)
        richMediaHolder = PoliticsMediaTypeHolder(itemView, true)
        replyList.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(itemView.context, true)
        replyList.adapter = replyListItemAdapter
        replyList.isFocusableInTouchMode = false
        replyList.isFocusable = false

        // fromDetail is read here only once, so assigning it later changes how updateData trims
        // the sub-replies but adds or removes no click handling.
        if (fromDetail) {
            val listener = View.OnClickListener {
                // If the tag is missing or is not an IPoliticsReplyContent, data is null and the
                // tap does nothing.
                var data: IPoliticsReplyContent? = itemView.getTag(R.id.recyclerItemData) as? IPoliticsReplyContent
                data?.run {
                    PoliticsReplyActivity.startActivity(
                        context, id, replyedId, interactionId,
                        isSelfPublish = UserInfo.getUserInfo(itemView.context).userid == currentPoliticsPublishUserId,
                        replyUserName = nickName, navigate = navigate
                    )
                }
            }
            itemView.setOnClickListener(listener)
            viewAll.setOnClickListener(listener)
            // A tap on any nested reply opens the parent reply, not the tapped sub-reply.
            replyListItemAdapter.setItemClickListener { _, _, _ ->
                listener.onClick(itemView)
            }
        }

    }


    fun updateData(data: IPoliticsReplyContent) {
        rennaoke.load(data.avatar)
        accountName.text = data.nickName
        replyTime.text = data.createTime_format
        replyTitle.text = data.content
        data.replyList?.run {
            if (isNotEmpty()) {
                subReply.visibility = View.VISIBLE

                if (fromDetail) {
                    viewAll.visibility = View.VISIBLE
                }

                // In effect viewAll stays visible only when fromDetail is set and there are more
                // than 3 sub-replies. For example, 5 replies shown from detail give the first 3
                // plus viewAll, while 2 replies show both and hide viewAll.
                if (fromDetail && size > 3) {
                    viewAll.visibility = View.VISIBLE
                    // subList gives a view of the first three items backed by the reply's own
                    // list.
                    replyListItemAdapter.setData(subList(0, 3))
                } else {
                    viewAll.visibility = View.GONE
                    replyListItemAdapter.setData(data.replyList)
                }
                replyListItemAdapter.notifyDataSetChanged()
            } else {
                subReply.visibility = View.GONE
            }
        } ?: run {
            subReply.visibility = View.GONE
        }

        if (data.replyImage.mediaCount > 0) {
            richMediaHolder.picGrid.visibility = View.VISIBLE
            richMediaHolder.updateData(data.replyImage)
        } else {
            // Clearing the adapter stops images from a previously bound item from staying in the
            // recycled grid.
            richMediaHolder.adapter.data.clear()
            richMediaHolder.adapter.notifyDataSetChanged()
            richMediaHolder.picGrid.visibility = View.GONE
        }
    }
}
