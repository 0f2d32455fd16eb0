/*
 * Customises SecondNav by marking itself chosen before content fragments are set. After the base
 * class pads the content view, it sets the container's top margin to the tab layout height when
 * the second tab is not on the toolbar.
 */
package com.fenralia.app.newsmodule.fragment.newslist

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.newsmodule.R

internal class NestedNav : SecondNav() {

    override fun setCatalogItemContentList(manager: FragmentManager, list: ArrayList<Fragment?>) {
        isChoosed = true
        super.setCatalogItemContentList(manager, list)
    }

    override fun setRelayContentViewPadding() {
        super.setRelayContentViewPadding()

        //需要单独的topMargin
        if (secondTabIsNotOnToolBar) {
            mRootView.findViewById<View>(R.id.secondViewPagerContainer)?.apply {
                layoutParams?.run {
                    // The margin is applied only to RelativeLayout parameters, and other layout
                    // types are left unchanged.
                    if (this is RelativeLayout.LayoutParams) {
                        topMargin = getTableLayoutHeight()
                        requestLayout()
                    }
                }
            }
        }
    }

    override fun needSetRealContentMargin() = false

}
