/*
 * Pairs a refresh view with its presenter: the presenter exposes refresh and loadMore, and the
 * view gets separate success and failure callbacks for each.
 */
package com.base

interface BaseRefreshContract {
    interface BaseRefreshView<D> : BaseView<BaseRefreshPresenter> {
        fun onRefreshSuccess(data: D)
        fun onRefreshFailed(data: Any?)
        fun onLoadMoreSuccess(data: D)
        fun onLoadMoreFailed(data: Any?)

    }



    interface BaseRefreshPresenter : BasePresenter {
        fun refresh()
        fun loadMore()
    }
}
