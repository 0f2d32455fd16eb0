/*
 * Shows short-video search results for one keyword in a two-column grid and pages through them
 * with the refresh layout's load-more. getData sends the request through SearchDataInvoker, and
 * the reply returns to onSuccess or onError on this fragment. pageIndex is the state shared by
 * these paths: load-more raises it before asking, a failure lowers it again, and page 1 replaces
 * the list while later pages append. Tapping a result wraps it in a one-item ArticleItem list and
 * opens TikTokActivity at position 0.
 */
package com.fenralia.app.appfactory.fragment.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.fenralia.app.newsmodule.utils.SpaceItemDecoration
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.search.SearchVideoAdapter
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.model.SearchByesItemResult
import com.fenralia.app.newsmodule.model.SearchByesitem
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchShortVideoFragment : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>,
    SearchDataInvoker.SearchByesCallback {

    lateinit var recyclerView: RecyclerView
    var mAdapter: SearchVideoAdapter? = null

    /**
     * Page to request next, counted from 1; it only falls back on failure and never goes below 1.
     */
    private var pageIndex = 1
    private val perPage = 10


    /**
     * Set by getInstance before the view exists; initView uses it for the first request.
     */
    private var keyWord: String? = null
    var refreshLayout: SmartRefreshLayout? = null

    var invoker: SearchDataInvoker? = null


    companion object {
        fun getInstance(keyWord: String): SearchShortVideoFragment {
            val searchShortVideoFragment = SearchShortVideoFragment()
            searchShortVideoFragment.keyWord = keyWord
            return searchShortVideoFragment
        }
    }

    /**
     * Resets to page 1 so onSuccess replaces the list rather than appending to it, and lets the
     * new keyword load more pages again.
     */
    fun updateKeyword(keyWord: String?) {
        this.keyWord = keyWord
        pageIndex = 1
        refreshLayout?.setNoMoreData(false)
        getData(keyWord)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    /**
     * The invoker and adapter must exist before getData runs, because getData skips the request
     * when the invoker is null and writes the keyword into the adapter.
     */
    override fun initView() {
        invoker = SearchDataInvoker(
            this,
            UserInfo.getUserInfo(activity).mobile
        )
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        setRecycler()
        getData(keyWord)
    }

    private fun setRecycler() {
        // The same dimension pads the grid on both sides and spaces the items through
        // SpaceItemDecoration.
        val dimension =
            activity!!.resources.getDimensionPixelSize(R.dimen.dimen5)
        mAdapter = SearchVideoAdapter(R.layout.item_search_video)
        recyclerView.setLayoutManager(
            GridLayoutManager(
                activity, 2,
                RecyclerView.VERTICAL, false
            )
        )
        val itemPading =
            activity!!.resources.getDimensionPixelSize(R.dimen.dimen5)
        recyclerView.addItemDecoration(SpaceItemDecoration(itemPading))
        recyclerView.setPadding(dimension, 0, dimension, 0)
        mAdapter!!.bindToRecyclerView(recyclerView)
        // The adapter shows this view whenever its data list is empty, including after a page-1
        // result with no items.
        val view = LayoutInflater.from(activity).inflate(R.layout.empty_new, null)
        mAdapter!!.setEmptyView(view)
        // Copies the tapped result's fields into a new ArticleItem and passes a list of just that
        // item, so the player opens at index 0 with nothing else queued.
        mAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val byesitem = adapter.data[position] as SearchByesitem
            val item = ArticleItem()
            item.type = byesitem.type
            item.title = byesitem.title
            item.url = byesitem.url
            item.logo = byesitem.logo
            item.referTarget = byesitem.ReferTarget
            item.catalogId = byesitem.catalogId
            item.isOnlyId = true
            var itemlist: MutableList<ArticleItem> = mutableListOf()
            itemlist.add(item)
            TikTokActivity.startActivity(requireContext(), itemlist, 0,"",0,0)
        }

        // Pull-to-refresh is off, so load-more is the only gesture that requests pages.
        refreshLayout?.setEnableRefresh(false)
        // For example, pageIndex 1 becomes 2 before getData, and onSuccess then appends page 2 to
        // the list.
        refreshLayout?.setOnLoadMoreListener {
            pageIndex++
            getData(keyWord)
        }
    }

    private fun replaceString(keyString: String?): String {
        return "抱歉，没有找到\n“<font color=#FE4A45>$keyString</font>”相关内容"
    }

    private fun getData(keyWord: String?) {
        // A null or empty keyword sends no request and leaves the list as it is.
        if (!TextUtils.isEmpty(keyWord)) {
            mAdapter?.keyword = keyWord
            invoker?.saveSeachData(keyWord)
            // Sends pageIndex and perPage (10 per page), and the reply arrives in onSuccess or
            // onError.
            invoker?.searchCMSNew(
                keyWord,"5","23",
                pageIndex,
                perPage,
                this
            )
        }
    }

    /**
     * Empty because search results come through the SearchByesCallback methods instead.
     */
    override fun success(data: SearchMsgReciver?) {

    }

    override fun onSuccess(data: SearchByesItemResult?) {
        // The loading view and load-more spinner are cleared whatever state comes back.
        closeStateView()
        refreshLayout?.finishLoadMore()
        var byesitems = data!!.data
        val state = data.state
        // When state is false the list is left unchanged, and pageIndex goes back as in onError.
        if (state) {
            // Page 1 replaces the list, which keeps a new keyword's results from mixing with the
            // old ones.
            if (pageIndex == 1) {
                mAdapter?.setNewData(byesitems.meta)
            } else {
                mAdapter?.addData(byesitems.meta)
            }
            // For example, with lastPage 3, loading page 3 turns off further load-more; the check
            // needs pageIndex to equal lastPage exactly.
            if (pageIndex == data.data.paging.lastPage) {
                refreshLayout?.setNoMoreData(true)
            }
        } else if (pageIndex > 1) pageIndex--
    }

    /**
     * If loading page 3 fails, pageIndex goes back to 2, so the next load-more asks for page 3
     * again.
     */
    override fun onError() {
        closeStateView()
        if (pageIndex > 1) pageIndex--
        refreshLayout?.finishLoadMore()
    }

    override fun fault(data: Any?) {
    }

}
