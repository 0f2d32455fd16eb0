package com.lanmelor.activity

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.lanmelor.adapter.SubscribeMoreAdapter
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.interfaces.ISubscribeData
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * One tab of the "more public numbers" page: the numbers of one tag, or, without a tag, the ones
 * the user follows. Rows are type-2 items that can be followed from the list.
 */
class SubscribeListFragment : BaseFragment(), OnRefreshLoadMoreListener,
    IGetSpecialNumberTypeCallback<PublicNumberList> {
    private var tagId: String? = null
    private var page = 1
    private val pageSize = 20
    private var controller: LanmeLorDetailController? = null
    private lateinit var adapter: SubscribeMoreAdapter<PublicNumber>
    private lateinit var refreshLayout: XSmartRefreshLayout

    override fun getLayoutResID(): Int {
        return R.layout.media_article_list_layout
    }

    override fun initView() {
        tagId = arguments?.getString(TAG_ID)
        controller = LanmeLorDetailController()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = SubscribeMoreAdapter(requireContext(), true)
        recyclerView.adapter = adapter
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        load()
    }

    private fun load() {
        val token = UserInfo.getUserInfo(requireContext()).access_token
        if (tagId == null) {
            controller?.getMyAttentionPublicNumberList(token, page, pageSize, this)
        } else {
            controller?.getPublicNumberTypeByTagId(token, page.toString(), pageSize.toString(), tagId, this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        load()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        load()
    }

    private fun rows(result: PublicNumberList?): List<PublicNumber> {
        @Suppress("UNCHECKED_CAST")
        val meta = (result?.data?.meta as List<PublicNumber>?) ?: emptyList()
        meta.forEach { it.type = ISubscribeData.TYPE_SUBSCRIBE_MORE_ITEM }
        val paging = result?.data?.paging
        refreshLayout.setEnableLoadMore(paging != null && paging.lastPage > paging.currentPage)
        return meta
    }

    override fun onRefreshSuccess(date: PublicNumberList?, nextPager: Any?) {
        if (activity == null) return
        refreshLayout.finishRefresh()
        adapter.setData(rows(date).toMutableList())
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMoreSuccess(date: PublicNumberList?, nextPager: Any?) {
        if (activity == null) return
        refreshLayout.finishLoadMore()
        adapter.data.addAll(rows(date))
        adapter.notifyDataSetChanged()
    }

    override fun onRefreshFailed(nextPager: Any?) {
        if (activity == null) return
        refreshLayout.finishRefresh()
    }

    override fun onLoadMoreFailed(nextPager: Any?) {
        if (activity == null) return
        // The failed page is asked for again on the next load-more.
        page--
        refreshLayout.finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.destory()
        controller = null
    }

    companion object {
        private const val TAG_ID = "tag_id"

        @JvmStatic
        fun newInstance(tagId: String?): SubscribeListFragment {
            return SubscribeListFragment().apply {
                arguments = bundleOf(TAG_ID to tagId)
            }
        }
    }
}
