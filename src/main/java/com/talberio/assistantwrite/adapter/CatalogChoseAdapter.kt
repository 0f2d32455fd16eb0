/*
 * A single-choice catalog picker list in which tapping a row or its checkbox selects that catalog,
 * tapping it again clears the choice, and the listener is told after each tap whether any catalog
 * is now selected. The selection is held in selectedCatalog, and every tap redraws all rows so
 * that only one box stays checked.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.OnChoseListener
import com.talberio.repository.model.meta.CatalogMeta

class CatalogChoseAdapter(
    var context: Context,
    var onSizeChangeListener: OnChoseListener,
    var catalogs: List<CatalogMeta>
):RecyclerView.Adapter<CatalogChoseAdapter.MyViewHolder>(),View.OnClickListener{

    /**
     * The only selected item, or null when none is chosen; rows compare against it by reference
     * when drawing their checkbox.
     */
    var selectedCatalog:CatalogMeta?=null

    class MyViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val  checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    }

    val max =1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.catalog_chose_item, parent,
                false
            )
        )
    }

    override fun getItemCount()=catalogs.size

    /**
     * Preselects by id without redrawing, so call it before the list is first bound; if several
     * catalogs share the id, the last one wins.
     */
    fun setAlreadySelected(alreadyId:String){
        catalogs.forEach {
            if(it.id == alreadyId){
                selectedCatalog = it
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title.text = catalogs[position].name
        // Detaches any earlier change listener before isChecked is set below, so restoring the
        // state on a recycled row does not fire a callback.
        holder.checkBox.setOnCheckedChangeListener(null)
        // Both the checkbox and the row carry the position, so the shared onClick can find the
        // item from either view.
        holder.checkBox.tag = position
        holder.itemView.tag = position
        holder.checkBox.setOnClickListener(this)
        holder.itemView.setOnClickListener(this)
        holder.checkBox.isChecked = selectedCatalog === catalogs[position]
    }

    override fun onClick(v: View?) {
        val pos = v?.tag as Int
        val item = catalogs[pos]
        // Toggle: tapping the selected item clears it; tapping any other item replaces the old
        // choice.
        selectedCatalog = if(selectedCatalog != item){
            item
        }else null
        notifyDataSetChanged()
        onSizeChangeListener.onChose(selectedCatalog != null)
    }

}
