/*
 * Lists Goods_list coin packages as single-choice rows, reusing the give_money_item layout with
 * GoldCoinChargeItemHolder; a click stores the tapped position and a full rebind marks only that
 * row selected.
 */
package com.fenralia.app.newsmodule.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.pay.goodsinfo.Goods_list

class GoldCoinChargeItemAdapter(context: Context) :
    BaseRecyclerAdapterX<Goods_list>(context) {

    /**
     * -1 means no package is selected yet.
     */
    var selectIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = inflate(R.layout.give_money_item, parent)
        return GoldCoinChargeItemHolder(view)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Reads the Int position tag from the clicked view; a missing or non-Int tag makes the
        // cast throw.
        selectIndex = v.getTag(R.id.recyclerItemTag) as Int
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is GoldCoinChargeItemHolder) {
            val moneyItem = getItem(position)

            holder.update(moneyItem)
            holder.moneyNum?.isSelected = selectIndex ==  position

        }
    }
}
