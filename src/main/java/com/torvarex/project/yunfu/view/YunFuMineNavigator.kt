/*
 * Navigator that, once attached, stretches its title container to the width of its parent and
 * centers the titles horizontally. The work happens in a pre-draw callback, so by then the
 * parent's width has been measured.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class YunFuMineNavigator constructor(context: Context) : CommonNavigator(context) {
    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        titleContainer.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The cast requires the container to sit in a FrameLayout; any other kind of
                // layout params throws ClassCastException.
                val layoutParams = titleContainer.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = (parent as ViewGroup).width
                titleContainer.gravity = Gravity.CENTER_HORIZONTAL
                titleContainer.layoutParams = layoutParams
                titleContainer.requestLayout()
                // Removing itself makes this run for the first draw only, and returning true lets
                // that draw go ahead.
                titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }

        })
    }

}
