/*
 * Lists invite history rows, each showing a date/time and an invite count taken from an
 * InviteHisMeta. setData replaces the list and addData appends to it. Both end in
 * notifyDataSetChanged, which redraws every row.
 */
package com.fenralia.app.appfactory.activity.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R

class InviteLogAdapter(val context: Context):RecyclerView.Adapter<InviteLogAdapter.InviteHisHolder>(){
    var datas:MutableList<InviteHisMeta> =ArrayList()
    /**
     * Clears first and then reuses addData, so a replace triggers a single notifyDataSetChanged.
     */
    fun setData(datas:ArrayList<InviteHisMeta>){
        this.datas.clear()
        addData(datas)
    }
    fun addData(datas:ArrayList<InviteHisMeta>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteHisHolder {
        return InviteHisHolder(LayoutInflater.from(context).inflate(R.layout.item_invite_history,parent,false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: InviteHisHolder, position: Int) {
         var meta=datas[position]
        holder.data.text=meta.dateTime
        holder.count.text=meta.invitNum
    }
    /**
     * The row layout must contain views with ids data and count, or findViewById fails when the
     * holder is built.
     */
    inner class InviteHisHolder(itemView:View): RecyclerView.ViewHolder(itemView){
         val data:TextView =itemView.findViewById(R.id.data)
         val count:TextView  =itemView.findViewById(R.id.count)
    }

}
