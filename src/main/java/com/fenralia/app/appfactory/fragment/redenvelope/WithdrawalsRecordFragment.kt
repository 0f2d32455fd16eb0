/*
 * Shows the user's withdrawal records as a vertical, paged list whose data comes from
 * WithdrawalsRecordPresenter. initView starts the first load. Results come back through the
 * refresh and load-more callbacks, which end the pull-to-refresh or footer indicator. Refresh
 * results replace the rows and load-more results are appended. The callbacks also switch between
 * the list, the empty view and the network-error view.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.fenralia.app.appfactory.adaptor.WithdrawalsRecordAdapter
import com.fenralia.app.appfactory.model.WithdrawData
import com.fenralia.app.appfactory.model.WithdrawListData

import java.util.ArrayList

import org.json.JSONObject

class WithdrawalsRecordFragment :
    BaseRefreshFragment<WithdrawalsRecordPresenter, WithdrawListData, WithdrawData>() {
    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun getAdapter(): BaseAdapter<WithdrawData> {
        return WithdrawalsRecordAdapter(context!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun getPresenter(): WithdrawalsRecordPresenter {
        return WithdrawalsRecordPresenter(this, context!!)
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }

    override fun onRefreshSuccess(data: WithdrawListData) {
        smartRefreshLayout?.finishRefresh()
        val list = ArrayList<WithdrawData>()
        // On an empty refresh, only the no-content view is shown; the adapter is not given a new
        // list, so any rows it already holds are kept.
        if (data.meta.isNullOrEmpty()) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            data.meta.forEach { list.add(it) }
            // The adapter receives a fresh ArrayList copied from meta rather than the meta
            // collection itself.
            baseAdapter?.listData = list
            closeStateView()
        }
    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        // A JSONObject payload means the server replied without usable data, so it shows as no
        // content. Any other value, including null, is shown as a network problem.
        if (data is JSONObject) showStateView(TYPE_NO_CONTENT, false)
        else showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
    }

    override fun onLoadMoreSuccess(data: WithdrawListData) {
        val list = ArrayList<WithdrawData>()
        // An empty page ends paging with the no-more-data footer, and nothing is appended.
        if (data.meta.isNullOrEmpty()) {
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.finishLoadMore()
            data.meta.forEach {
                list.add(it)
            }
            baseAdapter?.addListData(list)
        }
    }

    override fun onLoadMoreFailed(data: Any?) {
        // A failed load only closes the footer; the presenter has already stepped its page counter
        // back.
        smartRefreshLayout?.finishLoadMore()
    }
}
