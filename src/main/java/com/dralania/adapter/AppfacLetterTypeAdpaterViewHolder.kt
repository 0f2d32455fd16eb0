/*
 * Row holder for letter items: it finds the title view once when created and, on each bind, runs
 * the base binding first and then shows the item's val text.
 */
package com.dralania.adapter

import android.view.View
import android.widget.TextView
import com.base.BaseAdapter
import com.fenralia.app.newsmodule.R
import com.model.AppfacLetterResult

class AppfacLetterTypeAdpaterViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<AppfacLetterResult.LetterItem>(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

    override fun onBindViewHolder(
        position: Int,
        data: AppfacLetterResult.LetterItem,
        adapter: BaseAdapter<AppfacLetterResult.LetterItem>
    ) {
        super.onBindViewHolder(position, data, adapter)
        tvTitle.text = data.`val`
    }
}
