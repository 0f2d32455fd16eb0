/*
 * Header row that shows the title passed at construction in headerTitle; a null title leaves the
 * view with empty text.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class PoliticsDetailTypeHeader(itemView: View, title: String? = null) :
    RecyclerView.ViewHolder(itemView) {
    var headerTitle: TextView

    var title: String? = null

    init {
        this.title = title
        headerTitle = itemView.findViewById(R.id.headerTitle)
        headerTitle.text = title
    }

}
