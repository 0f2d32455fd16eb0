/*
 * Creates row views for a list of untyped items: each row inflates adapter_comment_likemsgitem and
 * is wrapped in a CommentLikeMsgItem holder.
 */
package com.fenralia.app.msg

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class CommentLikeMsgListAdapter(context: Context) : BaseRecyclerAdapterX<Any>(context) {

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return CommentLikeMsgItem(inflate(R.layout.adapter_comment_likemsgitem, p0))
    }

    /**
     * Each lookup runs once, when the row is inflated, so later binds can set the three text views
     * and the image view without calling findViewById again.
     */
    class CommentLikeMsgItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var newsTitle = itemView.findViewById(R.id.newsTitle) as TextView
        var msgTitle = itemView.findViewById(R.id.msgTitle) as TextView
        var time = itemView.findViewById(R.id.time) as TextView
        var userHead = itemView.findViewById(R.id.userHead) as ImageView
    }
}
