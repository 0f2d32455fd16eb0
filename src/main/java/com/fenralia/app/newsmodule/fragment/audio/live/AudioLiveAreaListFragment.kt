/*
 * Shows a paged four-column grid of area-live entries for catalogID, with pull-to-refresh and
 * load-more. initArgs creates the callback before the NewsListDataInvoker, so the invoker is built
 * around that callback. refresh and loadMore set pageIndex and call load. Results arrive in
 * BaseNewsDataInvokeCallBack.success, which replaces the list on page 1 and appends on later
 * pages. On failure, fault steps pageIndex back and shows a state view. Tapping an item opens
 * AreaLiveListActivity, and onDestroy releases the invoker.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.AreaLiveListActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.scwang.smartrefresh.layout.api.RefreshLayout

class AudioLiveAreaListFragment : BaseRecyclerListFragment<AudioLiveAreaListAdapter>(),
    BaseRecyclerAdapter.ItemClickListener {
    var dataInvoker: NewsListDataInvoker? = null

    /**
     * Uses the same span count of 4 as getLayoutManager, and dimen13 pixels for both spacing
     * arguments.
     */
    override fun getRecyclerAdapter(): AudioLiveAreaListAdapter? {
        val spanCount = 4
        val space = resources.getDimensionPixelSize(R.dimen.dimen13)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                space,
                space,
                false
            )
        )
        val todayActivitiesAdapter = AudioLiveAreaListAdapter(
            activity
        )
        todayActivitiesAdapter.setItemClickListener(this)
        return todayActivitiesAdapter
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_audio_live_area_list
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        val layoutManager = GridLayoutManager(
            activity,
            4
        )
        layoutManager.orientation = RecyclerView.VERTICAL
        return layoutManager
    }

    override fun initView() {
        super.initView()
        recyclerView.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
        // Tapping the state image starts login when Mode is LOGIN. Otherwise it shows the loading
        // state and reloads page 1.
        loadingImage.setOnClickListener { v: View? ->
            if (Mode == LOGIN) {
                LoginUtils.invokeLogin(
                    activity
                )
            } else {
                showStateView(TYPE_LOADING, false)
                refresh()
            }
        }
        // The first page is requested as soon as the view is set up.
        refresh()
    }

    override fun initArgs() {
        super.initArgs()
        // This order matters because initDataInvoker passes dataCallback to the invoker's
        // constructor. If the two calls were swapped, the invoker would receive null.
        initCallBackInstance()
        initDataInvoker()
    }

    protected fun refresh() {
        pageIndex = 1
        load()
    }

    /**
     * fault decrements pageIndex again. For example, a failed request for page 3 leaves pageIndex
     * at 2, so the next loadMore asks for page 3 again.
     */
    protected fun loadMore() {
        pageIndex++
        load()
    }

    /**
     * 加载栏目
     */
    val LOGIN = 1
    val REFRESH = 2
    var Mode = REFRESH
    private fun load() {
        Mode = REFRESH
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback)
    }

    /**
     * Set by initCallBackInstance, and handed to the invoker in initDataInvoker.
     */
    var dataCallback: BaseDataInvokeCallBack<*>? = null
    private fun initCallBackInstance() {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(position: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // The position indexes the adapter's data list directly, and the entry is cast to
        // ArticleItem.
        AreaLiveListActivity.startActivity(requireContext(),recyclerAdapter.data[position] as ArticleItem)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    protected val dataInvokeCallBackClass: Class<out BaseDataInvokeCallBack<*>>
        protected get() = BaseNewsDataInvokeCallBack::class.java

    abstract inner class BaseDataInvokeCallBack<T : BaseMessageReciver?> :
        DataInvokeCallBack<T> {
        /**
         * Both the refresh and the load-more indicators are stopped, whichever one was running.
         */
        override fun fault(data: Any?) {
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            pageIndex--
            if (data != null && recyclerAdapter != null && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (recyclerAdapter != null && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                showStateView(TYPE_NO_CONTENT, false)
            }
            // The toast appears on every failure, even when the list already has items.
            ViewUtils.showToast(activity, "获取数据失败")
        }
    }

    inner class BaseNewsDataInvokeCallBack :
        BaseDataInvokeCallBack<ArticleListData?>(){
        override fun success(result: ArticleListData?) {
            // Only the first page closes the refresh indicator, because later pages are closed
            // through the load-more calls below.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }
            if (result?.state!!) {
                if (result != null) {
                    // When more is false, the footer switches to its no-more-data state instead of
                    // allowing further load-more.
                    if (!result.more) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    // The floating-button configuration comes from the raw JSON "data" object and
                    // is applied only on page 1.
                    val layoutConfigJson = result.orginData.optJSONObject("data")
                    if (pageIndex == 1) {
                        if (FloatButtonGroup.haveFloatField(layoutConfigJson)) {
                            initFloatWin(layoutConfigJson)
                        } else {
                            hideFloatWin()
                        }
                    }
                    if (result.articleList != null) {
                        closeStateView()
                        if (pageIndex == 1) {
                            recyclerAdapter.data.clear()
                        }
                        // position of the first inserted item
                        val pos = recyclerAdapter.itemCount
                        recyclerAdapter.data.addAll(result.articleList)
                        LogUtil.i("result.componentItems " + result.componentItems.size)
                        if (pageIndex == 1) {
                            // Page 1 cleared the list, so the whole view is refreshed rather than
                            // a range.
                            recyclerView.notifyDataSetChanged()
                        } else {
                            recyclerView.notifyItemRangeInserted(pos, result.articleList.size)
                        }
                    } else {
                        // A response without articleList is handled through fault with null, so an
                        // empty list then shows the no-content state.
                        fault(null)
                    }
                }
            } else {
                fault(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dataInvoker != null) {
            // Releases the invoker when the fragment is destroyed.
            dataInvoker!!.destory()
        }
    }
}
