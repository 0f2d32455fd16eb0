/*
 * Shows ArticleClassify items as checkable rows, each displaying its tagName. addAll pre-checks
 * items whose tagId appears in ids. Tapping a row flips that item's isChecked, redraws only that
 * row and then calls the listener, so getAllChecked always reflects the latest taps. The checked
 * state lives on the model objects, not on the CheckBox views, which only mirror it when bound.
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
import com.talberio.repository.model.ArticleClassify

class ArticleClassifyAdapter(val context: Context, val ids: List<String>?) :
    RecyclerView.Adapter<ArticleClassifyAdapter.ItemViewHolder>() {

    private val data = mutableListOf<ArticleClassify>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            inflater.inflate(R.layout.item_article_custom_category, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = data[position].tagName
        // The CheckBox is reset from the model on every bind, so a recycled row never shows the
        // previous item's state.
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked =
            data[position].isChecked
        holder.itemView.setOnClickListener {
            data[position].isChecked = !data[position].isChecked
            notifyItemChanged(position)
            listener()
        }
    }

    fun getAllChecked() = data.filter { it.isChecked }

    fun isEmpty() = data.isEmpty()

    fun addAll(list: List<ArticleClassify>) {
        // With ids null or empty, items keep the isChecked they arrived with. With ids ["3"], an
        // item with tagId "3" is checked and one with "5" is left as is.
        if (!ids.isNullOrEmpty()) {
            list.forEach {
                if (ids.contains(it.tagId)) {
                    it.isChecked = true
                }
            }
        }
        // The new items are appended, so call clear first to replace the list.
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
