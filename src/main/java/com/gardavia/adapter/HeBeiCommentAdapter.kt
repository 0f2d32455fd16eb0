/*
 * Shows MSG_Comment items as RecyclerView rows from the mutable data list, which setHistory fills
 * page by page. onBindViewHolder picks a style for each row: tip rows show only text, and other
 * rows show an avatar and bold the nickname prefix. Rows whose prop2 is "Y" get the tint color and
 * a fallback icon.
 */
package com.gardavia.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardavia.socket.mod.MSG_Comment
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R

class HeBeiCommentAdapter(val context: Context) : RecyclerView.Adapter<HeBeiCommentAdapter.CommentHolder>() {
    var data = mutableListOf<MSG_Comment>()

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.tv_comment_content)
        var ivHead: CircularImageViewX = itemView.findViewById(R.id.iv_head)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.hebei_microlive_comment_item, parent, false)
        return CommentHolder(itemView)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Reverses the caller's list in place. Page 1 is appended and every later page is inserted at
     * index 0. For example, page 2 given [c, b] becomes [b, c] at the top. A null list still
     * triggers a full refresh.
     */
    fun setHistory(page: Int, comments: MutableList<MSG_Comment>?) {
        if (comments != null) {
            comments.reverse()
            if (page == 1) {
                data.addAll(comments)
            } else {
                data.addAll(0, comments)
            }
        }
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        val comment = data[position]
        if (comment.isTip) {
            // Recycled holders keep their old visibility and text color, so each branch sets both
            // again.
            holder.ivHead.visibility = View.GONE
            holder.tvContent.text = comment.content
            holder.tvContent.setTextColor(DefaultBgUtil.getTintColor(holder.ivHead.context))
        } else {
            holder.ivHead.visibility = View.VISIBLE
            if (comment.nickName != null) {
                val ssb = SpannableStringBuilder(comment.nickName + "：" + comment.content)
                val span = StyleSpan(Typeface.BOLD)
                // The bold span covers the nickname plus the full-width colon: "Ann" (length 3)
                // gives span 0 to 4, which is "Ann：".
                ssb.setSpan(span, 0, comment.nickName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.tvContent.text = ssb
            } else {
                holder.tvContent.text = comment.content
            }
            if (comment.prop2 == "Y") {
                // A null or empty avatar falls back to the bundled drawable. Other rows pass the
                // avatar to load as it is.
                if (comment.avatar == null || comment.avatar.isEmpty()) {
                    holder.ivHead.setImageResource(R.drawable.hebei_comment_manager_blue)
                } else {
                    holder.ivHead.load(comment.avatar)
                }
                holder.tvContent.setTextColor(DefaultBgUtil.getTintColor(holder.ivHead.context))
            } else {
                holder.ivHead.load(comment.avatar)
                holder.tvContent.setTextColor(Color.BLACK)
            }
        }
    }
}
