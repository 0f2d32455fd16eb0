/*
 * Shows a paged list of articles for one catalog item, loaded through NewsListDataInvoker, whose
 * results come back to the inner callback classes. A refresh sets the page to 1 and a load-more
 * increments it. The callback then replaces or appends adapter data, ends the refresh or load-more
 * gesture, and picks a loading, empty, network or content state. The first request fires once,
 * from whichever of onResume or choosed runs first when the fragment is ready. Tapping a row hands
 * its ArticleItem to the IChangeProgram given at construction, or to the activity when it
 * implements that interface.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.IChangeProgram
import com.fenralia.app.newsmodule.adaptor.audio.live.AudioLiveColumnHomeRecommendListAdapter
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.util.ClickUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 *  音频直播栏目首页推荐列表
 * */
class AudioLiveColumnHomeRecommendListFragment(var iChangeProgram: IChangeProgram? = null) :
        HqyNavFragment(),
        OnRefreshLoadMoreListener {

    /**
     * Adapter built over mDataList; success clears that list and calls replaceData with it before
     * appending each page.
     */
    private var mAdapterProgramme: AudioLiveColumnHomeRecommendListAdapter? = null
    private var programCatalogItem: CatalogItem? = null
    private val mDataList: MutableList<ArticleItem> = ArrayList()
    /**
     * One-based page sent with each request; fault steps it back after a failed load-more, so page
     * 3 failing leaves 2 and the next load-more asks for 3 again.
     */
    private var mPageIndex = 1
    private var PAGE_SIZE = 20
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null
    var dataInvoker: NewsListDataInvoker? = null
    /**
     * Lets the first automatic refresh run only once, even though both onResume and choosed can
     * trigger it.
     */
    private var isFirstLoadingData = true

    companion object {
        fun newInstance(
                title: String? = "",
                articleItem: ArticleItem?,
                catalogItem: CatalogItem?,
                iChangeProgram: IChangeProgram
        ): AudioLiveColumnHomeRecommendListFragment {
            // The IChangeProgram is passed through the constructor, not the bundle, so a fragment
            // recreated by the system will not receive it and reports to its activity instead.
            val fragment = AudioLiveColumnHomeRecommendListFragment(iChangeProgram)
            // Of these keys, only catalogItem is read back, by initArgs in this class.
            val bundle = Bundle().apply {
                putString("title", title)
                putParcelable("data", articleItem)
                putParcelable("catalogItem", catalogItem)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_program_home_recommend_list
    }

    override fun initArgs() {
        super.initArgs()
        arguments?.apply {
            programCatalogItem = getParcelable("catalogItem")
        }
        // Until this runs, dataInvoker is null and getList does nothing.
        initDataInvoker()
    }

    protected fun initDataInvoker() {
        // The callback is created first because the invoker is built around it; every page's
        // result goes to BaseNewsDataInvokeCallBack.success or fault.
        dataCallback = BaseNewsDataInvokeCallBack()
        dataInvoker = NewsListDataInvoker(dataCallback)
    }

    override fun initView() {
        loadingView = requireView().findViewById(R.id.mLoadingView)
        initStateView()
    }

    override fun initOther() {
        super.initOther()
        // Starts in the loading state; the first success or fault replaces it.
        showStateView(TYPE_LOADING, false)
        initRecyclerView()
        initListener()
    }

    private fun initRecyclerView() {
        mAdapterProgramme =
                AudioLiveColumnHomeRecommendListAdapter(mDataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                ViewUtils.generateRecyclerLinearLayoutManager(context, true)
        mAdapterProgramme?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerview))
    }

    private fun initListener() {
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        loadingView.setOnClickListener {
            // Ignores taps while already loading, so one tap cannot start a second request on top
            // of a running one.
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                onRefresh()
            }
        }

        mAdapterProgramme?.run {
            setOnItemClickListener { adapter, view, position ->
                ClickUtils.delayClickable(view)
                data?.let {
                    // Reads the item from the adapter's current data at the tapped position; a
                    // null entry is skipped.
                    it[position]?.let {
                        (iChangeProgram ?: activity as? IChangeProgram)?.changeProgramToUpdateUI(it)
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
        mPageIndex++
        getList()
    }

    override fun onResume() {
        super.onResume()
        // Covers a fragment that was chosen before it was resumed; hadChoosed comes from the base
        // class.
        if (isAdded && hadChoosed && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false
        }
    }

    override fun choosed() {
        super.choosed()
        if (activity != null && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false
        }
    }

    fun setEnableRefresh(enable: Boolean) {
        if (activity != null && !requireActivity().isFinishing) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(enable)
        }
    }

    fun getList() {
        dataInvoker?.run {
            // programCatalogItem may be null, and then a null id is passed on as it is.
            getArticleListById(programCatalogItem?.id, mPageIndex, PAGE_SIZE)
        }
    }

    abstract inner class BaseDataInvokeCallBack<T> :
            DataInvokeCallBack<T> {
        /**
         * Screen updates run only while the activity is attached and not finishing.
         */
        override fun fault(data: Any?) {
            if (activity != null && !requireActivity().isFinishing) {
                if (mPageIndex == 1) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // On a failed first page, an error payload with no or empty rows shows the
                    // network state, remaining rows stay visible with the state view closed, and
                    // anything else shows the empty state.
                    if (data != null && null == mAdapterProgramme?.data) {
                        showStateView("network", false)
                    } else if (data != null && mAdapterProgramme?.data != null && mAdapterProgramme?.data?.size == 0) {
                        showStateView("network", false)
                    } else if (mAdapterProgramme?.data != null && mAdapterProgramme?.data?.size != 0) {
                        closeStateView()
                    } else {
                        showStateView("noContent", false)
                    }
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // Keeps the page from dropping below 1 before the next load-more increments it
                    // again.
                    if (mPageIndex > 1) {
                        mPageIndex--
                    }
                }
            }
        }
    }

    /**
     *  文章列表
     * */
    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData>() {
        override fun success(data: ArticleListData?) {
            if (activity != null && !requireActivity().isFinishing) {
                if (mPageIndex == 1) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // Clears before appending so a refresh replaces the old rows instead of adding
                    // to them.
                    mDataList.clear()
                    mAdapterProgramme?.replaceData(mDataList)
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                val tList: MutableList<ArticleItem> = ArrayList()
                var isMore = false
                // A null result, or one whose state is false, adds no rows and leaves isMore
                // false, so paging stops.
                if (data != null && data.state) {
                    isMore = data.more
                    try {
                        data.articleList?.apply {
                            tList.addAll(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mAdapterProgramme?.addData(tList)
                // Only the first page decides between the empty and content views; later pages
                // leave the state view alone.
                if (mPageIndex == 1) {
                    if (null != mAdapterProgramme?.data) {
                        if (mAdapterProgramme?.data != null && mAdapterProgramme?.data?.size == 0) {
                            showStateView("noContent", false)
                        } else {
                            closeStateView()
                        }
                    } else {
                        showStateView("noContent", false)
                    }
                }
                if (isMore) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    // Resetting the no-more-data flag lets paging resume after a refresh of a list
                    // that had already reached its end.
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                } else {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
                            .setEnableFooterFollowWhenNoMoreData(true)
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                }
            }
        }
    }
}
