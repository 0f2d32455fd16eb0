/*
 * Lists VipGoods.VipGood entries as single-choice price rows: each row binds through
 * MoneyItemHolder, a click records its position, and a full rebind moves the selected state onto
 * that row alone.
 */
package com.fenralia.app.newsmodule.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GiveMoneyItemAdapter(context: Context) :
    BaseRecyclerAdapterX<VipGoods.VipGood>(context) {

    /**
     * -1 matches no position, so no row starts selected.
     */
    var selectIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = inflate(R.layout.give_money_item, parent)
        return MoneyItemHolder(view)


    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Expects the clicked view to carry its position as an Int tag.
        selectIndex = v.getTag(R.id.recyclerItemTag) as Int
        // Rebinding every row clears the highlight on the previously selected one.
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MoneyItemHolder) {
            val moneyItem = getItem(position)

            holder.update(moneyItem)
            holder.moneyNum?.isSelected = selectIndex==position

        }
    }
}
