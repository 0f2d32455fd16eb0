/*
 * Shows filter entries as toggleable chips. The entry whose value is 0 acts as an exclusive
 * option: checking it clears every other entry, and checking any other entry clears it. Checked
 * state is written straight into the FilterItemEntry objects the caller passed to addAll, so those
 * same objects reflect every tap. getChecked reads that state back, giving either the value-0
 * entry alone or the checked non-zero entries in list order.
 */
package com.talberio.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.repository.model.FilterItemEntry
import com.talberio.user.R

/**
 * themeColor and normalColor are colour ints passed to setTextColor for checked and unchecked
 * chips.
 */
class ArticleFilterAdapter(
    val context: Context,
    private val themeColor: Int,
    private val normalColor: Int
) :
    RecyclerView.Adapter<ArticleFilterAdapter.ItemViewHolder>() {
    private val data = ArrayList<FilterItemEntry>()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.item_filter_key, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The root of item_filter_key must be a TextView, or this cast throws.
        val itemView = holder.itemView as TextView
        val entry =data[position]
            itemView.text = entry.name
            if (entry.checked) {
                itemView.setTextColor(themeColor)
                itemView.setBackgroundResource(R.drawable.b_mark_article_type_checked)
            } else {
                itemView.setTextColor(normalColor)
                itemView.setBackgroundResource(R.drawable.b_mark_article_type_normal)
            }
        // The tap handler captures this bind's entry and position.
        itemView.setOnClickListener {

            // An entry with value 0 excludes every other entry
            if (entry.value == 0) {
                // Checking the value-0 entry unchecks all the others. For example, tapping 0 in
                // [0, A checked, B checked] gives [0 checked, A, B].
                if (!entry.checked) {
                    for((index,en) in data.withIndex()){
                        en.checked = en==entry
                        notifyItemChanged(index)
                    }
                } else {
                    // Tapping the value-0 entry when it is already checked only unchecks it,
                    // leaving nothing checked.
                    entry.checked=false
                    notifyItemChanged(position)
                }
                return@setOnClickListener
            }

            if (!entry.checked) {
                // The labelled return stops the scan at the first checked value-0 entry and
                // unchecks only that one.
                run {
                    data.forEachIndexed { index, en ->
                        if (en.value == 0 && en.checked) {
                            en.checked = false
                            notifyItemChanged(index)
                            return@run
                        }
                    }
                }
                entry.checked = true
                notifyItemChanged(position)
                // Once every other entry is checked, fall back to the value 0 entry alone
                val containsEntry=data.any { it.value == 0 }
                // If the value-0 entry exists and this tap leaves no unchecked non-zero entry, the
                // selection collapses to the value-0 entry. For example, in [0, A checked, B],
                // tapping B gives [0 checked, A, B]. With no value-0 entry, every entry can stay
                // checked.
                if (containsEntry && data.none { it.value != 0 && !it.checked }) {
                    data.forEachIndexed { index, en ->
                        if (en.value == 0) {
                            en.checked = true
                            notifyItemChanged(index)
                        }else{
                            en.checked=false
                            notifyItemChanged(index)
                        }
                    }
                }
            } else {
                // Unchecking the last checked entry can leave nothing selected.
                entry.checked = false
                notifyItemChanged(position)
            }
        }
    }

    fun addAll(list: List<FilterItemEntry>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears every entry's checked flag, including the value-0 one, and redraws all chips.
     */
    fun cancelCheckedAll() {
        data.forEach {
            it.checked=false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns an empty list if nothing is checked. A checked value-0 entry discards anything
     * collected before it and ends the scan. The capacity of 4 is only the list's initial size.
     */
    fun getChecked(): List<FilterItemEntry> {
        val list = ArrayList<FilterItemEntry>(4)
        for (entry in data){
            if(!entry.checked){
                continue
            }
            if(entry.value==0) {
                list.clear()
                list.add(entry)
                break
            }
            list.add(entry)
        }
        return list
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
