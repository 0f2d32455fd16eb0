/*
 * Caches the four TextViews of one inflated row. They are looked up by id once, at construction,
 * so MyRedEnvelopeAdapterX can rebind recycled rows without searching the view tree again.
 */
package com.fenralia.app.appfactory.activity.redenvelopex

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R

class MyRedEnvelopeHolderX(itemView : View) : RecyclerView.ViewHolder(itemView) {

    val titleTv :TextView = itemView.findViewById(R.id.titleTv)
    val info:TextView = itemView.findViewById(R.id.info)
    val amount:TextView = itemView.findViewById(R.id.amount)
    val statusTv:TextView = itemView.findViewById(R.id.statusTv)
}
