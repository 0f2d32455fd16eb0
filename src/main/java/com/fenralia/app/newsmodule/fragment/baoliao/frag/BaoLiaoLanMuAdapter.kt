/*
 * Shows catalogs as a single-choice list in which each row's checkbox is checked only for the item
 * equal to selected. Tapping either the row or its checkbox makes that item selected, redraws
 * every row, and then reports the choice to the listener. The caller fills data and must notify
 * the adapter itself.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

class BaoLiaoLanMuAdapter(val listener: OnLanMuSelected) :
    RecyclerView.Adapter<BaoLiaoLanMuHolder>() {
    var selected: Catalog? = null
    val data = mutableListOf<Catalog>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaoLiaoLanMuHolder {
        return BaoLiaoLanMuHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bl_lanmu_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaoLiaoLanMuHolder, position: Int) {
        val item = data.get(position)
        holder.title.text = item.name
        // The comparison uses Catalog's equals, and while selected is null no row is checked.
        holder.checkBox.isChecked = item == selected
        holder.itemView.setOnClickListener {
            selected = item
            // A full redraw is needed so that the row checked before this tap is unchecked.
            notifyDataSetChanged()
            listener.onLanMuSelected(selected)
        }
        holder.checkBox.setOnClickListener {
            selected = item
            notifyDataSetChanged()
            listener.onLanMuSelected(selected)
        }
    }
}
