/*
 * Shows push channels as rows with a checkbox and their appName. Tapping either the checkbox or
 * the row flips that channel's checked flag, runs the lambda listener, rebinds the row and calls
 * choseListener.onChose(false). hasSelect and getCheckedList read the selection back from the
 * flags.
 */
package com.talberio.assistantwrite.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.OnChoseListener
import com.talberio.repository.model.PushChannel

class PushChannelChooserAdapter(val choseListener: OnChoseListener?) :
    RecyclerView.Adapter<PushChannelChooserAdapter.MyViewHolder>() {

    val data = ArrayList<PushChannel>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.catalog_chose_item, parent, false)
    )

    override fun getItemCount(): Int = data.size

    /**
     * Appends without clearing, so calling it twice with the same list duplicates rows.
     */
    fun addAll(list: List<PushChannel>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = data.isEmpty()

    /**
     * Returns true at the first checked channel, and false when the list is empty.
     */
    fun hasSelect(): Boolean{
        data.forEach {
            if (it.checked){
                return true
            }
        }
        return false
    }

    fun getCheckedList(): List<PushChannel> = data.filter { it.checked }

    /**
     * The default does nothing, so the invoke calls in binding need no null check.
     */
    private var listener: () -> Unit = {}

    fun setOnItemCheckChangeListener(e: () -> Unit) {
        listener = e
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title.text = data[position].appName
        holder.checkBox.isChecked = data[position].checked
        // The checkbox and the whole row toggle the same flag. notifyItemChanged rebinds the row
        // so the checkbox matches the data.
        holder.checkBox.setOnClickListener {
            data[position].checked = !data[position].checked
            listener.invoke()
            notifyItemChanged(position)
            choseListener?.onChose(false)
        }
        holder.itemView.setOnClickListener {
            data[position].checked = !data[position].checked
            listener.invoke()
            notifyItemChanged(position)
            choseListener?.onChose(false)
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
    }
}
