/*
 * Binds one department row: it shows the name from the row's JSON object and hides the left line
 * on the last department. Visibility is set in both branches because a recycled holder may still
 * carry the previous row's setting.
 */
package com.zc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import org.json.JSONObject

class OrgItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var leftBLine: View = itemView.findViewById(R.id.leftBLine)
    var title: TextView = itemView.findViewById(R.id.title)
    fun setData(item: ZCContactNavItem) {
        if (item.isLast) leftBLine.visibility = View.GONE
        else leftBLine.visibility = View.VISIBLE
        title.text = (item.data as JSONObject).optString("name")
    }
}
