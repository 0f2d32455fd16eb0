/*
 * Shows a vertical list of red envelopes that have not been received yet, always through
 * MyWaitRedEnvelopeAdapter. It uses the shared presenter with status 0, and initView starts its
 * first load. onRefreshSuccess does not read the returned data; it fills the list with placeholder
 * items and closes the state view. The failure and load-more callbacks have empty bodies.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.fenralia.app.appfactory.adaptor.MyWaitRedEnvelopeAdapter
import com.fenralia.app.appfactory.model.RedEnvelopeData
import com.fenralia.app.appfactory.model.RedEnvelopeListData

import java.util.ArrayList

class MyWaitReceivedRedEnvelopeFragment :
    BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {
    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
        return MyWaitRedEnvelopeAdapter(context!!)
    }

    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        val list = ArrayList<RedEnvelopeData>()
        // 0..10 is an inclusive range, so eleven default RedEnvelopeData rows are added.
        for (i in 0..10) {
            list.add(RedEnvelopeData())
        }
        baseAdapter?.listData = list
        closeStateView()
    }

    override fun onRefreshFailed(data: Any?) {
    }

    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {
    }

    override fun onLoadMoreFailed(data: Any?) {
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
        return MyReceivedRedEnvelopePresenter(this, context!!,RED_ENVELOPE_UN_RECEIVE)
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }
}
