/*
 * Binds the expand-replies row: it shows the reply count in the theme tint and, on tap, opens a
 * ReplyListDialogFragment with the article, title, share URL, mode flags and type plus the parent
 * comment as arguments.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R

class MoreReplyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val openReplyList: TextView
    var articleId:String? = null

     init {
        openReplyList = itemView.findViewById(R.id.openReplyList)

    }

    fun setData(item: MoreReplyItem, newsTitle: String?, mShareUrl: String?, isSpider: Boolean, microLive: Boolean, type: Int) {
        // For a size of 34 the text is view_all, a space, then 34 followed directly by
        // reply_count.
        openReplyList.setText(itemView.resources.getString(R.string.view_all) + " " + item.size + itemView.resources.getString(R.string.reply_count))
        openReplyList.setTextColor(DefaultBgUtil.getTintColor(openReplyList.context))
        openReplyList.setOnClickListener { v: View? ->
            val fragment = ReplyListDialogFragment()
            val bundle = Bundle()
            // articleId is read at tap time, so a value set after setData still reaches the
            // dialog.
            bundle.putString("articleId", articleId)
            bundle.putString("newsTitle", newsTitle)
            bundle.putString("shareUrl", mShareUrl)
            bundle.putBoolean("isSpider", isSpider)
            bundle.putBoolean("microLive", microLive)
            bundle.putInt("type", type)
            bundle.putParcelable("NEWS_COMMENT_ITEM", item.commentItem)
            fragment.arguments = bundle
            // The holder's context must be a FragmentActivity, or this cast fails when the row is
            // tapped.
            fragment.show((itemView.context as FragmentActivity).supportFragmentManager, "bottom")
        }

    }
}
