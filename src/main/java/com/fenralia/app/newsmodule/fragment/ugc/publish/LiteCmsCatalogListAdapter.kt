/*
 * Shows a list of CmsCatalog names in a RecyclerView and passes a tapped row to the
 * ICatalogListener given at construction. setData replaces the whole backing list and redraws
 * every row, and onBindViewHolder fills each row from that list by position.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalog

class LiteCmsCatalogListAdapter(
    val context: Context,
    val call: ICatalogListener
) : RecyclerView.Adapter<LiteCmsCatalogListAdapter.CmsCatalogHolder>() {
    class CmsCatalogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hotTitle: TextView = itemView.findViewById(R.id.hotTitle)
        val catalogTag: TextView = itemView.findViewById(R.id.catalogTag)
    }

    val data: MutableList<CmsCatalog> = mutableListOf()
    /**
     * A null argument leaves the list empty rather than unchanged, because clear runs before the
     * null check.
     */
    fun setData(data: List<CmsCatalog>?) {
        this.data.clear()
        data?.let {
            this.data.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmsCatalogHolder {
        return CmsCatalogHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_lite_av_catalog_item, parent, false)
        );
    }

    override fun onBindViewHolder(holder: CmsCatalogHolder, position: Int) {
        holder.hotTitle.text = data[position].name
        // The tag view is hidden only on the first row; every later row shows it.
        if (position == 0) {
            holder.catalogTag.visibility = View.GONE
        } else {
            holder.catalogTag.visibility = View.VISIBLE
        }
        // The listener captures the position passed to this bind, so it reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener {
            call.onCatalog(position, data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
