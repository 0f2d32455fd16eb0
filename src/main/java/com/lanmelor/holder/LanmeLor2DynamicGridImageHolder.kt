/*
 * Adds the grid RecyclerView for a feed row's images to the shared author, title and footer
 * bindings.
 */
package com.lanmelor.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class LanmeLor2DynamicGridImageHolder internal constructor(itemView: View) : LanmeLor2DynamicBaseViewHolder(itemView)  {
    var dynamicImage: RecyclerView

    init {
        dynamicImage = itemView.findViewById(R.id.dynamicImage)
    }
}
