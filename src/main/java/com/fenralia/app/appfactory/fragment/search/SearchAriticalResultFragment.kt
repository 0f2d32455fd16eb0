/*
 * Shows a paged list of article search results for one keyword and handles taps on those results.
 * Requests go through a lazily created SearchDataInvoker, which reports back through onSuccess or
 * onError. The keyWord and pageIndex fields are shared state: updateKeyword and refresh reset the
 * page to 1, load-more raises it and a failure lowers it. onSuccess replaces the list on page 1
 * and appends on later pages. Item taps open the article, queue a browse statistic and notify the
 * host activity; child taps follow an item's spider author or open its detail page, asking for
 * login first.
 */
package com.fenralia.app.appfactory.fragment.search

import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.sydst.ISydstProvider
import com.fenralia.app.SdkRun
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.search.SearchResultActivity
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter2
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult
import com.fenralia.app.newsmodule.model.SpiderArticleItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.spider.SpiderCollection
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.lanmelor.details.MediaAuthorDetailActivity

class SearchAriticalResultFragment : BaseFragment(), ISearch, DataInvokeCallBack<SearchMsgReciver?>, SearchDataInvoker.SearchSpiderCallback {

    /**
     * Assigned in initRecycler; getData writes its keyWord, so getData must not run before
     * initView has built the list.
     */
    private lateinit var searchResultAdapter: SearchResultAdapter2
    private lateinit var recyclerView: RecyclerView
    private var keyWord:String? = null
    /**
     * Page size sent with every request, paired with pageIndex.
     */
    private val perPage = 10
    /**
     * Resets to page 1, so the next onSuccess clears the old results instead of appending to them.
     */
    override fun updateKeyword(keyWord:String?) {
        SearchAriticalResultFragment()
        this.keyWord = keyWord
        pageIndex = 1
        getData(keyWord)
    }

    private var searchDataInvoker: SearchDataInvoker? = null

    companion object {
        /**
         * The keyword is stored before the view exists, so the first initView call searches for
         * it.
         */
        fun getInstance(keyWord: String): SearchAriticalResultFragment {

            val searchAriticalResultFragment = SearchAriticalResultFragment()
            searchAriticalResultFragment.keyWord = keyWord
            return searchAriticalResultFragment
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }


    /**
     * Set on each item tap to true, and the three fields below get the tapped item's id, title and
     * type as strings.
     */
    var searched = false

    var result_content_id: String? = null
    var result_content_title: String? = null
    var result_content_type: String? = null

    /**
     * Page number sent with the next request; 1 means the result replaces the list.
     */
    private var pageIndex = 1

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)

        initRecycler()
        initRefresh()
        // The loading view stays up until onSuccess or onError closes or replaces it.
        showStateView(TYPE_LOADING, false)
        getData(keyWord)
    }

    private fun getData(keyWord: String?) {
        val userInfo = UserInfo.getUserInfo(activity)

        // Built once and reused for every later page; it is released in onDestroy.
        if (null == searchDataInvoker) searchDataInvoker =
                SearchDataInvoker(this, UserInfo.getUserInfo(context).mobile)

        // A null keyword sends no request, so the loading view set in initView stays visible.
        if (keyWord!=null) {
            searchResultAdapter.keyWord = keyWord
            // Logged-in users send their spider_userid with the search; others send null.
            if (userInfo.isLogin) {
                searchDataInvoker?.searchArticleListNew(keyWord, userInfo.spider_userid, pageIndex, perPage, this)
            }else {
                searchDataInvoker?.searchArticleListNew(keyWord, null, pageIndex, perPage, this)
            }
        }

    }

    private fun initRefresh() {
        // Pull-to-refresh is turned off, so in practice only load-more is triggered by the user;
        // the refresh listener still resets to page 1 if a refresh runs.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            getData(keyWord)
        }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // pageIndex is raised before the request and lowered again when onError runs, so the
            // next load-more after a failure asks for the failed page again.
            pageIndex += 1
            getData(keyWord)
        }
    }

    private fun initRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        searchResultAdapter = SearchResultAdapter2(R.layout.adaptor_item_search_result)
        searchResultAdapter.openLoadAnimation(1)
        searchResultAdapter.bindToRecyclerView(recyclerView)
        // Copies the tapped SpiderArticleItem into an ArticleItem so NewsItemClickUtils can open
        // it, converting the id to Long.
        searchResultAdapter.setOnItemClickListener { adapter, view, position ->
            var data: SpiderArticleItem? = adapter.data[position] as SpiderArticleItem

            var articleItem = ArticleItem()

            articleItem.type = data!!.type
            articleItem.title = data.title
            articleItem.url = data.url
            articleItem.logo = data.logo
            articleItem.id = data.id.toLong()

            NewsItemClickUtils.OpenItemNewsHandle(context, data.type, articleItem, CatalogItem())

            // The statistics provider is looked up through ARouter; when none is returned, no
            // browse event is sent.
            var s: ISydstProvider? = ARouter.getInstance().navigation(ISydstProvider::class.java)

            if (s != null) {
                var cataid = ""
                // The catalog id is turned into a string, and "0" is used if that string is empty.
                if (TextUtils.isEmpty(cataid)) cataid = "" + data.catalogId
                if (TextUtils.isEmpty(cataid)) cataid = "0"

                // The statistics call is queued on SdkRun instead of running inside the click
                // handler.
                SdkRun.addTask(Runnable {
                    s.statisticsBrowseOpen(
                        cataid, "" + articleItem.id, articleItem.type,
                        articleItem.publishDate_format ?: "", articleItem.title ?: "", articleItem.url ?: ""
                    );
                })
            }
            searched = true
            result_content_id = data.id.toString() + ""
            result_content_title = data.title
            result_content_type = data.type.toString() + ""

            // Only a SearchResultActivity host is told that a result was opened.
            if(activity is SearchResultActivity){
                (activity as SearchResultActivity).searching()
            }
        }
        searchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            val userInfo = UserInfo.getUserInfo(requireContext())
            val spiderArticleItem = adapter.data[position] as SpiderArticleItem
            when (view.id) {
                // A logged-out user gets a toast and the login screen, started with request code
                // 123.
                R.id.btn_focus -> if (!userInfo.isLogin) {
                    ToastUtil.show(activity, R.string.please_login)
                    val intent = Intent()
                    if (activity != null) {
                        intent.setClassName(activity!!, ModuleReferenceConfig.LoginActivity)
                        startActivityForResult(intent, 123)
                    }
                } else {
                    if (spiderArticleItem!!.spiderInfo != null) {
                        // Stores the item's current attention flag as 1 or 0 under the spider's
                        // userId before SpiderKit.attention runs; both callbacks only close the
                        // state view.
                        SpiderCollection.statusMap[spiderArticleItem.spiderInfo.userId] =
                                if (spiderArticleItem.spiderInfo.attention) 1 else 0
                        SpiderKit.attention(
                                requireContext(), spiderArticleItem.spiderInfo.userId, object : IAttentionCall {
                            override fun onAttentionResult(i: Boolean) {
                                closeStateView()
                            }

                            override fun onAttentionFail() {
                                closeStateView()
                            }
                        })
                    }
                }
                // Opens the author page with the spider's userId under the "author_id" extra, and
                // only when the item has spider info.
                R.id.author_layout -> if (spiderArticleItem!!.spiderInfo != null) {
                    val intent = Intent(activity, MediaAuthorDetailActivity::class.java)
                    intent.putExtra("author_id", spiderArticleItem.spiderInfo.userId)
                    if (activity != null) {
                        activity!!.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun success(data: SearchMsgReciver?) {}

    /**
     * Refresh and load-more indicators are finished even when data is null; in that case the list
     * is left unchanged.
     */
    override fun onSuccess(data: SearchSpiderArticleResult?) {
        closeStateView()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (null != data) {
            // For example, page 1 with empty meta clears the list and shows the no-content view,
            // while page 3 appends its items below the earlier pages.
            if (pageIndex == 1) {
                searchResultAdapter.data.clear()
                if (data.data.meta.isEmpty()) {
                    showStateView(TYPE_NO_CONTENT, false)
                } else {
                    searchResultAdapter.data.addAll(data.data.meta)
                }
            } else {
                searchResultAdapter.data.addAll(data.data.meta)
            }

            // haveMore decides whether load-more stays available or the footer switches to
            // no-more-data.
            if (data.haveMore()) {
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            } else {
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
            // The adapter's data list is changed directly above, so a full refresh is needed to
            // show the changes.
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    /**
     * For example, a load-more from page 2 to 3 that fails sets pageIndex back to 2; page 1 is
     * never lowered below 1.
     */
    override fun onError() {
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        if (pageIndex > 1) pageIndex--
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun fault(data: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the invoker created in getData when the fragment is destroyed.
        searchDataInvoker?.destory()
    }


}
