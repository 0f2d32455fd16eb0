/*
 * Pages the fragment's article list forward when the refresh layout asks for more, appending each
 * new page to the adapter and ending the load-more animation as succeeded or failed.
 */
package com.talberio.user.fragment

import android.view.View
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.widget.ErrorView
import com.talberio.user.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 加载更多文章列表
 */
internal class ArticleStatisticsFragmentLoadMoreListener(private val fragment: ArticleStatisticsFragment) : OnLoadMoreListener {
    /**
     * Pages forward by one before the request, so fetchArticleList sees the next page; a failed
     * load rolls the counter back.
     */
    override fun onLoadMore(it: RefreshLayout) {
        fragment.pageNumber++
        val pageNumber = fragment.pageNumber
        fragment.requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
        // The error view is hidden first so an earlier failure message does not stay over the list
        // while more items load.
        load(fragment) { fragment.fetchArticleList() }.then { message ->
            if (message.state) {
                // Ends the load-more spinner as successful before the items are added.
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore(true)
                // Results are appended rather than replaced, keeping earlier pages; a null body
                // adds nothing but still reaches the paging check.
                message.data?.let { fragment.mAdapter.addAll(it.meta) }
                fragment.checkHasExtras(message.data?.paging)
            } else {
                // Marks the load as failed, then rolls back the page and shows the error.
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore(false)
                // Never drops below 1: a failed load that moved from page 1 to 2 goes back to 1,
                // while a count already at 1 stays there.
                if (fragment.pageNumber > 1) fragment.pageNumber--
                fragment.toastError(message.error)
            }
        }
    }

}
