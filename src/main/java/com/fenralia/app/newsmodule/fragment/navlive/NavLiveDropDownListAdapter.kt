/*
 * Lists channels in a drop-down. The row at selectedIndex gets the style_blue color, and every
 * other row gets a second color resource. Rows are inflated from navchanneldropdownitem and bound
 * by comparing each position with selectedIndex.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveDropDownListAdapter(context: Context) :
    BaseRecyclerAdapterX<ArticleItem?>(context) {
    /**
     * Changing the index refreshes the whole list only when data already holds items. With an
     * empty list, the value is just stored and takes effect on the next bind. data is asserted
     * non-null, so it must be set before this setter runs.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            if (data!!.size > 0){
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.navchanneldropdownitem, parent, false)
        return NavLiveChannelDropDownItem(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is NavLiveChannelDropDownItem) {
            val isSelected = selectedIndex == position
            holder.update(isSelected, getItem(position)!!)

        }
    }

    class NavLiveChannelDropDownItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val channelName: TextView = itemView.findViewById<TextView>(R.id.channelName)
        fun update(isSelected: Boolean, item: ArticleItem) {
            if (isSelected) {
                // Colors are read from resources through ContextCompat, resolved against the row's
                // own context.
                channelName.setTextColor(ContextCompat.getColor(itemView.context,R.color.style_blue))
            } else {
                channelName.setTextColor(ContextCompat.getColor(itemView.context,R.color.appfacnavoldproamitemcolor))
            }
            channelName.text = item.title
        }
    }
}
