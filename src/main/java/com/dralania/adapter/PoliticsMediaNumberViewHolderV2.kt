/*
 * Runs the base BaseViewHolder binding for the v2 author list and then shows the author's userName
 * in the title TextView.
 */
package com.dralania.adapter

import android.view.View
import android.widget.TextView

import com.base.BaseAdapter
import com.fenralia.app.newsmodule.R
import com.dralania.model.filter.PoliticsAuthorItem

class PoliticsMediaNumberViewHolderV2(itemView: View): BaseAdapter.BaseViewHolder<PoliticsAuthorItem>(itemView) {
    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    override fun onBindViewHolder(
        position: Int,
        data: PoliticsAuthorItem,
        adapter: BaseAdapter<PoliticsAuthorItem>
    ) {
        super.onBindViewHolder(position, data, adapter)
        tvTitle.text = data.userName
    }
}
