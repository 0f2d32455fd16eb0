/*
 * Shows a paged two-column grid of recommended items from a remote list API, opens the tapped item
 * and reports both clicks and shows. initView sets up the grid, the loading view and the refresh
 * layout, reads the arguments, then requests the first page. Each later page is requested when the
 * refresh layout asks for more, after pageNum goes up by one. Responses are parsed with Gson on
 * the main thread and either replace the adapter's data or are appended to it.
 */
package com.gardavia

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaroTo.ReportManager
import com.google.gson.Gson
import com.gardavia.adapter.HeBeiRecommendAdapter
import com.gardavia.bean.FinalData
import com.gardavia.bean.HeBeiLiveRecommendListData
import com.gardavia.view.GridSpacingItemDecoration
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.utils.DisplayUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import org.json.JSONObject

class HeBeiRecommedFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Page number sent with each request; it starts at 1 and only onLoadMore increases it.
     */
    var pageNum = 1
    var articleID: String? = null
    var catalogID:Int? = null


    override fun getLayoutResID(): Int {
        return R.layout.hebei_recommend_fragment
    }

    var recyclerView: RecyclerView? = null

    override fun initView() {
        recyclerView = view?.findViewById(R.id.rv)
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        // Refresh is disabled on the next line, so loading more is the only gesture that triggers
        // a request.
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        // Retries the request with the current pageNum, which may already be past 1.
        loadingView.setOnClickListener {
            showStateView(TYPE_LOADING, false)
            getRelateNewsList()
        }


        articleID = arguments?.getString("articleItemID")
        // getInt gives 0 when the key is missing, so catalogID is null only when there are no
        // arguments at all.
        catalogID = arguments?.getInt("catalogID")
        adapter = HeBeiRecommendAdapter(R.layout.hebei_item_recommend)
        // The span count of 2 matches the GridLayoutManager below, with 5dp gaps between cells.
        val gridSpacing = GridSpacingItemDecoration(2, DisplayUtil.dip2px(requireContext(), 5f), DisplayUtil.dip2px(requireContext(), 5f), false)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView?.addItemDecoration(gridSpacing)
        recyclerView?.setPadding(DisplayUtil.dip2px(requireContext(), 12f), DisplayUtil.dip2px(requireContext(), 10f), DisplayUtil.dip2px(requireContext(), 12f), 0)

        // The tapped position indexes the adapter's data directly and becomes the item's id,
        // catalog and custom params before it is opened.
        adapter?.setOnItemClickListener { adapter, view, position ->
            var data: FinalData = (adapter.data as ArrayList<FinalData>)[position]
            var articleItem = ArticleItem()
            articleItem.id = data.id
            catalogID?.let { articleItem.catalogId= it }
            articleItem.appCustomParams = data.AppCustomParams.toString()
            NewsItemClickUtils.OpenItemNewsHandle(context, data.type, articleItem, CatalogItem())

            ReportManager.getInstance().click_block("直播推荐", articleItem.id.toString(),  data.title  ,""+position)

        }
        getRelateNewsList()


    }

    var adapter: HeBeiRecommendAdapter? = null

    fun getRelateNewsList() {
        // Only the page argument varies between calls; the other two numbers are fixed.
        DataInvokeUtil.getLanmeLorApi().getXmlRecommendList( 15,pageNum, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(jonObject: JSONObject) {
                        // A response that arrives after the view is gone is dropped.
                        if (view == null) return
                        closeStateView()

                        view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
                        ReportManager.getInstance().show_block( "直播推荐", articleID)
                        val obj = Gson().fromJson(jonObject.toString(), HeBeiLiveRecommendListData::class.java)
                        if (obj.state == true) {
                            // Load-more stays on while pages remain; for example, lastPage 3 with
                            // currentPage 2 keeps it on, and currentPage 3 turns it off.
                            view!!.findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(obj.data.paging.lastPage>obj.data.paging.currentPage)
                            var list: MutableList<FinalData> = obj.data.meta.toMutableList()
                            // Branches on the page number the server reports, not on pageNum.
                            if(obj.data.paging.currentPage==1){
                                if(list.isEmpty()){
                                    // An empty first page shows the no-content state instead of a
                                    // blank grid.
                                    showStateView(TYPE_NO_CONTENT, false)
                                }else{
                                    adapter?.setNewData(list)
                                }
                            }else{
                                adapter?.addData(list)
                            }


                        }
                    }

                    // On failure the network state is shown and pageNum keeps its increased value.
                    override fun onError(e: Throwable) {


                        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    }

                    override fun onComplete() {}
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        getRelateNewsList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {}



}
