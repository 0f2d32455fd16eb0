/*
 * Applies one page of the draft list reply to DraftBoxActivity on the UI thread. It reads
 * activity.page, set by the caller before the request, to choose between replacing and appending.
 * It reads the reply's paging block to stop further load-more requests once the last page has
 * arrived.
 */
package com.talberio.assistantwrite.ui

import android.view.View
import android.widget.LinearLayout
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.response.DraftListResponse
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DraftBoxActivityShowPageTask(private val responseBeen: DraftListResponse, private val activity: DraftBoxActivity) : Runnable {

    /**
     * Both finish calls run first so the refresh spinner stops even when the response reports
     * failure.
     */
    override fun run() {
        (activity.findViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
        (activity.findViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
        if (responseBeen.isState) {
            val meta = responseBeen.data.meta
            if (meta != null) {
                // Page 1 replaces the list (or shows the empty view); later pages append.
                if (activity.page == 1) {
                    // An empty first page swaps the refresh layout for the empty view, and the
                    // adapter's list is left untouched.
                    if (meta.isEmpty()) {
                        (activity.findViewById(R.id.refreshLayout) as SmartRefreshLayout).visibility = View.GONE
                        (activity.findViewById(R.id.draftBoxEmpty) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        activity.adapter
                                ?.setListDate(meta)
                    }
                } else {
                    activity.adapter?.addListDate(meta)
                }
            }

            // When the last page equals the current page, load-more is closed so no further
            // requests are made.
            responseBeen.data?.paging?.run {
                // For example, lastPage 3 and currentPage 3 close load-more, while currentPage 2
                // leaves it open for the next page.
                if (lastPage == currentPage) {
                    (activity.findViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.let{ refreshLayout ->
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }
    }

}
