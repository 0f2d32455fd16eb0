/*
 * Drives the top layer of a pull-to-second-floor page while its header is dragged and after the
 * floor closes. On each header move it grows the second-floor image by the pull offset and fades
 * the toolbar and tab layout out. On state changes it reloads the special data after a normal
 * refresh. Once TwoLevelFinish gives way to None, it restores paging, the float window and the
 * shared flags. The views sit in AtomicReferences that are read at call time, so any that are
 * still null are skipped.
 */
package com.fenralia.app.fbnavsk

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.newsmodule.R
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

class SecondFloorHandlerSouHuTopLayerListener(
    private val topLayerRefreshLayout: XSmartRefreshLayout,
    private val defaultSecondFloorImageHeight: AtomicReference<Int?>,
    private val outHeight: Int,
    private val fgToolBar: AtomicReference<HqySbToolBar?>,
    private val fgRootView: AtomicReference<View?>,
    private val fragment: HqyNavFragment,
    private val secondFloorImage: AtomicReference<ImageView?>,
    private val soHuSpecialDataUtils: SoHuSpecialDataUtils,
    private val isSecondRefresh: AtomicReference<Boolean?>,
    private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>
) : SimpleMultiPurposeListener() {

    /**
     * Runs on each header move, so everything here runs per frame and should stay cheap.
     */
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float, // 释放百分比
        offset: Int,  // 下拉的像素偏移量
        headerHeight: Int,  // HeaderHeight
        maxDragHeight: Int
    ) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
        Log.w("SecondTag",
            "-----headerMoving refreshLayoutHeight:" + topLayerRefreshLayout.height + " isDragging:" + isDragging + "  percent:" + percent + " offset:" + offset + " headerHeight:" + headerHeight + " maxDragHeight:" + maxDragHeight)
        // The image height grows with the drag: default 300, offset 120 and outHeight 40 give 460.
        setSecondFloorImageHeight(fragment,
            secondFloorImage,
            defaultSecondFloorImageHeight.get()!! + offset + outHeight)

        // The capped percent is inverted, so the toolbar and tab layout fade out as the header is
        // pulled; percent 0.25 gives alpha 0.75.
        val alpha = 1 - min(percent.toDouble(), 1.0).toFloat()

        fgToolBar.get()?.apply {
            this.setAlpha(alpha)
            // GONE at zero alpha keeps the hidden toolbar from taking touches.
            visibility = if (alpha <= 0f) View.GONE else View.VISIBLE
        }

        // The tab layout is looked up by id under fgRootView on every move; if the root or the id
        // is absent, nothing fades.
        fgRootView.get()?.findViewById<View>(R.id.table_layout)?.apply {
            this.alpha = alpha
            visibility = if (alpha <= 0F) View.GONE else View.VISIBLE
        }

    }

    /**
     * Both checks run on every transition; RefreshFinish and the closing pair never overlap, since
     * the pair needs newState None.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        Log.e("onStateChanged", "==$oldState  $newState")
        // Each completed normal refresh also reloads the special data.
        if (newState == RefreshState.RefreshFinish) {
            soHuSpecialDataUtils.refreshSpecialData()
        }

        // This pair of states marks the second floor as fully closed, when top-layer behaviour is
        // restored.
        if (oldState == RefreshState.TwoLevelFinish &&
            newState == RefreshState.None) {
            // Horizontal swiping is given back only when the root fragment is a SecondNav that is
            // not in rect tab style.
            if (fragment?.rootFragment is SecondNav) {
                val rootFragment: SecondNav? = fragment?.rootFragment as SecondNav?
                if (rootFragment != null && !rootFragment.isRectTabStyle) {
                    rootFragment.viewPager?.allowLeftRightTouch=true
                }
            }

            // Cleared here as well as in the footer listener's finish, so the flag never stays set
            // after the floor has closed.
            isSecondRefresh.set(false)
            // Second-floor touches are turned off, and the fragment's float window is shown again
            // only if it has one.
            secondFloorRefresh.get()?.touchEnable = false
            if (fragment != null && fragment.haveFloat()) {
                fragment.setFloatWinVisible(View.VISIBLE)
            }
        }
    }
}
