/*
 * Cross-fades a page's top layer with its second floor as the refresh header is pulled, and resets
 * the page once the floor has closed. Each header move first reports the raw values to
 * floorPullListener. It then sets the toolbar, top background and tab layout to 1 minus the capped
 * percent, and the second-floor layout to the capped percent itself. After a normal refresh it
 * refreshes the special effect data. When TwoLevelFinish turns into None, it scrolls the list to
 * the top, restores paging and the float window, and stops second-floor touches. Views sit in
 * AtomicReferences read on each call, so missing ones are skipped.
 */
package com.fenralia.app.fbnavsk

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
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

class SecondFloorHandlerTopLayerListener(
    private val topLayerRefreshLayout: XSmartRefreshLayout,
    private val fgToolBar: AtomicReference<View?>,
    private val topBackGround: AtomicReference<ImageView?>,
    private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>,
    private val fgRootView: AtomicReference<ViewGroup?>,
    private val specialEffectDataUtils: AtomicReference<SpecialEffectDataUtils?>,
    private val fragment: HqyNavFragment,
    private val recyclerView: AtomicReference<RecyclerView?>
) : SimpleMultiPurposeListener() {

    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float, // 释放百分比
        offset: Int,  // 下拉的像素偏移量
        headerHeight: Int,  // HeaderHeight
        maxDragHeight: Int
    ) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
        // The listener is notified before any alpha is applied, so it sees the raw drag values
        // even when percent exceeds 1.
        floorPullListener?.onHeaderMove(topLayerRefreshLayout,
            header,
            isDragging,
            percent,
            offset,  // 下拉的像素偏移量
            headerHeight,  // HeaderHeight
            maxDragHeight)

        Log.w("SecondTag",
            "headerMoving isDragging:" + isDragging + "  percent:" + percent + " offset:" + offset +
                    " headerHeight:" + headerHeight + " maxDragHeight:" + maxDragHeight)
        // percent can pass 1 when dragged beyond the header height, so it is capped: percent 1.4
        // gives alpha 1 and progressAlpha 0.
        val alpha = min(percent.toDouble(), 1.0).toFloat()

        // The top layer fades out as the second floor fades in; the two alphas always add up to 1.
        val progressAlpha = 1f - alpha
        // Worked through with percent 0.3: the toolbar, background and tab layout get 0.7, the
        // second floor gets 0.3, and all stay VISIBLE.
        fgToolBar.get()?.apply {
            this.alpha = progressAlpha
            // At zero alpha the toolbar is set GONE so it stops taking touches over the second
            // floor.
            visibility = if (progressAlpha <=0f) View.GONE else View.VISIBLE
        }

        topBackGround.get()?.apply {
            this.setAlpha(progressAlpha)
            visibility = if (progressAlpha <=0f) View.GONE else View.VISIBLE
        }


        secondFloorRefresh.get()?.apply {
            this.alpha = alpha
            // Hidden while alpha is 0, so the second floor only becomes visible once the pull has
            // started.
            visibility = if (alpha <=0f) View.GONE else View.VISIBLE
        }
        // The tab layout is found by id under fgRootView on each move; without that view it is
        // left as it is.
        fgRootView.get()?.findViewById<View>(R.id.table_layout)?.apply {
            this.alpha = progressAlpha
            visibility = if (progressAlpha <= 0F) View.GONE else View.VISIBLE
        }
    }

    /**
     * Unlike the SouHu listener, this one takes no isSecondRefresh flag, so closing the floor
     * leaves any such flag to other code.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)

        // Each completed normal refresh also reloads the special effect data for this fragment's
        // nid.
        if (newState == RefreshState.RefreshFinish) {
            // No refresh happens while specialEffectDataUtils holds null.
            specialEffectDataUtils.get()?.refresh(fragment.nid)
        }

        // TwoLevelFinish then None means the second floor has fully closed; the top page is
        // restored from here.
        if (oldState == RefreshState.TwoLevelFinish && newState == RefreshState.None) {
            // The list is put back at its first item so the page reopens at the top.
            recyclerView.get()?.scrollToPosition(0)
            // Any root fragment that is not a SecondNav is left untouched.
            if (fragment?.rootFragment is SecondNav) {
                val rootFragment: SecondNav? = fragment?.rootFragment as SecondNav?
                if (rootFragment != null && !rootFragment.isRectTabStyle) {
                    // Horizontal paging is re-enabled only for the non-rect tab style.
                    rootFragment.viewPager?.allowLeftRightTouch=true
                }
            }

            // The second floor stops taking touches once it is closed.
            secondFloorRefresh.get()?.touchEnable = false
            // The float window is shown again only when the fragment reports having one.
            if (fragment != null && fragment.haveFloat()) {
                fragment.setFloatWinVisible(View.VISIBLE)
            }
        }
    }

}
