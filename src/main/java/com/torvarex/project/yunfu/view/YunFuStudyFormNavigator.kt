/*
 * Navigator with the same one-time sizing as YunFuMineNavigator. On attach it registers a pre-draw
 * callback that widens the title container to its parent's width and centers the titles.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class YunFuStudyFormNavigator constructor(context: Context) : CommonNavigator(context) {
    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        titleContainer.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val layoutParams = titleContainer.layoutParams as FrameLayout.LayoutParams
                // The parent's width is known only after measuring, which is why this waits for
                // the pre-draw callback rather than running directly in onAttachToMagicIndicator.
                layoutParams.width = (parent as ViewGroup).width
                titleContainer.gravity = Gravity.CENTER_HORIZONTAL
                titleContainer.layoutParams = layoutParams
                titleContainer.requestLayout()
                titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }

        })
    }

}
