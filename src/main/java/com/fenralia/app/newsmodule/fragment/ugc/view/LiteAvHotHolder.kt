/*
 * Wraps a row view and looks up its LiteAvHotView child by the id hotView once, when the holder is
 * created.
 */
package com.fenralia.app.newsmodule.fragment.ugc.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class LiteAvHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val hotView: LiteAvHotView = itemView.findViewById(R.id.hotView)
}
