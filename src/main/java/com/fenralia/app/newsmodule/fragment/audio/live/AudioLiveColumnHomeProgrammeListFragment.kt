/*
 * Shows a paged list of programme articles for one catalog, fetched from a CMS list API with
 * pull-to-refresh and load-more. The catalog id comes from the "movie" object in the custom params
 * of the ArticleItem passed as arguments. The first fetch runs once, from choosed() or onResume(),
 * whichever comes first with the page chosen. getList() sends the current page number; its success
 * handler fills the adapter, marks the row matching the ReadNewsObject article as selected and
 * picks the state view. The fragment also listens for ReadNewsObject closing so it can clear that
 * selection.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.audio.live.AudioLiveColumnHomeProgrammeListAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.util.ClickUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.utils.read.ReadNewsObject
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.json.JSONObject

class AudioLiveColumnHomeProgrammeListFragment : HqyNavFragment(), OnRefreshLoadMoreListener,
    ReadNewsObject.OnCloseListener {
    private var mProgrammeAdapter: AudioLiveColumnHomeProgrammeListAdapter? = null
    /**
     * Catalog id sent as "catalog_id"; it stays null if the params cannot be parsed, and is then
     * sent as an empty string.
     */
    private var mRcatalogid: String? = null
    private var programArticleItem: ArticleItem? = null
    private val mDataList: MutableList<ArticleItem> = ArrayList()
    /**
     * One-based page number: onRefresh() resets it to 1, onLoadMore() raises it before the
     * request, and a failed load-more lowers it again.
     */
    private var mPageIndex = 1
    private var PAGE_SIZE = 20
    /**
     * Guards the single automatic first load, so onResume() and choosed() do not both trigger it.
     */
    private var isFirstLoadingData = true

    override fun getLayoutResID(): Int {
        return R.layout.fragment_program_home_programme_list
    }

    override fun initArgs() {
        super.initArgs()
        programArticleItem = arguments?.getParcelable<ArticleItem>("data")
        // If the custom params are missing or not valid JSON, the exception is caught and
        // mRcatalogid keeps its previous value.
        try {
            val `object` = JSONObject(programArticleItem?.getAppCustomParams()).optJSONObject("movie")
            mRcatalogid = `object`?.optString("Rcatalogid")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        loadingView = requireView().findViewById(R.id.mLoadingView)
        initStateView()
    }

    override fun initOther() {
        super.initOther()
        ReadNewsObject.getInstance(requireContext()).addCloseListener(this)
        // The loading state is shown before any request, and stays until getList() replaces or
        // closes it.
        showStateView(TYPE_LOADING, false)
        initRecyclerView()
        initListener()
    }

    private fun initRecyclerView() {
        mProgrammeAdapter = AudioLiveColumnHomeProgrammeListAdapter(mDataList)
        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(
            context,
            true
        )
        mProgrammeAdapter?.bindToRecyclerView(requireView().findViewById(R.id.recyclerview))
    }

    private fun initListener() {
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(this)
        // Tapping the state view retries from page 1, but only when it is not already showing the
        // loading state.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                onRefresh()
            }
        }
        // A tap opens the item through NewsItemClickUtils with an empty CatalogItem, then marks
        // the tapped row as selected and redraws every row.
        mProgrammeAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, i: Int ->
            ClickUtils.delayClickable(view)
            val articleItem = mProgrammeAdapter?.data?.get(i)
            articleItem?.run {
                NewsItemClickUtils.OpenItemNewsHandle(
                    requireContext(), articleItem.type,
                    articleItem as Parcelable, CatalogItem()
                )
            }
            mProgrammeAdapter?.selectPosition = i
            mProgrammeAdapter?.notifyDataSetChanged()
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
        mPageIndex++
        getList()
    }

    override fun onResume() {
        super.onResume()
        // hadChoosed comes from the base class; here the first load happens only if the page was
        // already chosen when it resumes.
        if (isAdded && hadChoosed && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false
        }
    }

    override fun choosed() {
        super.choosed()
        // Loads the first page when the page is chosen, provided no automatic first load has run
        // yet.
        if (activity != null && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false
        }
    }

    fun setEnableRefresh(enable: Boolean) {
        // Skips the change when the fragment has no activity or the activity is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                .setEnableRefresh(enable)
        }
    }

    fun getList() {
        val map: HashMap<String, Any> = HashMap()
        map["catalog_id"] = mRcatalogid?:""
        map["page"] = mPageIndex
        map["perPage"] = PAGE_SIZE
        // Page size is fixed at 20 per request; the response is handled on the schedulers set by
        // RxUtils.
        DataInvokeUtil.getLanmeLorApi().getArticleCmsList(map)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer { jsonObject: JSONObject ->
                if (activity == null || requireActivity().isFinishing) {
                    return@Consumer
                }
                // A first-page result ends the refresh animation and clears the old rows before
                // the new ones are appended.
                if (mPageIndex == 1) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    mDataList.clear()
                    mProgrammeAdapter?.replaceData(mDataList)
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                }

                val newsList: MutableList<ArticleItem> = ArrayList()
                var isShowLoadMore = false
                if (jsonObject.optBoolean("state")) {
                    val dataObj = jsonObject.optJSONObject("data")
                    val mArray = dataObj?.optJSONArray("meta")
                    val pageObj = dataObj?.optJSONObject("paging")
                    if (pageObj != null) {
                        if (mPageIndex == 1) {
                            // The total item count from "paging" is given to the adapter only on
                            // the first page.
                            mProgrammeAdapter?.maxCount = pageObj.optInt("total", 0)
                        }
                        val currentPage = pageObj.optInt("currentPage", 1)
                        val totalPage = pageObj.optInt("lastPage", 1)
                        // Load-more stays on while the current page differs from the last page:
                        // currentPage 2 with lastPage 5 allows more, 5 with 5 does not. Without a
                        // "paging" object, isShowLoadMore stays false.
                        if (totalPage != currentPage) {
                            isShowLoadMore = true
                        }
                    }
                    if (mArray != null) {
                        try {
                            var i = 0
                            val count = mArray.length()
                            while (i < count) {
                                val object1 =
                                    ArticleItem.parse(mArray.optJSONObject(i))
                                newsList.add(object1)
                                val article =
                                    ReadNewsObject.getInstance(requireContext()).article
                                // The row matching the article currently held by ReadNewsObject is
                                // marked selected; i is offset by the rows already listed so it
                                // matches the row's position in the whole list.
                                if (article != null && article == object1) {
                                    // For example, when 20 rows are already listed and the match
                                    // is at i = 3 on page 2, selectPosition becomes 23.
                                    mProgrammeAdapter?.selectPosition =
                                        (mProgrammeAdapter?.data?.size ?: 0) + i
                                }
                                i++
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Runs even when "state" is false, adding an empty list in that case.
                mProgrammeAdapter?.addData(newsList)
                if (mPageIndex == 1) {
                    // If the adapter data is null, its toString() is null and the empty state
                    // shows; otherwise the size check chooses between the empty state and the
                    // list.
                    if (!TextUtils.isEmpty(mProgrammeAdapter?.data?.toString())) {
                        if (mProgrammeAdapter?.data?.size == 0) {
                            //暂无内容
                            showStateView("noContent", false)
                        } else {
                            closeStateView()
                        }
                    } else {
                        //暂无内容
                        showStateView("noContent", false)
                    }
                }
                // With more pages, load-more is enabled and the no-more-data flag is cleared;
                // otherwise only the footer-follow option is set on the refresh layout.
                if (isShowLoadMore) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(true)
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .setNoMoreData(false)
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableFooterFollowWhenNoMoreData(true)
                }
            }, Consumer { throwable: Throwable? ->
                if (activity == null || requireActivity().isFinishing) {
                    return@Consumer
                }
                // A first-page failure with nothing yet listed shows the network state and stops
                // there.
                if (mPageIndex == 1) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    if (!TextUtils.isEmpty(throwable?.toString())
                        && (mProgrammeAdapter?.data == null || mProgrammeAdapter?.data?.size == 0)
                    ) {//网络错误
                        showStateView("network", false)
                        throwable?.printStackTrace()
                        return@Consumer
                    }

                    // A first-page failure with rows still listed closes the state view; the empty
                    // state shows only if the adapter is empty or its data is null.
                    if (!TextUtils.isEmpty(mProgrammeAdapter?.data?.toString())) {
                        if (mProgrammeAdapter?.data?.size == 0) {
                            //暂无内容
                            showStateView("noContent", false)
                        } else {
                            closeStateView()
                        }
                    } else {
                        //暂无内容
                        showStateView("noContent", false)
                    }
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                    // Undoes the increment from onLoadMore(), so the next load-more asks for the
                    // same page again.
                    if (mPageIndex > 1) {
                        mPageIndex--
                    }
                }
            }, Action { }, Consumer { disposable: Disposable? ->
                compositeDisposable.add(
                    disposable!!
                )
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the close listener added in initOther(), so ReadNewsObject no longer calls
        // back into this fragment.
        ReadNewsObject.getInstance(requireContext()).removeCloseListener(this)
    }

    /**
     * Called when ReadNewsObject closes; -1 clears the selected row, and it only runs while the
     * activity is alive.
     */
    override fun onEasyFloatClose() {
        if (activity != null && !requireActivity().isFinishing) {
            mProgrammeAdapter?.selectPosition = -1
            mProgrammeAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The "data" key is the one initArgs() reads back to find the catalog id.
         */
        fun newInstance(title: String? = "", articleItem: ArticleItem?): AudioLiveColumnHomeProgrammeListFragment {
            val fragment = AudioLiveColumnHomeProgrammeListFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putParcelable("data", articleItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
