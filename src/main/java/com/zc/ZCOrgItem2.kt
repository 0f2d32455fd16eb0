/*
 * Holds one department row's title and divider. setData shows the name followed by the user count
 * in parentheses, and hides the divider on the last row.
 */
package com.zc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.zc.ccmode.Department

class ZCOrgItem2(itemView: View) : RecyclerView.ViewHolder(itemView) {


    var title:TextView
    var bottomLine:View

    init {
        this.title = (itemView.findViewById<View>(R.id.title) as TextView)
        this.bottomLine = (itemView.findViewById<View>(R.id.bottomLine))
    }


    fun setData(department: Department, isLast: Boolean) {
        // For example, name Sales with count 12 shows as Sales(12).
        title.setText(department.getName() + "(" + department.getUsercnt() + ")")
        bottomLine.setVisibility(if (isLast) View.GONE else View.VISIBLE)
    }


}
