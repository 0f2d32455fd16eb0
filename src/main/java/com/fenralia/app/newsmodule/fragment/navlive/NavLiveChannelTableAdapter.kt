/*
 * Renders a row of channel tabs from ArticleItem entries and marks the one tab whose position
 * equals selectedIndex. Setting selectedIndex redraws every row. Each bind compares its position
 * with selectedIndex to choose the title's text color and whether the indicator view is shown.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveChannelTableAdapter(context: Context?) :
    BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Position of the highlighted tab. It starts at 0, so the first row is marked. The setter
     * calls notifyDataSetChanged, which also rebinds and clears the previously selected row.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.navchanletableitem, parent, false)
        return ChannelTableHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ChannelTableHolder) {
            val isSelected = selectedIndex == position
            // getItem is asserted non-null, so every bound position must have an item.
            holder.update(isSelected, getItem(position)!!)

        }
    }

    private class ChannelTableHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tableChannelName: TextView = itemView.findViewById<TextView>(R.id.tableChannelName)
        val table: View = itemView.findViewById<View>(R.id.tab)
        fun update(isSelected: Boolean, item: ArticleItem) {
            if (isSelected) {
                tableChannelName.setTextColor(Color.parseColor("#FF333333"))
                table.visibility = View.VISIBLE
            } else {
                tableChannelName.setTextColor(Color.parseColor("#FF909090"))
                table.visibility = View.GONE
            }
            tableChannelName.text = item.title
        }
    }
}
