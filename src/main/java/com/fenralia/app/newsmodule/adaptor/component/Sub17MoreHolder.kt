/*
 * Looks up a row's itemIcon ImageView once, when the holder is created, and keeps it in a settable
 * field.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class Sub17MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)
}
