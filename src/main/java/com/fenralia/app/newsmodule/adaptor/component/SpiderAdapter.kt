/*
 * Lists PublicNumber entries as an avatar and name in component_49item rows. Tapping a row opens
 * MediaAuthorDetailActivity for that entry's userId.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.attentionlist.PublicNumber

class SpiderAdapter(val context: Context) : RecyclerView.Adapter<SpiderHolder>() {
    /**
     * Filled by callers; the adapter never notifies, so whoever changes it must.
     */
    val data = mutableListOf<PublicNumber>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpiderHolder {
        return SpiderHolder(LayoutInflater.from(parent.context).inflate(R.layout.component_49item, parent, false))
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SpiderHolder, position: Int) {
        val item = data[position]

        holder.spiderAvatar.load(item.userImage)
        holder.spiderName.text = item.userName
        // Set again on each bind and captures that bind's item, so a recycled row opens the right
        // author.
        holder.itemView.setOnClickListener {
            MediaAuthorDetailActivity.start(context, item.userId)
        }
    }
}
