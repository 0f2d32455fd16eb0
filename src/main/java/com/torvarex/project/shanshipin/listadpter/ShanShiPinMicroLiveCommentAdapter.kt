/*
 * Renders comment items as an avatar plus a single text line of the form "nickname: content", with
 * the nickname part tinted. Items come from the base adapter through getItem. Row views are
 * inflated through the base class's inflate helper.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.NewsCommentItem

class ShanShiPinMicroLiveCommentAdapter(context: Context) : BaseRecyclerAdapterX<NewsCommentItem>(context) {
    private class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.userIcon)
        var comment: TextView = itemView.findViewById(R.id.comment)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentHolder(inflate(R.layout.shanshipin_microlive_commentitem, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CommentHolder) {
            // The placeholder drawable is looked up on each bind. When the lookup returns null,
            // the avatar view is not loaded, so it keeps whatever image it last held.
            val drawable = ContextCompat.getDrawable(context, R.drawable.new_user_logo_login)
            if (drawable != null) {
                holder.userIcon.load(getItem(position).avatar, drawable)
            }

            // Nickname and the following colon are drawn in a muted color
            val span = SpannableStringBuilder("${getItem(position).nickname}: ${getItem(position).content}")
            // The span runs from index 0 up to, but not including, nickname.length + 1, which is
            // the nickname plus the colon. For example, the nickname "Ann" gives an end of 4,
            // which tints "Ann:" and leaves the space and the content in the default colour.
            span.setSpan(ForegroundColorSpan(Color.parseColor("#757883")), 0, getItem(position).nickname.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.comment.text = span
        }
    }
}
