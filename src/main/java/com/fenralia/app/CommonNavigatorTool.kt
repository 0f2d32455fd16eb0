/*
 * Chooses, once, how a CommonNavigator's tab strip is aligned: centered when all tabs fit within
 * the screen width, start-aligned when they overflow. It waits for the first pre-draw pass, when
 * tab positions exist.
 */
package com.fenralia.app

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

fun CommonNavigator.centerStyle() {
    val titleContainer: LinearLayout = this.titleContainer
    titleContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val field = CommonNavigator::class.java.getDeclaredField("mPositionDataList")
            field.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val positionDataList: List<PositionData> = field[this@centerStyle] as List<PositionData>
            val screenWidth = context.resources.displayMetrics.widthPixels
            val frameLayout = titleContainer.parent as FrameLayout
            val params: FrameLayout.LayoutParams = frameLayout.layoutParams as FrameLayout.LayoutParams
            if (!positionDataList.isEmpty()) {
                // Example: a last-tab right edge of 1200 px on a 1080 px screen overflows, so
                // gravity is START.
                if (positionDataList.last().mRight > screenWidth) {
                    params.gravity = Gravity.START
                } else {
                    params.gravity = Gravity.CENTER_HORIZONTAL
                }
                frameLayout.requestLayout()
            }

            // Removed even when the list is empty, so the check never repeats; returning true lets
            // this frame draw.
            titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
    })
}
