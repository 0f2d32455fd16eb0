/*
 * Shows a vertical, paged list of red envelopes for one status, taken from the "status" argument
 * with 1 as the default, and reacts to results the presenter pushes back. initView starts the
 * first load, and choosed reloads and shows the loading view when the tab was not already chosen.
 * Refresh results replace the adapter's rows, and load-more results are appended. Each result ends
 * the matching pull-to-refresh or footer indicator and switches between the list, empty and
 * network-error views.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.fenralia.app.appfactory.model.RedEnvelopeData
import com.fenralia.app.appfactory.model.RedEnvelopeListData

import java.util.ArrayList

import org.json.JSONObject

//1代表领取过的红包0表示未领取的红包
const val RED_ENVELOPE_UN_RECEIVE = 0
const val RED_ENVELOPE_RECEIVE = 1

class MyReceivedRedEnvelopeFragment :
    BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {
    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
       // Reads the same "status" argument and default as getPresenter, so the row layout matches
       // the records the presenter requests.
       return AdapterStrategy.createAdapter(context!!,arguments!!.getInt("status",RED_ENVELOPE_RECEIVE))
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
         return  MyReceivedRedEnvelopePresenter(this, context!!,arguments!!.getInt("status",RED_ENVELOPE_RECEIVE))

    }

    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        smartRefreshLayout?.finishRefresh()
        val list = ArrayList<RedEnvelopeData>()
        // With a null or empty meta, the no-content view is shown and the adapter still receives
        // the empty list, so rows from an earlier refresh are cleared.
        if (data.meta.isNullOrEmpty()) showStateView(TYPE_NO_CONTENT, false)
        else {
            data.meta.forEach {
                list.add(it)
            }
            closeStateView()
        }
        baseAdapter?.listData = list
    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        // The presenter passes the reply JSONObject when the server refused the request or its
        // data could not be parsed, which shows as no content. The empty string from onError falls
        // to the network-error view.
        if (data is JSONObject) showStateView(TYPE_NO_CONTENT, false)
        else showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
    }

    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {
        val list = ArrayList<RedEnvelopeData>()
        // An empty page means paging is over, so the footer switches to no-more-data and nothing
        // is appended.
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
        smartRefreshLayout?.finishLoadMore()
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }

    override fun choosed() {
        // choesd is read before super.choosed runs, so this check sees the state from before the
        // current selection.
        if (!choesd) {
            p?.refresh()
            showStateView(TYPE_LOADING, false)
        }
        super.choosed()
    }

    override fun unChosoed() {
        super.unChosoed()

    }
}
