/*
 * Shows a paged list of organization messages, fetching pages through MemberViewModel and showing
 * them with OrgMsgListAdapter inside a pull-to-refresh layout. Refresh resets page to 1 and
 * load-more advances it; both call request, and updateData then replaces or appends rows depending
 * on page. An agree click stores the tapped item so the apply observer can update that row once
 * the call returns. Results from the detail screen come back through onActivityResult and replace
 * the row with the same id.
 */
package com.torvarex.project.yunfu.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.activity.JoinOrgMsgDetailActivity
import com.torvarex.project.yunfu.adapter.OrgMsgListAdapter
import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class YunFuOrgMsgListFragment : HqyNavFragment(), OnRefreshLoadMoreListener {

    companion object {
        /**
         * Page size sent with every list request.
         */
        const val perPage = 15
        /**
         * Stores the data type under the Intent.EXTRA_MIME_TYPES key, which initView reads back
         * with a default of 2.
         */
        fun instance(dataType: Int): Fragment {
            val fragment = YunFuOrgMsgListFragment()
            val bundle = Bundle()
            bundle.putInt(Intent.EXTRA_MIME_TYPES, dataType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One-based page counter; onRefresh resets it to 1, onLoadMore advances it, and updateData
     * treats 1 as the signal to drop old rows.
     */
    var page = 1

    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    val adapter: OrgMsgListAdapter by lazy {
        OrgMsgListAdapter(requireActivity())
    }

    /**
     * Remembers the item of the last agree click so orgApplyObserver knows which row to mark; each
     * click overwrites it.
     */
    var currentOrgMsgListItem: OrgMsgListItem? = null

    var dataType = 2

    override fun getLayoutResID(): Int {
        return R.layout.yunfu_fragment_orgmsg_list
    }

    override fun initView() {
        loadingView = Utility.findViewById(mRootView!!, R.id.mLoadingView)
        initStateView()
        // Every list result, whether a refresh or a load-more, goes to updateData.
        viewModel.orgMsgListObserver.observe(this, Observer<OrgMsgListResult> { result ->
            updateData(result)
        })
        // The default of 2 matches the field's initial value when the argument is absent.
        dataType = fragmentArguments.getInt(Intent.EXTRA_MIME_TYPES, 2);
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        adapter.setItemClickListener { i, _, _ ->
            JoinOrgMsgDetailActivity.startActivity(requireActivity(), adapter.getItem(i))
        }
        adapter.agreeClickListener = View.OnClickListener { v ->
            val item = v?.getTag(R.id.recyclerItemData) as OrgMsgListItem? ?: return@OnClickListener
            currentOrgMsgListItem = item
            viewModel.operationOrgApply(UserInfo.getUserInfo(requireContext()).userid,"1",item.id.toString())
        }
        viewModel.orgApplyObserver.observe(this, Observer<EmptyOrgResult> { result ->
            if (result.state) {
                // Only the remembered item is changed locally; the list is not reloaded.
                currentOrgMsgListItem?.userStatus = "1"
                adapter.notifyDataSetChanged()
            }else{
                ToastUtil.show(requireContext(), "操作失败")
            }
        })
    }


    /**
     * Replaces the item with the same id by the returned one and marks it as read.
     */
    fun joinMsgResult(result: OrgMsgListItem?) {
        // Every row is compared by id, so all matching rows are replaced; the adapter is notified
        // even when none matched.
        adapter.data.forEachIndexed { index, _ ->
            if ((adapter.data[index] as OrgMsgListItem).id == result?.id) {
                adapter.data[index] = result
                adapter.data[index].waitRead = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The extra is read twice: once to check it is present, then again to pass it on.
            if (data?.getParcelableExtra<OrgMsgListItem>(Intent.ACTION_ATTACH_DATA) != null) {
                joinMsgResult(data.getParcelableExtra(Intent.ACTION_ATTACH_DATA))
            }
        }
    }

    private fun updateData(data: OrgMsgListResult) {
        closeStateView()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        // Runs before the state check; for example, haveMore() false gives setNoMoreData(true),
        // which stops further load-more.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setNoMoreData(!data.haveMore())
        // On failure nothing is cleared or appended, so a failed refresh keeps the old rows; an
        // empty first page clears them; the empty state shows only when the list has none.
        if (data.state && !data.data?.meta.isNullOrEmpty()) {
            // Page 1 means a refresh, so new rows replace the old ones instead of being appended.
            if (page == 1) {
                adapter.data.clear()
            }
            data.data.meta.forEach {
                // Each loaded item is stamped with this fragment's data type before it is added.
                it.msgType = dataType
            }
            adapter.data.addAll(data.data.meta)
            adapter.notifyDataSetChanged()
        } else {
            if (data.state && page == 1) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
            if (adapter.data.size == 0) {
                showStateView("noContent",false)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, and nothing here moves it back if the request fails.
        page++
        request()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request()
    }

    private fun request() {
        // Requests the current page for the signed-in user; the reply arrives through
        // orgMsgListObserver.
        viewModel.getOrgMsgList(UserInfo.getUserInfo(requireActivity()).userid, page, perPage)
    }
}
