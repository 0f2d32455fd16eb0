/*
 * Refresh layout that installs the custom header and footer above and sets fixed pull behaviour.
 */
package com.torvarex.answer.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AnswerRefreshLayout(context: Context, attrs: AttributeSet?) :
        SmartRefreshLayout(context, attrs) {

    init {
        setRefreshHeader(AnswerDetailRefreshHeader(context))
        setRefreshFooter(AnswerDetailRefreshFooter(context))
        // Overscroll drag and bounce are off, and loading starts only on a manual pull up, not on
        // reaching the end.
        setEnableOverScrollDrag(false)
        setEnableOverScrollBounce(false)
        setEnableAutoLoadMore(false)
        setEnableNestedScroll(true)
        setEnableScrollContentWhenLoaded(true)
        setEnableFooterFollowWhenNoMoreData(true)
        // A pull must reach 0.3 of the header or footer height before releasing triggers it.
        setHeaderTriggerRate(0.3f)
        setFooterTriggerRate(0.3f)
    }
}
