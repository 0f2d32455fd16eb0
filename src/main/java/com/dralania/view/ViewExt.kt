/*
 * Kotlin view extensions: one fills a Spinner from a list using custom drop-down rows, and the
 * other tells whether a RecyclerView has scrolled to its end.
 */
package com.dralania.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

fun <T> Spinner.showAdapter(data: List<T>) {
    adapter = object : ArrayAdapter<T>(context, R.layout.adapter_mytopactionbar_spinner, data) {
        override fun getDropDownView(position: Int, _convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given, otherwise inflates the item layout
            // without attaching it; the row text is the item's string form.
            val convertView = _convertView
                ?: LayoutInflater.from(context)
                    .inflate(
                        R.layout.adapter_mytopactionbar_spinner_item,
                        parent,
                        false
                    )
            val textView = convertView.findViewById<TextView>(R.id.spinner_textView)
            textView?.text = "${getItem(position)}"
            return convertView
        }
    }
}

fun RecyclerView.isSlideToBottom(): Boolean {
    // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so the result is true;
    // content shorter than the view is also true at offset 0.
    return (computeVerticalScrollExtent() + computeVerticalScrollOffset()
            >= computeVerticalScrollRange())
}
