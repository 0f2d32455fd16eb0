/*
 * Lists map search suggestions kept in a private list, which addSuggestionInfoList replaces
 * wholesale before a full redraw. Rows bind no suggestion data. Each row stores its position as
 * its view tag and uses the adapter as its click listener. A tap forwards that position to the
 * optional OnItemClickListener, and the receiver can pass it to getSuggestion to fetch the entry.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.OnItemClickListener

class SuggestionAdapter constructor(val context: Context, private val onClickListener: OnItemClickListener?) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder>(), View.OnClickListener {

    private val suggestionInfoList = ArrayList<SuggestionInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_location, parent, false)
        return SuggestionHolder(inflate)
    }

    override fun getItemCount(): Int {
        return suggestionInfoList.size
    }

    fun addSuggestionInfoList(suggestionInfoList: List<SuggestionInfo>) {
        this.suggestionInfoList.clear()
        this.suggestionInfoList.addAll(suggestionInfoList)
        notifyDataSetChanged()
    }

    fun getSuggestion(position: Int): SuggestionInfo {
        return suggestionInfoList[position]
    }

    class SuggestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        /**
         * The tag is rewritten on every bind because recycled views move between positions.
         */
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val tag = v?.tag
        val position = tag as Int
        onClickListener?.onItem(position)
    }

}
