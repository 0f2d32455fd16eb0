/*
 * Shows the app results of a keyword search in a paged list backed by SearchAppAdapter. initView
 * and updateKeyword both call getData, which creates one SearchDataInvoker for the user's mobile
 * number on first use and requests page pageIndex of perPage items. Replies are handled in
 * resultData and fault. Pull-to-refresh is turned off, so paging comes only from load-more, which
 * raises pageIndex before fetching, while fault lowers it again. Tapping an item stores its id and
 * name in the public result_content fields and sets searched.
 */
package com.fenralia.app.appfactory.fragment.search

import android.content.Context
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R
import com.fenralia.app.asr.SearchAppAdapter
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.model.SearchAppItem
import com.fenralia.app.newsmodule.model.SearchAppResult
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

class SearchAppFragment : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>,
    SearchDataInvoker.SearchCallBack, ISearch {

    private lateinit var recyclerView: RecyclerView
    private var keyWord: String? = null
    private var searchDataInvoker: SearchDataInvoker? = null
    var searched = false
    var result_content_title: String? = null
    var result_content_id: String? = null
    var result_content_type: String? = null

    override fun updateKeyword(keyWord: String?) {
        SearchHaoResultFragment()
        this.keyWord = keyWord
        // Starting again at page 1 makes resultData replace the list rather than append to it.
        pageIndex = 1
        getData(keyWord)
    }

    companion object {

        /**
         * The keyword is stored before any view exists, and initView reads it to make the first
         * request.
         */
        fun getInstance(keyWord: String?): SearchAppFragment {
            val fragment = SearchAppFragment()
            fragment.keyWord = keyWord
            return fragment
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)
        initRecycler()
        initRefresh()
        // The loading state stays until resultData closes it or fault shows the network state.
        showStateView(TYPE_LOADING, false)
        getData(keyWord)
    }

    private fun initRefresh() {
        // The refresh listener below stays registered but cannot fire by gesture while refresh is
        // disabled.
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.setEnableRefresh(false)
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener { refreshLayout ->
            pageIndex = 1
            getData(keyWord)
        }
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener { refreshLayout ->
            pageIndex++
            getData(keyWord)
        }
    }

    private fun getData(keyWord: String?) {
        if (searchDataInvoker == null) {
            searchDataInvoker =
                SearchDataInvoker(this, UserInfo.getUserInfo(context).mobile)
        }
        // A null keyword sends no request at all.
        keyWord?.let {
            searchDataInvoker?.searchNewsAndApp(
                it,
                pageIndex,
                perPage,
                false,
                true,
                this)
        }
    }

    private  fun initRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(activity as Context?)
        searchAppAdapter =
            SearchAppAdapter(activity!!, R.layout.voice_search_appitem)
        searchAppAdapter.onItemClickListenerV2 = object : SearchAppAdapter.OnItemClickListenerV2 {
            override fun onItemClick(position: Int, item: SearchAppItem?) {
                searched = true
                // For a null item, toString gives the text "null" as the id, and the title becomes
                // null.
                result_content_id = item?.id.toString()
                result_content_title = item?.name
                result_content_type = ""
            }
        }

    }

    override fun success(data: SearchMsgReciver?) {

    }

    override fun fault(data: Any?) {
    }

    override fun resultData(news: SearchMsgReciver?, app: SearchAppResult?) {
        closeStateView()
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        if (app != null) {
            // Page 1 replaces the data and attaches the adapter; later pages append. For example,
            // a second page of 10 items grows a 10-row list to 20.
            if (pageIndex == 1) {
                searchAppAdapter.setData(app.data.meta)
                recyclerView.adapter = searchAppAdapter
            } else {
                searchAppAdapter.data.addAll(app.data.meta)
            }
            // haveMore decides whether load-more stays enabled or the layout is marked as having
            // no more data.
            if (app.haveMore()) {
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.setNoMoreData(false)
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
            } else {
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMoreWithNoMoreData()
            }
            searchAppAdapter.notifyDataSetChanged()
        }
        // This check runs even when app is null, so a first search with no app results shows the
        // white no-content state.
        if (searchAppAdapter.data == null || searchAppAdapter.data.size == 0) {
            contentLayout?.setBackgroundColor(Color.parseColor("#ffffff"))
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    override fun fault() {
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        // A failed load-more of page 3 returns pageIndex to 2, so the next load-more asks for page
        // 3 again; page 1 is never lowered.
        if (pageIndex > 1) pageIndex--
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
    }


    private var pageIndex = 1
    private val perPage = 10
    private lateinit var searchAppAdapter: SearchAppAdapter

    override fun onDestroy() {
        super.onDestroy()
        // The invoker is released with the fragment so that it no longer reports back to this
        // fragment.
        searchDataInvoker?.destory()
    }
}
