/*
 * Shows a coin package's count as plain text in the row's moneyNum view, without a currency sign.
 */
package com.fenralia.app.newsmodule.pay

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.pay.goodsinfo.Goods_list

class GoldCoinChargeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var moneyNum: TextView

    init {
        moneyNum = itemView.findViewById(R.id.moneyNum)
    }

    fun update(data: Goods_list) {
        try {
            moneyNum.text = data.goods_attr_info.count.toString()
        } catch (e: Exception) {

            // Any exception while reading the count falls back to displaying 1.
            moneyNum.text = "1"
            e.printStackTrace()
        }
    }

}
