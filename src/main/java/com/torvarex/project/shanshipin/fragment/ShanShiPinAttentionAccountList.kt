/*
 * Shows a two-column grid of public-number accounts for one tag, fetched page by page through
 * LanmeLorDetailController. The refresh layout drives loading: its refresh callback resets to page
 * 1 and asks for the list to be cleared, while load-more requests the page held in the page field.
 * Every result callback ends both the refresh and load-more animations and then updates the shared
 * data list, the adapter and the empty-state view. The tag id is read on each request, so setTagId
 * must run before the auto-refresh in initView for the first page to use it. A login event reloads
 * the list from the start.
 */
package com.torvarex.project.shanshipin.fragment

import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.FollowTypeAdapter
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShanShiPinAttentionAccountList : HqyNavFragment(), OnRefreshLoadMoreListener {
    /**
     * Same list instance handed to FollowTypeAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val data: MutableList<PublicNumber> = ArrayList()
    private lateinit var lanmeLorDetailController: LanmeLorDetailController
    private lateinit var followTypeAdapter: FollowTypeAdapter
    private var tagid = ""
    /**
     * Next page to request: reset to 1 on refresh, advanced after each successful page, and set to
     * Int.MAX_VALUE once the last page has arrived.
     */
    private var page = 1
    override fun getLayoutResID(): Int {
        return R.layout.shanshiping_attenttion_accountlist
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        lanmeLorDetailController = LanmeLorDetailController()
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        followTypeAdapter = FollowTypeAdapter(requireContext(), data)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = followTypeAdapter
        requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).setOnRefreshLoadMoreListener(this)
        // Triggers onRefresh through the listener set above, which loads page 1.
        requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).autoRefresh()
    }

    /**
     * Delivered on the main thread, so the handler may touch the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).autoRefresh()
    }

    /**
     * Page size is fixed at 20 and sent as a string, together with the stored user's access token
     * and the current tag id.
     */
    private fun getData(page: Int, isRefresh: Boolean) {
        lanmeLorDetailController.getPublicNumberTypeByTagId(
            UserInfo.getUserInfo(requireContext()).access_token,  page.toString(), 20.toString(), tagid, object : IGetSpecialNumberTypeCallback<PublicNumberList> {
                override fun onLoadMoreSuccess(t: PublicNumberList?, tagObj: Any?) {
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishRefresh()
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishLoadMore()
                    closeStateView()
                }

                override fun onRefreshSuccess(t: PublicNumberList?, tagObj: Any?) {
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishRefresh()
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishLoadMore()
                    closeStateView()
                    if (isRefresh) {
                        data.clear()
                    }
                    // The field is written through this@ because the parameter page shadows it.
                    // For example, with lastPage 3 and currentPage 1 the next request asks for
                    // page 2, while currentPage 3 marks the end with Int.MAX_VALUE.
                    if (t!!.data.paging.lastPage > t!!.data.paging.currentPage) {
                        this@ShanShiPinAttentionAccountList.page++
                    } else {
                        this@ShanShiPinAttentionAccountList.page = Int.MAX_VALUE
                    }
                    // The isRefresh flag decided above whether the old items were dropped before
                    // these are appended.
                    data!!.addAll(t!!.data.meta as List<PublicNumber>)
                    followTypeAdapter!!.notifyDataSetChanged()
                    // The empty-state view appears only when nothing has been loaded at all, not
                    // when a single page is empty.
                    if (data.size == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                }

                override fun onRefreshFailed(tagObj: Any?) {
                    Log.i("====", "onRefreshFailed")
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishRefresh()
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishLoadMore()
                    // A failure keeps any items already shown and falls back to the empty state
                    // only when the list is empty.
                    if (data.size == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    } else {
                        closeStateView()
                    }
                }

                override fun onLoadMoreFailed(tagObj: Any?) {
                    Log.i("====", "onLoadMoreFailed")
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishRefresh()
                    requireView().findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.xrl).finishLoadMore()
                    if (data.size == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    } else {
                        closeStateView()
                    }
                }

            })
    }

    fun setTagId(id: String) {
        this.tagid = id
    }

    /**
     * Does not clear the list and relies on page having been advanced by the previous success.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getData(page, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to the first page and sends it with the refresh flag, so the list is cleared
        // when the request succeeds.
        page = 1
        getData(page, true)
    }
}
