/*
 * Loads short-video articles for a catalog page by page and shows them in a two-column grid, with
 * pull-to-refresh and load-more. refresh and loadMore set pageIndex, and load asks
 * NewsListDataInvoker for that page. The inner callback gets the answer. On success it replaces
 * the list (page 1) or appends to it, tells the refresh layout whether more pages exist, and shows
 * or hides the float window. On failure it steps pageIndex back and picks a state view. Tapping an
 * item opens TikTokActivity with all loaded items and the tapped index, and reports the click.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.quaroTo.ReportManager
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.SpaceItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout

class SmallVideoNewsListFragment:BaseRecyclerListFragment<SmallVideoListAdapter>() ,
    BaseRecyclerAdapter.ItemClickListener {

    val LOGIN:Int = 1
    val REFRESH:Int = 2
    /**
     * When Mode equals LOGIN, tapping the loading image starts login instead of reloading; every
     * load resets it to REFRESH.
     */
    var Mode:Int=REFRESH

    var dataInvoker: NewsListDataInvoker? = null
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null

    override fun getRecyclerAdapter():SmallVideoListAdapter {
        val smallVideoListAdapter = SmallVideoListAdapter(requireActivity())
        smallVideoListAdapter.setItemClickListener(this)
        return smallVideoListAdapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val smallVideoLayoutManager = GridLayoutManager(activity,2)
        smallVideoLayoutManager.orientation = RecyclerView.VERTICAL
        return smallVideoLayoutManager
    }

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(SpaceItemDecoration(activity!!.getResources().
        getDimensionPixelSize(R.dimen.dimen3)))
        recyclerView.setHasFixedSize(true)
        // With no item animator, refreshed or appended cells appear without change animations.
        recyclerView.itemAnimator = null
        // The loading image doubles as a retry button while a state view is shown.
        loadingImage.setOnClickListener {
            if(Mode==LOGIN){
                LoginUtils.invokeLogin(activity)
            }else{
                showStateView(TYPE_LOADING, false)
                refresh()
            }
        }
        refresh()
    }

    override fun initArgs() {
        super.initArgs()
        // The callback must exist first, because initDataInvoker hands dataCallback to the
        // invoker; in the other order the invoker would get null.
        initCallBackInstance()
        initDataInvoker()
    }

    protected fun getDataInvokeCallBackClass(): Class<out BaseDataInvokeCallBack<out BaseMessageReciver>> {
        return BaseNewsDataInvokeCallBack::class.java
    }

    protected fun refresh()
    {
        pageIndex = 1
        load();
    }

    protected fun loadMore()
{
    // The page number advances before the request, and fault steps it back, so a failed page is
    // asked for again next time: at pageIndex 3 a failure leaves 2, and the next loadMore requests
    // 3 again.
    pageIndex++
    load();
}
    private fun load() {
        Mode=REFRESH
        // This throws if initArgs has not yet built the invoker.
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback)
    }
    private fun initCallBackInstance():Unit {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(
        index: Int,
        isFromAdaptor: Boolean,
        adapter: BaseRecyclerAdapter<*>?
    ) {
        // Items are looked up by the adapter index, so index must be inside the loaded list; a
        // null title is reported as an empty string.
        val arrayList = recyclerAdapter!!.data as ArrayList<ArticleItem>
        TikTokActivity.startActivity(requireContext(),
            recyclerAdapter!!.data as ArrayList<ArticleItem>,index,catalogItem.catid,pageIndex,0)
        ReportManager.getInstance().click_block("短视频",arrayList[index].id.toString(),
            arrayList[index].title ?: "",index.toString())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (dataInvoker != null) {
            // Releases the invoker so no callback arrives after the fragment is destroyed.
            dataInvoker!!.destory()
        }
    }
    override fun onResume() {
        super.onResume()
        // The block-shown report is sent on every resume, not only the first.
        ReportManager.getInstance().show_block("短视频",catalogID)
    }

    inner class BaseNewsDataInvokeCallBack : SmallVideoNewsListFragment.BaseDataInvokeCallBack<ArticleListData>() {
        override fun success(result: ArticleListData?) {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }

            // A null result makes state null, and the !! throws instead of reaching fault.
            if (result?.state!!) {
                result?.let {
                    // Only an explicit false ends paging; a null more still allows further
                    // load-more.
                    if (result.more == false) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }

                    val dataJo = result.orginData.optJSONObject("data")
                    // The float window is decided only by the first page's data object.
                    if (pageIndex == 1) {
                        //floatWin
                        if (FloatButtonGroup.haveFloatField(dataJo)) {
                            initFloatWin(dataJo)
                        } else {
                            hideFloatWin()
                        }
                    }

                    if (result.articleList != null) {
                        closeStateView()
                        if (pageIndex == 1) {
                            // Page 1 replaces the list, while later pages append to it.
                            recyclerAdapter.getData().clear()
                        }
                        // taken before the new items are appended
                        val currentPageBegin: Int = recyclerAdapter?.itemCount!!
                        val totals = recyclerAdapter?.data
                        result.articleList?.let { totals!!.addAll(it) }

                        LogUtil.i("result.componentItems " + result.componentItems.size)
                        if (pageIndex == 1) {
                            recyclerView.notifyDataSetChanged()
                        } else {
                            // Only the new rows are inserted; with 20 items already shown and 10
                            // received, rows 20 to 29 are inserted.
                            recyclerView.notifyItemRangeInserted(
                                currentPageBegin,
                                result.articleList!!.size
                            )
                        }

                    } else {
                        // A missing article list goes through fault with null data, so an empty
                        // adapter shows the no-content view.
                        fault(null)
                    }

                    // Components are added after the articles, on every page that carries them.
                    if (result.componentItems != null && result.componentItems.size != 0) {
                        addComponent(result.componentItems)
                    }
                }

            } else {
                fault(null);
            }
        }

    }

    /**
     * Shared failure handling for the page callbacks; it reads and changes the fragment's paging
     * and view state directly.
     */
    abstract inner class BaseDataInvokeCallBack<T>:DataInvokeCallBack<T>{
        override fun fault(data: Any?) {
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            // Undoes the advance made by refresh or loadMore.
            pageIndex = pageIndex - 1
            val smallVideoListAdapter = recyclerAdapter
            // With non-null data and an empty list the network state is shown, with null data and
            // an empty list the no-content state, and otherwise the items already loaded stay
            // visible.
            when {
                data != null && smallVideoListAdapter != null && smallVideoListAdapter.data.isNullOrEmpty() -> {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                }
                smallVideoListAdapter != null && smallVideoListAdapter.data.isNullOrEmpty() -> {
                    showStateView(TYPE_NO_CONTENT, false)
                }
                else -> {
                    closeStateView()
                }
            }
            // The failure toast shows in every branch.
            ViewUtils.showToast(activity, "获取数据失败")
        }
    }

}
