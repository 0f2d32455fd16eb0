/*
 * A list of drafts that shows each title with its status and date, and turns a tap on a row into a
 * position sent to an optional OnSideItemListener. setListDate replaces the rows and addListDate
 * appends more, and both redraw the whole list.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.OnSideItemListener
import com.talberio.repository.model.meta.article.DraftListMeta

class DraftBoxListAdapter(val context: Context,
                          private val mListener: OnSideItemListener?) : RecyclerView.Adapter<DraftBoxListAdapter.MyViewHolder>(),
     View.OnClickListener {

    class MyViewHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.draftListTitle)
        val date: TextView = itemView.findViewById(R.id.draftListPublishDate)
        val contentLayout: RelativeLayout = itemView.findViewById(R.id.contentLayout)

    }

    /**
     * Positions sent to the listener are indexes into this list.
     */
    val mList = ArrayList<DraftListMeta>()
    override fun onClick(v: View?) {
        // The tag is the position stored in onBindViewHolder, so this is only reached through a
        // bound contentLayout.
        val pos = v?.tag as Int
        // If no listener was given, the tap is ignored.
        mListener?.onClick(pos)

    }

    fun setListDate(mList: List<DraftListMeta>) {
        this.mList.clear()
        // Clears the list first, then reuses the append path so that one notify covers both steps.
        addListDate(mList)
    }

    fun addListDate(mList: List<DraftListMeta>) {
        this.mList.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.draft_list_item, parent,
                false
            ), context
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title.text = mList[position].title
        // Status and date are joined with nothing between them, so "Draft" and "2020-01-01" read
        // as "Draft2020-01-01".
        holder.date.text = mList[position].status_string +"" +mList[position].final_date
        holder.contentLayout.tag = position
        holder.contentLayout.setOnClickListener(this)
    }
}
