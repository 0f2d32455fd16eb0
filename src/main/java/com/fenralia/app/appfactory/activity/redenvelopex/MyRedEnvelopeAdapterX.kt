/*
 * Shows a list of WithdrawalRecord entries in a RecyclerView. Callers replace or extend the
 * backing list, each row inflates item_red_envelope_log into a MyRedEnvelopeHolderX, and binding
 * copies four preformatted string fields of the record into that holder's text views.
 */
package com.fenralia.app.appfactory.activity.redenvelopex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.redenvelopex.mod.WithdrawalRecord

class MyRedEnvelopeAdapterX(val context: Context) : RecyclerView.Adapter<MyRedEnvelopeHolderX>() {

    var data = mutableListOf<WithdrawalRecord>()

    /**
     * Clears the list in place and then goes through addDataList, so the same list object is kept
     * and only one full refresh is posted.
     */
    fun setDataList(data: List<WithdrawalRecord>) {
        this.data.clear()
        this.addDataList(data)
    }

    fun addDataList(data: List<WithdrawalRecord>) {
        this.data.addAll(data)
        // Redraws every row, even when only a few items were appended.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRedEnvelopeHolderX {
        return MyRedEnvelopeHolderX(LayoutInflater.from(context).inflate(R.layout.item_red_envelope_log, parent, false))
    }

    override fun onBindViewHolder(holder: MyRedEnvelopeHolderX, position: Int) {
        val item = data[position]
        holder.titleTv.text = item.record_title
        holder.info.text = item.record_desc
        holder.amount.text = item.money_format
        holder.statusTv.text = item.withdrawal_status
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
