/*
 * Shows a paged, pull-to-refresh list of articles for the area article passed in through the
 * intent. onCreate reads the extras and pulls a catalog id from the JSON in the article's
 * appCustomParams. It then builds the views and requests page one. Each request goes through
 * getList, and its callbacks update the shared mPageIndex, the adapter data and the refresh
 * layout's state. Item taps are handed to NewsItemClickUtils along with a CatalogItem built from
 * the same article.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.album.live.AreaLiveListAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.util.ClickUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_area_live_list.*
import org.json.JSONObject

/**
 * Implements the refresh layout's listener so that its pull-down and pull-up gestures call back
 * into onRefresh and onLoadMore here.
 */
class AreaLiveListActivity : BaseBackActivity(), OnRefreshLoadMoreListener {

    /**
     * This list is handed to the adapter at creation and is cleared whenever page one is loaded.
     */
    private val mDataList: MutableList<ArticleItem> = ArrayList()
    private var mAdapter: AreaLiveListAdapter? = null

    /**
     * Page numbers start at 1. Refresh resets it, load more increments it before the request, and
     * a failed load more steps it back.
     */
    private var mPageIndex = 1
    /**
     * Sent with each request as perPage.
     */
    private var PAGE_SIZE = 20

    private var mTitleStr: String? = null
    /**
     * Stays null when the params have no movie object or cannot be parsed, and getList then sends
     * an empty catalog_id.
     */
    private var mRcatalogid: String? = null

    private var areaArticleItem: ArticleItem? = null


    companion object {
        @JvmStatic
        fun startActivity(context: Context?, areaArticleItem: ArticleItem?) {
            // A null context makes this a no-op.
            if (context == null) return
            context.startActivity(
                Intent(context, AreaLiveListActivity::class.java).apply {
                    putExtra("title", areaArticleItem?.title)
                    putExtra("data", areaArticleItem)
                }
            )
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_area_live_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTitleStr = intent.getStringExtra("title")
        areaArticleItem = intent.getParcelableExtra("data")
        // Kotlin's toString on a null receiver yields the text null, so a missing article still
        // leaves catid and catname as non-null strings.
        catalogItem.catid = areaArticleItem?.catalogId.toString()
        catalogItem.catname = areaArticleItem?.catalogName.toString()
        // A parse failure is caught and printed, so the screen still opens with mRcatalogid left
        // null.
        try {
            val movieJsonObj = JSONObject(areaArticleItem?.appCustomParams).optJSONObject("movie");
            mRcatalogid = movieJsonObj?.optString("Rcatalogid")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        title = mTitleStr
        initView()
        initRecyclerView()
        initListener()
        // Starts the first load of page one once the views and listeners exist.
        onRefresh()
    }

    fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
    }

    private fun initRecyclerView() {
        mAdapter = AreaLiveListAdapter(mDataList)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        mAdapter?.let {
            it.bindToRecyclerView(recyclerView)
        }
    }


    private var catalogItem: CatalogItem = CatalogItem();

    private fun initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // Tapping the state view retries the first page, except while it already shows the loading
        // state.
        loadingView.setOnClickListener {
            if ("loading" != currentState) {
                showStateView("loading", false)
                onRefresh()
            }
        }
        mAdapter?.also {
            it.setOnItemClickListener { adapter, view, i ->
                ClickUtils.delayClickable(view)
                val dataList = mAdapter?.data
                if (dataList != null) {
                    // Reads the tapped item from the adapter's data by its position, skipping null
                    // entries.
                    dataList[i]?.also {
                        NewsItemClickUtils.OpenItemNewsHandle(this, it.type, it, catalogItem)
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    private fun onRefresh() {
        mPageIndex = 1
        getList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    private fun onLoadMore() {
        // The page is advanced before the request is sent, so the error callback must undo it.
        mPageIndex += 1
        getList()
    }


    private val compositeDisposable = CompositeDisposable()

    fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    fun getList() {

        val params = HashMap<String, Any?>()
        params["catalog_id"] = mRcatalogid ?: ""
        params["page"] = mPageIndex
        params["perPage"] = PAGE_SIZE

        // Results are applied in onNext. Each subscription is added to compositeDisposable, so
        // onDestroy can cancel it.
        DataInvokeUtil.getLanmeLorApi().getArticleCmsList(params)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ responseJson: JSONObject ->

                if (this@AreaLiveListActivity.isFinishing) return@subscribe
                // A first-page result replaces the current content, while later pages only stop
                // the load-more spinner and append.
                if (mPageIndex == 1) {
                    refreshLayout.finishRefresh()
                    mDataList.clear()
                    mAdapter?.replaceData(mDataList)
                } else {
                    refreshLayout.finishLoadMore()
                }
                //临时数据
                val dataList: MutableList<ArticleItem> = ArrayList()

                var state = false

                //正常获取数据
                if (responseJson.optBoolean("state")) {
                    val dataJson = responseJson.optJSONObject("data")
                    val jsonArray = dataJson?.optJSONArray("meta")
                    val paging = dataJson?.optJSONObject("paging")
                    //如果当前数据不等于最后一页数据，说明数据还未获取完毕
                    if (paging != null && paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1)) {
                        state = true
                    }
                    if (jsonArray != null) {
                        // If one item fails to parse, the loop stops, but the items parsed before
                        // it are still appended.
                        try {
                            for (i in 0 until jsonArray.length()) {
                                val articleItem = ArticleItem.parse(jsonArray.optJSONObject(i))
                                dataList.add(articleItem)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Appends even when nothing was parsed or the response state was false.
                mAdapter?.addData(dataList)
                // The empty view is decided only on page one, because later pages add to a list
                // that already has content.
                if (mPageIndex == 1) {
                    if (mAdapter?.data == null || mAdapter?.data?.size == 0) {
                        showStateView("noContent", false)
                    } else {
                        closeStateView()
                    }
                }
                //1 当前不是最后一页，可以继续加载，调用setNoMoreData设为false,然后将上拉加载的提示语恢复。
                if (state) {
                    refreshLayout.setEnableLoadMore(true)
                    refreshLayout.setNoMoreData(false)
                } else {
                    //2 数据已经加载完毕，设置footer
                    refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
                }
            }, { throwable: Throwable? ->

                if (this@AreaLiveListActivity.isFinishing) return@subscribe
                // On a first-page failure, the network error view appears only when nothing is
                // listed, and any existing items stay visible.
                if (1 == mPageIndex) {
                    refreshLayout.finishRefresh()
                    if (throwable != null && (mAdapter?.data == null || mAdapter?.data?.size == 0)) {
                        showStateView("network", false)
                        throwable.printStackTrace()
                    } else {
                        if (mAdapter?.data == null || mAdapter?.data?.size == 0) {
                            showStateView("noContent", false)
                        } else {
                            closeStateView()
                        }
                    }
                } else {
                    refreshLayout.finishLoadMore()
                    // Stepping back keeps the next pull-up requesting the page that failed instead
                    // of skipping it.
                    if (mPageIndex > 1) {
                        mPageIndex--
                    }
                }
            }, {}, { disposable: Disposable ->
                compositeDisposable.add(disposable)
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops any pending list request from running its callbacks after the activity
        // is gone.
        compositeDisposable.dispose()
    }
}
