/*
 * Tracks footer pulls on the second floor of an XSmartRefreshLayout and closes the floor on
 * load-more. Each footer move outside LoadFinish and LoadReleased writes the offset into
 * offsetSecondFooter and raises isSecondRefresh. Both AtomicReferences are shared with whoever
 * built this listener, and the SouHu top-layer listener also clears isSecondRefresh. onLoadMore
 * calls finish, which collapses the footer, closes the TwoLevelHeader and lowers the flag.
 */
package com.fenralia.app.fbnavsk

import android.util.Log
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import java.util.concurrent.atomic.AtomicReference

class SecondFloorHandlerFooterListener(
    private val refreshLayout: XSmartRefreshLayout,
    private val offsetSecondFooter: AtomicReference<Int?>,
    private val isSecondRefresh: AtomicReference<Boolean?>,
    private val twoLevelHeader: TwoLevelHeader
) : SimpleMultiPurposeListener() {
    /**
     * Reset to false on every recorded footer move; nothing shown here sets it to true.
     */
    var isEnd = false
    /**
     * Last percent from a recorded move; moves ignored during LoadFinish or LoadReleased leave it
     * unchanged.
     */
    var percent = 0f
    /**
     * Footer moves are ignored while loading is finishing or released, so the bounce back does not
     * overwrite the recorded offset.
     */
    override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean,
        percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
        super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight)
        Log.w("SecondTag", "state:" + refreshLayout.state)
        if (refreshLayout.state !== RefreshState.LoadFinish &&
            refreshLayout.state !== RefreshState.LoadReleased) {
            offsetSecondFooter.set(offset)
            // Any real footer pull marks a second-floor refresh as running until finish clears it.
            isSecondRefresh.set(true)
            Log.w(
                "SecondTag",
                "footer moving  isDragging:" + isDragging + "  percent:" + percent + " offset:" + offset + " footerHeight:" + footerHeight + " maxDragHeight:" + maxDragHeight
            )
            isEnd = false
            this.percent = percent
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // A load-more on the second floor loads nothing; it only closes the floor.
        finish()
    }

    /**
     * Can also be called on its own; each call repeats all three steps, so an extra call still
     * ends with the flag false.
     */
    fun finish() {
        // Load-more is finished with no delay before the two-level header is closed.
        refreshLayout.finishLoadMore(0)
        twoLevelHeader.finishTwoLevel()
        isSecondRefresh.set(false)
    }
}
