/*
 * Binds the cost records that MyGold fills into the base adapter's list, using one row layout.
 * Each created holder is a GoldItemHolder, and binding passes it the item at that position.
 */
package com.fenralia.app.appfactory.activity.pay

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class MyGoldAdapter(context: Context) : BaseRecyclerAdapterX<PayRecordItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var v = inflate(R.layout.mygold_costitem, parent);
        return GoldItemHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The type check skips any holder that is not a GoldItemHolder, so only these rows receive
        // an item.
        if (holder is GoldItemHolder) {
            val item = getItem(position)
            holder.updateData(item)
        }
    }
}
