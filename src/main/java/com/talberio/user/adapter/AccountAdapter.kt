/*
 * Displays users as rows, each showing a name and a circular avatar loaded through
 * Utils.loadImageAsCircle, and passes the tapped row's User to a replaceable callback. Rows come
 * only from addAll, which appends and redraws the whole list. Each click lambda reads linsnter
 * when the tap happens, so a callback set after binding still takes effect.
 */
package com.talberio.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.common.Utils
import com.talberio.repository.model.User
import com.talberio.user.R

class AccountAdapter : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

    private val data = ArrayList<User>()

    /**
     * Starts as a no-op, so taps before a callback is set do nothing.
     */
    var linsnter:(User) ->Unit={}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val user = data[position]
        holder.itemView.findViewById<TextView>(R.id.nameView).text = user.name
        // The listener is reinstalled on every bind, so a recycled row reports the user now at its
        // position.
        holder.itemView.setOnClickListener {
            linsnter(user)
        }
        Utils.loadImageAsCircle(
            holder.itemView.context,
            user.avatar,
            holder.itemView.findViewById<ImageView>(R.id.avatarView)
        )
    }

    /**
     * Appends without checking for duplicates; nothing here removes or replaces items.
     */
    fun addAll(users: Collection<User>){
        data.addAll(users)
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(e:(User)->Unit){
        linsnter=e
    }

    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
