/*
 * Holds a live view's comment stream as one list of MSG_Comment items. Entries flagged isTip
 * render as tip rows (view type 0), and all others as user comments (type 1). Single additions
 * append at the end and notify just that insert, while setHistory merges a page of history and
 * refreshes everything. iLandscapeColor picks alternate layouts only in onCreateViewHolder, so it
 * must be set before holders are created to take effect.
 */
package com.torvarex.moudle_live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.R
import com.gardavia.socket.mod.MSG_Comment
import com.fenralia.app.user.model.UserInfo

class LiveCommentAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Newest entries sit at the end; adapter positions are plain indexes into this list.
     */
    val data: MutableList<MSG_Comment> = arrayListOf()
    var iLandscapeColor = false

    /**
     * Builds a comment from the local user's text, taking the nickname from the stored user info
     * for this context.
     */
    fun addData(content: String) {
        val comment = MSG_Comment()
        comment.content = content
        comment.nickName = UserInfo.getUserInfo(context).nickname
        data.add(comment)
        notifyItemInserted(data.size - 1)
    }


    /**
     * The new tip is appended and its insert is notified at once.
     */
    fun addNotice(notice: String) {
        val comment = MSG_Comment()
        comment.title = notice
        // isTip makes getItemViewType return 0, so this entry binds as a tip showing its title.
        comment.isTip = true
        data.add(comment)
        notifyItemInserted(data.size - 1)
    }


    fun addData(comment: MSG_Comment) {
        data.add(comment)
        notifyItemInserted(data.size - 1)
    }

    /**
     * The given list is reversed in place, so the caller's list changes. Page 1 is appended; later
     * pages go to the front. Example: existing [c, d] and page 2 history [b, a] become [a, b, c,
     * d]. A null list still triggers a full refresh.
     */
    fun setHistory(page: Int, data: MutableList<MSG_Comment>?) {
        if (data != null) {
            data.reverse()
            if (page == 1) this.data.addAll(data) else this.data.addAll(0, data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(
                if (iLandscapeColor) R.layout.item_live_comment_tips2 else R.layout.item_live_comment_tips,
                parent, false
            )
            LiveCommentTipsHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(
                if (iLandscapeColor) R.layout.item_live_comment2 else R.layout.item_live_comment,
                parent,
                false
            )
            LiveCommentHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = data[position]
        if (holder is LiveCommentHolder) {
            // The nickname is followed by a full-width colon.
            holder.name.text = comment.nickName + "："
            holder.content.text = comment.content
            // The tag shows only when prop2 is exactly "Y". The else branch resets visibility
            // because holders are recycled.
            if ("Y" == comment.prop2) {
                holder.adminTag.visibility = View.VISIBLE
                holder.adminTag.background =
                    ContextCompat.getDrawable(context, R.drawable.live_theme_color_shape)
            } else {
                holder.adminTag.visibility = View.GONE
            }
        } else if (holder is LiveCommentTipsHolder) {
            val title = comment.title
            // An empty title hides the tip text instead of leaving a blank row.
            if (title.isNotEmpty()) {
                holder.liveNotice.visibility = View.VISIBLE
                holder.liveNotice.text = comment.title
            } else {
                holder.liveNotice.visibility = View.GONE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val comment = data[position]
        return if (comment.isTip) 0 else 1
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class LiveCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val content: TextView = itemView.findViewById(R.id.content)
        val adminTag: TextView = itemView.findViewById(R.id.adminTag)
    }

    class LiveCommentTipsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val liveNotice: TextView = itemView.findViewById(R.id.tips)
    }
}
