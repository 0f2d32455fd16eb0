/*
 * Lists push channels, showing each one's appName in a row. addAll appends and redraws every row,
 * and rows have no click handling.
 */
package com.talberio.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.repository.model.PushChannel
import com.talberio.user.R

class PushChannelAdapter : RecyclerView.Adapter<PushChannelAdapter.ChannelViewHolder>() {
    /**
     * Items are only ever appended; nothing here removes them.
     */
    private val list = ArrayList<PushChannel>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_push_channel, parent, false)
        return ChannelViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.nameView).text = list[position].appName
    }

    fun addAll(data: List<PushChannel>) {
        list.addAll(data)
        notifyDataSetChanged()
    }


    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
