/*
 * Shows a three-column grid of video items with pull-to-refresh and paging, plus three horizontal
 * filter chip rows for country, type and year. The grid is filled by one of two paths: at first,
 * `load()` asks `NewsListDataInvoker` for the catalog's article list and gets the answer through
 * `BaseNewsDataInvokeCallBack`. Once any chip is tapped, `chooseType` switches every later refresh
 * or load-more to `getDramaData()`, a filtered series query through `SpiderCmsApi`. Both paths
 * share `pageIndex`: refresh resets it to 1, load-more raises it, and failure handlers lower it
 * again. `initArgs` must create the callback and invoker before `initView` calls `refresh()`,
 * because `load()` dereferences `dataInvoker` with `!!`.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Registers itself as the grid adapter's item click listener, so taps on grid cells arrive in
 * onItemClick.
 */
class MovieFragment : HqyNavFragment(), BaseRecyclerAdapter.ItemClickListener {
    /**
     * Mode values; in this class only REFRESH is ever assigned to Mode, inside load().
     */
    val LOGIN = 1
    val REFRESH = 2
    var Mode: Int = REFRESH;
    var catalogID: String? = null

    /**
     * Page size and 1-based page number used by both paths: passed to getArticleListById or sent
     * as pageSize/pageNumber in the series request.
     */
    var perPageSize = 20
    var pageIndex = 1
    private var dataInvoker: NewsListDataInvoker? = null
    var catalogItem: CatalogItem? = null
    lateinit var movieGridAdapter: MovieListAdapter

    /**
     * Handed to NewsListDataInvoker when it is built in initDataInvoker, so it must be set before
     * that call for the invoker to receive it.
     */
    private var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null
    fun getDataInvoker(): NewsListDataInvoker? {
        return dataInvoker
    }

    /**
     * initArgs overwrites this with a fresh invoker, so a value set earlier does not survive
     * argument initialisation.
     */
    fun setDataInvoker(dataInvoker: NewsListDataInvoker?) {
        this.dataInvoker = dataInvoker
    }

    fun getDataCallback(): BaseDataInvokeCallBack<out BaseMessageReciver>? {
        return dataCallback
    }

    fun setDataCallback(dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>?) {
        this.dataCallback = dataCallback
    }

    override fun getLayoutResID(): Int {
        return R.layout.movie_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }
    override fun initView() {
        // The search screen is started by class name string, so a missing activity only shows up
        // at runtime as an ActivityNotFoundException.
        view!!.findViewById<FrameLayout>(R.id.layout_search).setOnClickListener {
            val searchIntent = Intent()
            searchIntent.setClassName(
                requireContext(),
                "com.fenralia.app.appfactory.activity.search.SearchActivity"
            )
            startActivity(searchIntent)
        }

        // Pull-down maps to refresh() (page 1) and pull-up maps to loadMore() (next page); both
        // end their spinners in the response or failure handlers.
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh()
                }
            })

        // Three cells per row; with 20 items per page, a full page fills six complete rows and two
        // cells of a seventh.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(Color.WHITE)
        movieGridAdapter = MovieListAdapter(activity)
        movieGridAdapter.setItemClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = movieGridAdapter
        // Tapping the loading image in the state view acts as a retry: it shows the loading state
        // again and restarts from page 1.
        loadingView = mRootView.findViewById<View>(R.id.mLoadingView)
        loadingImage = loadingView.findViewById<View>(R.id.image_loading) as ImageView
        loadingImage.setOnClickListener {
            showStateView(TYPE_LOADING, false)
            refresh()
        }
        // The three filter rows share one item layout and differ only in their adapter; their data
        // arrives later from getCategoryData.
        view!!.findViewById<RecyclerView>(R.id.country_content)
            .setLayoutManager(LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false))
        countryAdapter = CategoryAdapter(R.layout.category_item)
        view!!.findViewById<RecyclerView>(R.id.country_content).setAdapter(countryAdapter)

        view!!.findViewById<RecyclerView>(R.id.type_content)
            .setLayoutManager(LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false))
        typeAdapter = CategoryAdapter(R.layout.category_item)
        view!!.findViewById<RecyclerView>(R.id.type_content).setAdapter(typeAdapter)

        view!!.findViewById<RecyclerView>(R.id.year_content)
            .setLayoutManager(LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false))
        yearAdapter = CategoryAdapter(R.layout.category_item)
        view!!.findViewById<RecyclerView>(R.id.year_content).setAdapter(yearAdapter)
        // The first load uses the catalog path, because chooseType is still false; the category
        // request runs alongside it to fill the chips.
        refresh()
        getCategoryData()
    }

    /**
     * Prefers freshly supplied fragment arguments and copies them into saveInstanceArguments, so a
     * later restore reads the same id and catalog. Otherwise it falls back to saved arguments.
     * navigate comes from the catalog item when it has one, else from the base class.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem =
                saveInstanceArguments?.getParcelable<CatalogItem?>("catalog")
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem =
                saveInstanceArguments?.getParcelable<CatalogItem?>("catalog")
        }
        navigate = if (catalogItem?.navigate != null) catalogItem?.navigate else super.navigate
        // Order matters: the callback must exist before the invoker is constructed with it.
        initCallBackInstance()
        initDataInvoker()
    }
    lateinit var countryAdapter: CategoryAdapter
    lateinit var typeAdapter: CategoryAdapter
    lateinit var yearAdapter: CategoryAdapter
    /**
     * Looks up the program id of the category child whose name equals the catalog name. -1 means
     * no match, and the request is then sent without programId.
     */
    private fun getCategoryData() {
        // the last matching category child wins
        val programId =
            navigate?.categoryChildren?.findLast { it.name == catalogItem?.catname }?.programid ?: -1
        val requestParams = mutableMapOf<String, Any>()
        if (programId != -1) requestParams["programId"] = programId
        SpiderCmsApi.getSpiderCmsApi(requireContext()).getCategory(
            getString(R.string.tenantid),
            requestParams
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CategoryData> {

                override fun onError(e: Throwable) {
                    Log.e(TAG + "", e.message.toString())
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // Only successful responses fill the chips; on failure or error the rows stay
                // empty.
                override fun onNext(t: CategoryData) {
                    if (t.isSuccess) {
                        countryAdapter.data.addAll(t.data.country)
                        typeAdapter.data.addAll(t.data.type)
                        yearAdapter.data.addAll(t.data.year)
                        // The year list is reversed before the leading entry is inserted, so that
                        // entry stays at position 0. For example, years [a, b, c] become [c, b, a]
                        // and then [lead, c, b, a].
                        yearAdapter.data.reverse()
                        // Position 0 in every row is the entry that getDramaData treats as no
                        // filter, which matches each adapter's default choosePosition of 0.
                        countryAdapter.data.add(0, "全部")
                        typeAdapter.data.add(0, "全部")
                        yearAdapter.data.add(0, "全部")

                        countryAdapter.notifyItemRangeChanged(0, t.data.country.size)
                        typeAdapter.notifyItemRangeChanged(0, t.data.type.size)
                        yearAdapter.notifyItemRangeChanged(0, t.data.year.size)
                    }
                }

            })
    }

    /**
     * Builds the filtered series request from the three chip selections. A row left at position 0
     * is omitted from the map. For example, country chip 2 with the others at 0 yields
     * country=countryAdapter.data[2], pageNumber, pageSize and catalogIds only.
     */
    private fun getDramaData() {
        // Sets a transparent background on the loading view before showing it, so it does not hide
        // the chip rows behind it.
        loadingView.setBackgroundColor(0)
        showStateView(TYPE_LOADING, false)
        val chooseCountry = countryAdapter.choosePosition
        val chooseType = typeAdapter.choosePosition
        val chooseYear = yearAdapter.choosePosition
        val country: Any = if (chooseCountry != 0) countryAdapter.data[chooseCountry] else ""
        val seriesType: Any = if (chooseType != 0) typeAdapter.data[chooseType] else ""
        val year: Any = if (chooseYear != 0) yearAdapter.data[chooseYear] else ""
        val requestParams = mutableMapOf<String, Any>()
        if (country.toString().isNotEmpty()) {
            requestParams["country"] = country
        }
        if (seriesType.toString().isNotEmpty()) {
            requestParams["seriesType"] = seriesType
        }
        if (year.toString().isNotEmpty()) {
            requestParams["year"] = year
        }
        requestParams["pageNumber"] = pageIndex
        requestParams["pageSize"] = perPageSize
        // the last matching category child wins
        val catalogId =
            navigate?.categoryChildren?.findLast { it.name == catalogItem?.catname }?.catid ?: ""
        // catalogIds is always sent; it is an empty string when no category child matches the
        // catalog name.
        requestParams["catalogIds"] = catalogId
        SpiderCmsApi.getSpiderCmsApiJson(requireContext()).findSeriesPageForApp(
            getString(R.string.tenantid),
            requestParams
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // Spinners and the state view are closed before the body is parsed, whatever the
                // outcome.
                override fun onNext(t: JSONObject) {
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    closeStateView();
                    if (t.optBoolean("success")) {
                        val movieJson = t.optJSONObject("data");
                        if (movieJson != null) {
                            // hasNextPage false disables further pull-up loading; a later page-1
                            // reply does not turn it back on here.
                            if (!movieJson.optBoolean("hasNextPage")) {
                                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                                    .setNoMoreData(true)
                            }
                            // Page 1 replaces the grid contents, while later pages append to them.
                            if (pageIndex == 1) {
                                movieGridAdapter.data.clear()
                            }
                            val pageRecordsObject = movieJson.optJSONArray("pageRecords")
                            if (pageRecordsObject != null && pageRecordsObject.length() > 0) {
                                val articles = mutableListOf<ArticleItem>()
                                for (index in 0 until pageRecordsObject.length()) {
                                    val pageRecords = pageRecordsObject.optJSONObject(index)
                                    // Each record maps field by field into an ArticleItem. The
                                    // numeric opt calls fall back to 0 when a field is missing,
                                    // and appCustomParams is stored as JSON text.
                                    val articleItem = ArticleItem().apply {
                                        id = pageRecords.optLong("id")
                                        logo = pageRecords.optString("logo")
                                        title = pageRecords.optString("title")
                                        // "type" is read as a number. An empty, missing or
                                        // non-numeric value becomes 0.
                                        type = pageRecords.optInt("type")
                                        url = pageRecords.optString("url")
                                        appCustomParams =
                                            pageRecords.optJSONObject("appCustomParams")
                                                ?.toString() ?: ""
                                        author = pageRecords.optString("author")
                                        Author = pageRecords.optString("Author")
                                        favorCount_format =
                                            pageRecords.optInt("favorCount").toString()
                                        commentCount = pageRecords.optLong("commentCount")
                                        // commentCount is kept twice: as a long for the raw value
                                        // and as int-derived text for display.
                                        commentCount_format =
                                            pageRecords.optInt("commentCount").toString()
                                        setCatalogId(pageRecords.optInt("catalogId"))

                                    }
                                    articles.add(articleItem)
                                }
                                // A page with records shows the grid and hides the empty label;
                                // the else branches do the reverse.
                                view!!.findViewById<TextView>(R.id.empty_content)
                                    .setVisibility(View.GONE)
                                view!!.findViewById<RecyclerView>(R.id.recyclerView)
                                    .setVisibility(View.VISIBLE)
                                movieGridAdapter.data.addAll(articles)
                            } else {
                                movieGridAdapter.data.addAll(listOf())
                                view!!.findViewById<TextView>(R.id.empty_content)
                                    .setVisibility(View.VISIBLE)
                                view!!.findViewById<RecyclerView>(R.id.recyclerView)
                                    .setVisibility(View.GONE)
                            }
                        } else {
                            movieGridAdapter.data.addAll(listOf())
                            view!!.findViewById<TextView>(R.id.empty_content)
                                .setVisibility(View.VISIBLE)
                            view!!.findViewById<RecyclerView>(R.id.recyclerView)
                                .setVisibility(View.GONE)
                        }
                    } else {
                        movieGridAdapter.data.addAll(listOf())
                        view!!.findViewById<TextView>(R.id.empty_content)
                            .setVisibility(View.VISIBLE)
                        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .setVisibility(View.GONE)
                    }
                    // Redraws the grid once, after whichever branch ran.
                    movieGridAdapter.notifyDataSetChanged()
                }

                // A failed later page rolls pageIndex back, so the next pull-up asks for the same
                // page again; for example, a failed load of page 3 returns the index to 2. A
                // failed first page shows the empty label instead.
                override fun onError(e: Throwable) {
                    Log.e(TAG + "", e.message.toString())
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    closeStateView();
                    if (pageIndex > 1) {
                        pageIndex--
                    } else {
                        view!!.findViewById<TextView>(R.id.empty_content).setVisibility(View.VISIBLE)
                        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .setVisibility(View.GONE)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Becomes true on the first chip tap and is never reset in this class, so from then on every
     * refresh and load-more uses the series query.
     */
    private var chooseType = false
    private fun refresh() {
        pageIndex = 1
        if (chooseType) {
            getDramaData()
        } else {
            load()
        }
    }

    private fun loadMore() {
        // The increment happens before the request; fault() or onError undoes it if the page
        // fails.
        pageIndex++
        if (chooseType) {
            getDramaData()
        } else {
            load()
        }
    }

    /**
     * The result comes back asynchronously through dataCallback: success() or fault() in the inner
     * callback classes.
     */
    private fun load() {
        Mode = REFRESH
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    private fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback)
    }

    /**
     * If construction throws, the exception is only printed, dataCallback stays null, and the
     * invoker is then built with null.
     */
    private fun initCallBackInstance() {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The item's type decides how NewsItemClickUtils opens it; the catalog item is passed along as
     * context for that handler.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        val item = movieGridAdapter.getItem(index)
        val type = item!!.type
        NewsItemClickUtils.OpenItemNewsHandle(
            context,
            type,
            item as Parcelable?,
            catalogItem
        )
    }

    /**
     * Failure handling shared by catalog-list callbacks: it stops both spinners, rolls back the
     * page, picks a state view and shows a toast.
     */
    inner abstract class BaseDataInvokeCallBack<T> : DataInvokeCallBack<T> {
        override fun fault(`object`: Any) {
            view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            // The decrement is unconditional; after a failed first page pageIndex becomes 0, and
            // the next refresh sets it back to 1.
            pageIndex--
            if (movieGridAdapter != null && (movieGridAdapter.data == null || movieGridAdapter.data.size == 0)) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (movieGridAdapter != null && (movieGridAdapter.data == null || movieGridAdapter.data.size == 0)) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                closeStateView()
            }
            ViewUtils.showToast(activity, "获取数据失败")
        }
    }

    inner class BaseNewsDataInvokeCallBack :
        BaseDataInvokeCallBack<ArticleListData>() {
        /**
         * Ends the refresh spinner only for page 1; the load-more spinner is ended below, with or
         * without the no-more-data flag depending on result.more.
         */
        override fun success(result: ArticleListData?) {
            if (pageIndex == 1) {
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            if (result != null) {
                if (!result.more) {
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                } else {
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }


                //取接口返回的悬浮设置相关字段
                val data = result.orginData.optJSONObject("data")
                // The floating button setup is read only from the first page's data, so later
                // pages do not show or hide it again.
                if (pageIndex == 1) {
                    if (FloatButtonGroup.haveFloatField(data)) {
                        initFloatWin(data)
                    } else {
                        hideFloatWin()
                    }
                }
                val dataList = result.articleList
                // A null article list leaves the grid and any open state view as they were.
                if (dataList != null) {
                    closeStateView()
                    // Page 1 replaces the grid contents, while later pages append; both paths
                    // follow this same rule.
                    if (pageIndex == 1) {
                        movieGridAdapter.data.clear()
                    }
                    movieGridAdapter.itemCount
                    movieGridAdapter.data.addAll(result.articleList)
                    LogUtil.i("result.componentItems " + result.componentItems.size)
                    movieGridAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Disposing the subscriptions stops pending category and series replies from reaching a view
     * that is gone; the invoker is released too.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        if (dataInvoker != null) {
            dataInvoker!!.destory()
        }
    }

    /**
     * Returns the class of the catalog-list callback that this fragment builds in
     * initCallBackInstance.
     */
    protected fun getDataInvokeCallBackClass(): Class<out BaseDataInvokeCallBack<out BaseMessageReciver>> {
        return BaseNewsDataInvokeCallBack::class.java
    }

    /**
     * Single-selection chip adapter: choosePosition holds the selected row, 0 by default, and
     * convert styles that row with a background drawable and a different text colour.
     */
    inner class CategoryAdapter(layoutRes: Int) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutRes) {
        var choosePosition = 0


        override fun convert(helper: BaseViewHolder, item: Any?) {
            val textView = helper.getView<TextView>(R.id.content)
            if (item != null) {
                textView.text = item.toString()
                // Only the selected row gets the highlight; every other row has its background and
                // colour reset, because views are recycled and would otherwise keep stale styling.
                if (helper.adapterPosition == choosePosition) {
                    textView.setBackgroundResource(R.drawable.shape_f4f4f4_corner_4_bg)
                    textView.setTextColor(Color.parseColor("#FD4E03"))
                } else {
                    textView.setBackgroundResource(0)
                    textView.setTextColor(Color.parseColor("#333333"))
                }
            }
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct if rows move. The click switches to the series path, resets to page 1, and
            // redraws the row so the highlight follows the tap.
            helper.itemView.setOnClickListener {
                chooseType = true
                choosePosition = helper.adapterPosition
                refresh()
                notifyDataSetChanged()
            }
        }

    }
}
