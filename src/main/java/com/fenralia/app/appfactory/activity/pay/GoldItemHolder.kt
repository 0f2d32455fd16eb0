/*
 * Binds one pay record into a list row showing its time, operation summary, an in/out icon and a
 * signed, colored amount. The bill source JSON is parsed once and cached on the item, so rebinding
 * the same item skips the parse.
 */
package com.fenralia.app.appfactory.activity.pay

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R
import org.json.JSONObject

class GoldItemHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var payMode: ImageView
    var payTime: TextView
    var money: TextView
    var paySummary: TextView
    /**
     * ARGB colors for the amount: getColor is used for types 1 and 3, and payColor for every other
     * type.
     */
    val getColor = -0xcd4aa6
    val payColor = -0xb6adb
    fun updateData(item: PayRecordItem) {
        payTime.text = item.payment_time_format.toString()
        if (null == item.bill_sourceJson) {
            try {
                // A source that fails to parse is cached as an empty object, so the summary shows
                // an empty string and parsing is not retried.
                item.bill_sourceJson = JSONObject(item.bill_source)
            } catch (e: Exception) {
                e.printStackTrace()
                item.bill_sourceJson = JSONObject()
            }
        }
        val code: String = item.bill_sourceJson.optString("operation", "")
        paySummary.text = code
        if (item.type == 1 || item.type == 3) {
            payMode.setImageResource(R.drawable.pay_get)
            money.setTextColor(getColor)
            money.text = "+" + item.trade_price
        } else {
            payMode.setImageResource(R.drawable.pay_drop)
            money.setTextColor(payColor)
            money.text = "-" + item.trade_price
        }
    }

    init {
        payMode = itemView.findViewById(R.id.payMode)
        money = itemView.findViewById(R.id.money)
        paySummary = itemView.findViewById(R.id.paySummary)
        payTime = itemView.findViewById(R.id.payTime)
    }
}
