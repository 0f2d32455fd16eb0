/*
 * Shows a single notice text taken from the component's "other_field" object under a header bound
 * by BaseComponentHolder. When the text changes, the view's selection is restarted after a short
 * delay.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.newsmodule.R

class Component39Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var holder: BaseComponentHolder = BaseComponentHolder(itemView, R.layout.component_type39)
    private val tv_content = itemView.findViewById<TextView>(R.id.tv_content)

    companion object{
        // Inflates the component_type39 layout without attaching it to the parent, because
        // RecyclerView attaches item views itself.
        fun createViewHolder(parent: ViewGroup): Component39Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_type39, parent, false)
            return Component39Holder(view)
        }
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        // show_more is cleared before the item reaches the base holder, so the base holder sees
        // the value 0.
        componentItem.show_more = 0
        holder.setComponent(componentItem)
        try {
            val otherField = holder.otherField
            if (otherField != null) {
                val notice_content = otherField.optString("notice_content")
                tv_content?.text = notice_content
                // Selection is cleared now and set again 500 ms later, so a marquee-style
                // TextView, which scrolls only while selected, starts over with the new text.
                tv_content?.isSelected = false
                tv_content?.postDelayed({
                        tv_content.isSelected = true
                },500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
