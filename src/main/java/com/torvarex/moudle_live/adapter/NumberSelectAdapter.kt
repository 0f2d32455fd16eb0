/*
 * Shows NumberData entries as a list of user names, marks the search keyword in them when one is
 * set, and reports a tapped entry through ItemClickListener.
 */
package com.torvarex.moudle_live.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.NumberData
import com.torvarex.moudle_live.R
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor

class NumberSelectAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers replace data and keyWord directly; assigning either one doesn't notify, so the
     * caller must refresh the adapter afterward.
     */
    var data: List<NumberData> = mutableListOf()
    var keyWord = ""
    var listener: ItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_number, parent, false)
        return LiveNumberHolder(
            itemView
        )
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = data[position]
        // The cast holds because onCreateViewHolder creates only LiveNumberHolder instances.
        val numberHolder = holder as LiveNumberHolder
        // A blank keyword, including one of spaces only, shows the plain name; otherwise the name,
        // the keyword and a color string go to parseSearchKwData, and Html.fromHtml renders the
        // markup it returns.
        if (keyWord.isBlank()) {
            numberHolder.name.text = data.userName
        } else {
            numberHolder.name.text = Html.fromHtml(
                SearchListItemRecyclerAdaptor.parseSearchKwData(
                    data.userName,
                    keyWord,
                    "#011A9E"
                )
            )
        }

        numberHolder.itemView.setOnClickListener {
            listener?.itemClick(data)
        }
    }

    class LiveNumberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_Name)
    }

    /**
     * Same effect as assigning listener directly; with no listener set, taps do nothing.
     */
    fun setOnitemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {
        /**
         * 列表item点击
         */
        fun itemClick(data: NumberData)
    }
}
