/*
 * Lists reply entries, giving each PoliticsReplyItemHolder the navigate callback and false as its
 * second argument, then passing each bound item to updateData.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.holder.detail.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsReplyContent

class PoliticsSubReplyDetailAdapter(context: Context, var navigate: ICatalogNav) :
    BaseRecyclerAdapterX<IPoliticsReplyContent>(context) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.politics_replyitem, parent)
        return PoliticsReplyItemHolder(view, false, navigate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PoliticsReplyItemHolder) {
            val item = getItem(position)
            // The item is asserted non-null with !!, so a null entry in the list throws
            // NullPointerException during binding.
            holder.updateData(item!!)
        }
    }
}
