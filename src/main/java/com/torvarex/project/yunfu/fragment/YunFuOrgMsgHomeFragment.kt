/*
 * Shows a single list row whose number comes from MemberViewModel. initView puts the one
 * OrgMsgHomeImpl row into the adapter and starts observing the unread-count LiveData. onResume and
 * pull-to-refresh both call requestCount, and each reply comes back through that observer. The
 * observer ends the refresh animation on every reply but writes the count only when the call
 * succeeded with meta present, so a failed call leaves the last count shown.
 */
package com.torvarex.project.yunfu.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.adapter.OrgMsgHomeAdapter
import com.torvarex.project.yunfu.adapter.OrgMsgHomeImpl
import com.torvarex.project.yunfu.model.OrgUnReadMsgCountResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

/**
 * The message tab of YunFuMineActivity: one row for the organisation messages with the number still
 * waiting; tapping it opens YunFuOrgMsgListActivity.
 */
class YunFuOrgMsgHomeFragment : HqyNavFragment() {

    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    /**
     * The same object stays in the adapter for the fragment's life; the row changes by updating
     * its msgCount and then notifying the adapter.
     */
    val orgMsgHome = OrgMsgHomeImpl()

    val adapter: OrgMsgHomeAdapter by lazy {
        OrgMsgHomeAdapter(requireActivity())
    }

    override fun getLayoutResID(): Int {
        return R.layout.yunfu_fragment_orgmsg_list
    }

    override fun initView() {
        adapter.data.add(orgMsgHome)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        val refresh = requireView().findViewById<XSmartRefreshLayout>(R.id.refresh)
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener { requestCount() }
        // With this fragment as the lifecycle owner, replies are delivered only while it is at
        // least started.
        viewModel.orgUnReadMsgCountObserver.observe(this, Observer<OrgUnReadMsgCountResult> { result ->
            refresh.finishRefresh()
            if (result.state && result.data?.meta != null) {
                orgMsgHome.msgCount = result.data.meta
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The count is asked again each time the tab shows, as reading the list changes it.
        requestCount()
    }

    private fun requestCount() {
        viewModel.getUnReadMsgNum(UserInfo.getUserInfo(requireActivity()).userid)
    }
}
