package com.dralania.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.dralania.model.IPoliticsReplyContent

/**
 * Sub-replies under a reply, one line each as "name：content" with the name in PCOLOR.
 */
class ReplyListItemAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsReplyContent>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f, parent.resources.displayMetrics
        ).toInt()
        textView.setPadding(0, padding, 0, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position) ?: return
        val name: String = item.nickName ?: ""
        val text = SpannableStringBuilder(name).append("\uff1a").append(item.content ?: "")
        text.setSpan(ForegroundColorSpan(PCOLOR), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.itemView as TextView).text = text
    }
}
