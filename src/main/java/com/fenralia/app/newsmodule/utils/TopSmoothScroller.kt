/*
 * A smooth scroller that settles its target item aligned with the RecyclerView's top or left edge,
 * on both axes.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
