/*
 * Shows catalogs as rows of a title and a check box and lets the user pick one. Tapping a row
 * stores its position in selectIndex and redraws every row. Each bind then checks only the box
 * whose position equals that index. Assigning catalogs also redraws the list but does not reset
 * selectIndex.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.repository.model.Catalog

/**
 * @description 添加到专题列表
 */
class SpecialTopicSelectAdapter(private val context: Context) : RecyclerView.Adapter<SpecialTopicSelectAdapter.ViewHolder>() {

    var catalogs: List<Catalog>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * -1 matches no position, so no box is checked until a row is tapped.
     */
    var selectIndex = -1

    override fun getItemCount(): Int {
        return catalogs?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.float_select_special_topic_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            reSelectIndex(position)
        }
        holder.onBindViewHolder(catalogs?.get(position), position)
    }

    /**
     * A full refresh is needed because the row that was checked before must be rebound to clear
     * its box.
     */
    private fun reSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
        notifyDataSetChanged()
    }


    inner class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox);
        fun onBindViewHolder(catalog: Catalog?, position: Int) {
            tvTitle.text = catalog?.name
            checkBox.isChecked = (position == selectIndex)
        }
    }

}
