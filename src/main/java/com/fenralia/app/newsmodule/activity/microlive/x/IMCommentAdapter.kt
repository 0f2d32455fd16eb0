/*
 * Lists chat comments with one TextView row per comment. Each row reads as the name, a full-width
 * colon, then the content, and the name and colon are drawn in nameColor.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class IMCommentAdapter(val context: Context) : RecyclerView.Adapter<IMCommentHolder>() {
    //群聊名称颜色
    var nameColor = Color.parseColor("#999999")
    /**
     * Callers change this list directly and must call a notify method afterwards for the rows to
     * update.
     */
    var data: MutableList<IMCommentData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMCommentHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.x_microlive_im_comment_item, parent, false)
        return IMCommentHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The item layout's root view must be a TextView, because the row view is cast to one.
     */
    override fun onBindViewHolder(holder: IMCommentHolder, position: Int) {
        val item = data[position]
        val s = SpannableStringBuilder(item.name + "：" + item.content)
        val colorSpan = ForegroundColorSpan(nameColor)
        // The span ends at name.length + 1 so the colon is tinted too. For example, "Tom" colours
        // the first four characters, "Tom：". A null content is printed as "null".
        s.setSpan(colorSpan, 0, item.name.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.itemView as TextView).text = s
    }

}
