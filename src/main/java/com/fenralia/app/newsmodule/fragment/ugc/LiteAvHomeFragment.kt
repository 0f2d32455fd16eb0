/*
 * Shows one catalog page: a vertical list of components above a two-column staggered grid of
 * articles, plus a hot view filled by a CMS catalog list request. initView reads the catalog id
 * and item from the arguments, wires both RecyclerViews and starts the CMS request. It then either
 * replays the article list cached on disk for this catalog or fetches page 1. NewsListDataInvoker
 * reports back through success or fault. Pull-to-refresh resets to page 1 and load-more advances
 * page, and the shared page field decides whether a result replaces the grid or extends it.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.fenralia.app.fbnavsk.initFStyle
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalogListResult
import com.fenralia.app.newsmodule.fragment.ugc.view.LiteAvHotView
import com.fenralia.app.newsmodule.utils.ContentListCache
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration as GridItemDecoration
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.readData
import com.fenralia.app.newsmodule.utils.saveData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.Disposable

class LiteAvHomeFragment : HqyNavFragment(), DataInvokeCallBack<ArticleListData>, OnRefreshLoadMoreListener {
    /**
     * Comes from the "id" argument and is asserted non-null in initView; its string form keys the
     * disk cache and the article request, and becomes the adapter's navigateId.
     */
    private var catalogID: String? = null
    private lateinit var dataInvoker: NewsListDataInvoker
    private lateinit var componentAdapter: BaseComponentAdapter<ComponentItem>
    private lateinit var contentAdapter: LiteAvListAdapter2
    private var catalogItem: CatalogItem? = null
    /**
     * The page number of the latest article request, counting from 1; page 1 marks a fresh load
     * that resets both adapters and rewrites the disk cache.
     */
    private var page = 1
    private var perPage = 15
    /**
     * Held so that a repeated CMS request, or view teardown, can dispose the one still in flight.
     */
    private var catalogRequest: Disposable? = null
    /**
     * Created with null, then given its page size and catalog id in initView before any use.
     */
    var contentListCache = ContentListCache<Any>(null)
    override fun getLayoutResID(): Int {
        return R.layout.fragment_liteav_home_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hadChoosed) {
            initFStyle(requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout), null)
        } else {
            this.navPaddingTopMatch()
        }
    }

    override fun onDestroyView() {
        catalogRequest?.dispose()
        super.onDestroyView()
    }

    override fun initView() {
        // Fresh arguments take priority and are copied to saveInstanceArguments; otherwise the
        // saved copy is read. If both are null, catalogID stays null and the assertion below
        // throws.
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = fragmentArguments?.getString("id")
            catalogItem = fragmentArguments?.getParcelable("catalog")
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem = saveInstanceArguments?.getParcelable("catalog")
        }
        loadingView = findViewById(R.id.mLoadingView)

        contentListCache.pageSize = perPage
        contentListCache.catalogId = catalogID!!
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView1).layoutManager = LinearLayoutManager(requireContext())
        componentAdapter = BaseComponentAdapter(requireContext())
        componentAdapter.catalogItem = catalogItem
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView1).adapter = componentAdapter

        contentAdapter = LiteAvListAdapter2(requireContext())
        contentAdapter.navigateId = catalogID.toString()

        // The grid uses two columns, and spancount repeats that count so the decoration's dimen10
        // spacing lines up with the columns.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView2).layoutManager = manager
        val spancount = 2
        val space = requireContext().resources.getDimensionPixelSize(R.dimen.dimen10)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView2).addItemDecoration(GridItemDecoration(spancount, space,  false))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView2).adapter = contentAdapter
        // The fragment passes itself as the callback, so results arrive in success and fault.
        dataInvoker = NewsListDataInvoker(this)
        getCmsCatalogList()

        // The preload cache is emptied and the loading state shown before either data path runs;
        // success closes that state once data arrives.
        contentListCache.clear()
        showStateView(TYPE_LOADING, false)
        // A cached page holding at least one article is replayed through success while page is
        // still 1, so no network fetch happens until a refresh; an empty or absent cache falls
        // through to getData.
        val data = readData(catalogID.toString(), ArticleListData::class.java)
        if (data != null && data.articleList.size > 0) {
            success(data)
        } else {
            getData()
        }
    }
    private fun getData() {
        // This reads the current page, so callers must set page before calling it.
        dataInvoker.getArticleListById(catalogID.toString(), page, perPage)
    }
    private fun getCmsCatalogList() {
        catalogRequest?.dispose()
        catalogRequest = DataInvokeUtil.getLanmeLorApi().getCmsCatalogList(31)
            .compose(TransUtils.fastJSonTransform(CmsCatalogListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // The first meta entry is dropped before the rest reaches the hot view; an empty
                // list is passed on unchanged.
                if (!it.data.meta.isEmpty()) {
                    it.data.meta.removeAt(0)
                }
                // The request is disposed with the view, so the view is present here.
                requireView().findViewById<LiteAvHotView>(R.id.hotView).setCmsCatalogList(it.data.meta)
            }, {
                // A failed request leaves the hot view as it was.
            })
    }

    override fun success(data: ArticleListData?) {
        // Refresh and load-more are re-enabled and their spinners stopped whatever the result,
        // even when data is null.
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
        data?.let {
            // Only page 1 stores the raw JSON on disk under the catalog id, replaces the
            // components, clears the grid, and uses the "data" object to decide whether the float
            // window is shown.
            if (page == 1) {
                saveData(catalogID.toString(), "" + it.orginData.toString())

                val componentItems = it.componentItems
                this.componentAdapter.setDate(componentItems)
                this.contentAdapter.data.clear()
                val dataObject = it.orginData.optJSONObject("data")
                if (FloatButtonGroup.haveFloatField(dataObject)) {
                    initFloatWin(dataObject)
                } else {
                    hideFloatWin()
                }
            }
            // For example, after two load-mores page is 3, so the adapter gets pageIndex 3 and the
            // new articles are appended after the earlier ones.
            contentAdapter.pageIndex = page
            contentAdapter.addData(it.articleList)
            // No-more-data follows haveMore of this response, so the footer stops offering
            // load-more once haveMore returns false.
            requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(!it.haveMore())
            closeStateView()
            // The cache preloads the page after the current one.
            contentListCache.pageNum = page + 1
            // With page 2 just shown, pageNum becomes 3 before the preload starts.
            contentListCache.preload2 ()
        }
    }

    override fun fault(data: Any?) {
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
        // The no-content state is shown on any failure, even while earlier pages are still listed.
        showStateView(TYPE_NO_CONTENT, false)
        // For example, a failed load at page 3 drops page back to 2; page never goes below 1.
        if (page > 1) page--
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh requests the hot list again, empties the preload cache and fetches page 1, and
        // the success for that page then clears the grid.
        getCmsCatalogList()
        page = 1
        contentListCache.clear()
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request; a failed load rolls it back, so the next attempt
        // asks for the same page.
        page++
        getData()
    }
}
