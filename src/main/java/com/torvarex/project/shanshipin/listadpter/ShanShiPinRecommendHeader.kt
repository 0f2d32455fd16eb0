/*
 * Header row holding a nested list of followed accounts and a "my attention" entry that opens
 * MySubscribeActivity by class name. The nested ShanShiPinFollowAdapter starts with an empty list
 * and is filled through updateData.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.R
import com.lanmelor.activity.MySubscribeActivity
import com.lanmelor.model.attentionlist.PublicNumber

class ShanShiPinRecommendHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var recyclerview: RecyclerView = itemView.findViewById(R.id.recyclerview)
    var myAttention: View = itemView.findViewById(R.id.myAttention)
    var adapter: ShanShiPinFollowAdapter = ShanShiPinFollowAdapter(itemView.context, mutableListOf())

    init {
        myAttention.setOnClickListener {
            it.context.startActivity(MySubscribeActivity::class.java.name)
        }
        recyclerview.adapter = adapter

    }

    /**
     * Stores the given list reference in the adapter and then asks for a full rebind of every
     * nested row.
     */
    fun updateData(publicNumbers: List<PublicNumber>) {
        adapter.data = publicNumbers
        adapter.notifyDataSetChanged()
    }

}
