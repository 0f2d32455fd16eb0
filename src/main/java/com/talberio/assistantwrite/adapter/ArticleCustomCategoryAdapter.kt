/*
 * Shows ArticleCategory items as checkable rows, each displaying its styleName. addAll pre-checks
 * items whose id appears in ids. A tap flips that item's isChecked, redraws just that row and
 * notifies the listener, so getAllChecked reads the current selection. The model objects hold the
 * checked state, and the CheckBox is set from them on each bind.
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
import com.talberio.repository.model.ArticleCategory

class ArticleCustomCategoryAdapter(
    val context: Context, val ids: List<String>?
) : RecyclerView.Adapter<ArticleCustomCategoryAdapter.ItemViewHolder>() {

    private val data = mutableListOf<ArticleCategory>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.item_article_custom_category, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = data[position].styleName
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked =
            data[position].isChecked
        holder.itemView.setOnClickListener {
            // The flag lives on the ArticleCategory object itself, so its state survives row
            // recycling and is read back by getAllChecked.
            data[position].isChecked = !data[position].isChecked
            notifyItemChanged(position)
            listener()
        }
    }

    fun getAllChecked() = data.filter { it.isChecked }

    fun isEmpty() = data.isEmpty()

    fun addAll(list: List<ArticleCategory>) {
        // With ids ["a"], only the item whose id is "a" is forced to checked. Others keep their
        // incoming flag, and a null or empty ids changes nothing.
        if (!ids.isNullOrEmpty()) {
            list.forEach {
                if (ids.contains(it.id)) {
                    it.isChecked = true
                }
            }
        }
        // This appends rather than replaces, so callers clear first to reload.
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun setOnItemCheckedListener(e: () -> Unit) {
        this.listener = e
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
