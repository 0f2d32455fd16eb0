/*
 * Holds a list row's title TextView and fills it from an ArticleItem's title.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class SmallVideoHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once at construction, so binding each item only sets text.
     */
    var tv_title: TextView = itemView.findViewById(R.id.tv_title)

    fun setBaseNewsItemData(articleItem: ArticleItem) {
        tv_title.text = articleItem.title
    }
}
