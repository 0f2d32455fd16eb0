/*
 * Shows a paged list of live posts fetched by posting a JSON query, adds later pages as the user
 * loads more, and applies single pushed updates to the shown list. initView reads aid and order
 * from the arguments, wires the retry tap and the load-more listener, then requests page one. The
 * response callback replaces the list for page one, keeping the first record's id as id_2, and
 * appends records for later pages. fresh restarts at page one, while onMessageFresh edits, removes
 * or inserts one item in the adapter's data. Resume, pause and destroy are passed on to the
 * adapter for playback.
 */
package com.gardavia

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.gardavia.adapter.HeBeiLiveAdapter
import com.gardavia.bean.HeBeiLiveImageTextListData
import com.gardavia.bean.PageList
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.utils.DisplayUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class HeBeiLiveFragment : BaseFragment(), OnRefreshLoadMoreListener {
    var recyclerView: RecyclerView? = null
    var adapter: HeBeiLiveAdapter? = null
    var aId: Long? = null
    /**
     * Sent as orderDirection. "desc" also turns on the id anchor for later pages and puts pushed
     * new items at the top.
     */
    var order = "desc";
    override fun getLayoutResID(): Int {
        return R.layout.hebei_recommend_fragment
    }

    override fun initView() {
        // aId is null only when there are no arguments; a missing "aid" key gives 0, which is
        // still sent.
        aId = arguments?.getLong("aid")
        arguments?.getString("order")?.let {
            order = it
        }

        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        // Tapping the state view retries the current pageNum.
        loadingView?.setOnClickListener {
            showStateView(TYPE_LOADING, false)
            getDataList(aId, order)
        }
        recyclerView = view?.findViewById(R.id.rv)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        // With refresh disabled, onRefresh is not reached from the layout, so only load-more pages
        // through the data.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        adapter = HeBeiLiveAdapter(requireActivity(), recyclerView!!)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.setPadding(
            DisplayUtil.dip2px(requireContext(), 12f), DisplayUtil.dip2px(requireContext(), 10f),
            DisplayUtil.dip2px(requireContext(), 12f), 0
        )
        getDataList(aId, order)
    }

    /**
     * One-based. onLoadMore increments it before requesting, and fresh resets it to 1.
     */
    var pageNum = 1;
    var id_2: Long = 0L
        @JvmName("setId") set
    /**
     * Taken from the latest response. onMessageFresh uses it to decide whether an ascending list
     * is on its last page.
     */
    var pageCount = 0;

    fun getDataList(aid: Long?, order: String) {
        val map: MutableMap<String, Any?> = HashMap()
        // When aid is null, the key is left out of the query.
        aid?.let {
            map.put("aid", aid)
        }
        map.put("orderField", "publishdate")
        map.put("orderDirection", order)
        map.put("status", 1)
        map.put("pageSize", 10)
        map.put("pageNumber", pageNum)

        // Later descending pages are anchored to the newest id seen on the first page
        if (order == "desc" && pageNum > 1) {
            map.put("id", id_2)
        }

        val jsonString = Gson().toJson(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString)

        SpiderCmsApi.getSpiderCmsApi(requireContext()).getLiveArticleList(requestBody)
            .enqueue(object : Callback<HeBeiLiveImageTextListData?> {
                override fun onResponse(
                    call: Call<HeBeiLiveImageTextListData?>,
                    response: Response<HeBeiLiveImageTextListData?>,
                ) {
                    // Skips all work once disposed, because requireView throws when the fragment
                    // has no view.
                    if (isDispose) return
                    closeStateView()
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    val body = response.body()
                    // A null body or a state other than 200 only closes the state view and
                    // finishes load-more.
                    body?.takeIf { it.state == 200 }?.let { data: HeBeiLiveImageTextListData ->
                        val data = data.data
                        val currentPage: Int = data.currentPage
                        val hasNext: Boolean = data.hasNextPage
                        pageCount = data.pageCount
                        val records: List<PageList> = data.pageRecords
                        // When hasNextPage is false, further load-more is disabled.
                        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(hasNext)
                        // Replace or append is decided by the server's currentPage, not by
                        // pageNum.
                        if (currentPage == 1) {
                            if (records.isEmpty()) {
                                showStateView(TYPE_NO_CONTENT, false)
                            } else {
                                id_2 = records[0].id
                                adapter?.setNewData(records)
                            }
                        } else {
                            adapter?.addData(records)
                        }
                    }
                }

                override fun onFailure(call: Call<HeBeiLiveImageTextListData?>, t: Throwable) {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        getDataList(aId, order)
    }


    /**
     * The given aid is used only for this request; aId keeps its old value for later pages.
     */
    fun fresh(aid: Long?, order: String) {
        this.order = order
        pageNum = 1;
        getDataList(aid, order);
    }

    override fun onResume() {
        super.onResume()
        adapter?.playResume()
    }

    fun onMessageFresh(page: PageList) {
        closeStateView()

        // publishdate arrives as epoch milliseconds in text. A non-numeric value makes toLong
        // throw.
        val spf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val format = spf.format(Date(page.publishdate.toLong()))
        page.publishdate = format

        val data: MutableList<PageList>? = adapter?.data
        data?.forEach {
            // Items are matched by id, and only the first match is handled.
            if (it.id == page.id) {
                // Status 0 means the pushed item was taken down, so it is removed rather than
                // updated. The listed object itself is removed, so PageList equality doesn't
                // matter.
                if (page.status == 0) {
                    // The loop returns right after removing, so forEach never goes on over the
                    // changed list.
                    adapter?.data?.remove(it)
                    if (adapter != null && adapter!!.data?.size == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                    adapter?.notifyDataSetChanged()
                    return;
                }
                // Only these display fields are copied onto the listed item; its id and position
                // stay the same.
                it.publishdate = page.publishdate
                it.content = page.content
                it.imagepath = page.imagepath
                it.type = page.type
                it.videopath = page.videopath
                adapter?.notifyDataSetChanged()
                return;
            }
        }

        // An unmatched item goes to the top when descending. When ascending, it is appended only
        // if the last page is loaded, for example pageNum 3 of pageCount 3; otherwise it is
        // dropped, since it belongs to a page not yet fetched.
        if (order == "desc") {
            adapter?.data?.add(0, page)
        } else {
            if (pageNum == pageCount) {
                adapter?.data?.add(page)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pausePlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the adapter release its players when the view is torn down.
        adapter?.ondestory()

    }

    fun stopPlay() {
        adapter?.pausePlay()
    }

}
