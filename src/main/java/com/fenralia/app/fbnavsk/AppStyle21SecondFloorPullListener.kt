/*
 * Defines callbacks for pull-down progress and for entering the second floor of a refresh layout,
 * plus a setter that keeps one such listener in the shared floorPullListener.
 */
package com.fenralia.app.fbnavsk

import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

interface AppStyle21SecondFloorPullListener {
    fun onHeaderMove(
        topLayerRefreshLayout: XSmartRefreshLayout,
        header: RefreshHeader?,
        dragging: Boolean,
        percent: Float,
        offset: Int,  // 下拉的像素偏移量
        headerHeight: Int,  // HeaderHeight
        maxDragHeight: Int
    )

    fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout)
}

/**
 * 设置接收二楼下拉的监听（首页 AppHome21Style）
 */
fun setFloorPullListener(listener: AppStyle21SecondFloorPullListener?) {
    // Replaces any earlier listener; a null argument is stored as given.
    floorPullListener = listener
}
