/*
 * On every scroll, recomputes the scaleY of each visible child of a horizontal card list from its
 * left edge relative to a centred slot one child wide; widths are never scaled.
 */
package com.torvarex.project.shanshipin.listadpter

import androidx.recyclerview.widget.RecyclerView

/**
 * Scales child heights by their horizontal position so a centred card is full height and side
 * cards shrink to 0.9.
 */
class Component29HolderXCardScaleScrollListener: RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val childCount = recyclerView.childCount
        if (childCount == 0) return
        // Assumes equal widths; an empty list returns early because getChildAt(0) would be
        // null.
        val width = recyclerView.getChildAt(0).width
        // Left edge that a centred child has; for example, a 1080-wide list with 900-wide children
        // gives a padding of 90.
        val padding = (recyclerView.width - width) / 2
        for (i in 0 until childCount) {
            //要缩放的View
            val v = recyclerView.getChildAt(i)
            //得出当前view的缩放系数
            var scale = 0f
            if (v.left <= padding) { //(padding,0)是以recyclerview的中心为缩放中心，若要改成以左中心缩放，则为(0,0)
                scale = if (v.left >= padding - v.width) {
                    // Moving left past the centre slot, scale grows from 0 to 1 over one child
                    // width, so scaleY goes from 1 to 0.9.
                    1.0f * (padding - v.left) / v.width
                } else {
                    1f
                }
                // With padding 90 and width 900, left -360 gives scale (90 + 360) / 900 = 0.5, so
                // scaleY is 0.95; at left 90 the scale is 0 and scaleY is 1.
                v.scaleY = 1 - scale * .1f
            } else {
                scale = if (v.left <= recyclerView.width - padding) {
                    // Right of the centre slot, scale falls from 1 to 0 across the area up to
                    // width minus padding; e.g. left == padding gives 1 - padding/width... scaled
                    // to full height once fully in place.
                    1.0f * (recyclerView.width - padding - v.left) / v.width
                } else {
                    0f
                }
                // With the same numbers, left 540 gives scale (1080 - 90 - 540) / 900 = 0.5, so
                // scaleY is 0.95; as left falls toward padding, scale nears 1 and scaleY nears 1.
                v.scaleY = 0.9f + scale * .1f
            }


        }
    }
}
