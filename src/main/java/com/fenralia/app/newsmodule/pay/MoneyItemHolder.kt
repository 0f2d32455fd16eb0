/*
 * Shows a VIP item's Android price, prefixed with the yuan sign, in the row's moneyNum view.
 */
package com.fenralia.app.newsmodule.pay

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class MoneyItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var moneyNum:TextView
    init {
        moneyNum = itemView.findViewById(R.id.moneyNum)
    }
    fun update(data: VipGoods.VipGood) {
        try {
            moneyNum?.text = "￥"+data.goods_attr_info.price.android
        } catch (e: Exception) {
            // Any exception while reading the price shows ￥1 instead.
            moneyNum?.text =  "￥1"
            e.printStackTrace()
        }
    }
}
