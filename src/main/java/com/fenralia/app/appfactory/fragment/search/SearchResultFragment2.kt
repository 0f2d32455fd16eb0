/*
 * Shows paged article search results for one keyword and lets the user open an article, open an
 * author page, or follow and unfollow an author. SearchDataInvoker sends its replies to onSuccess
 * and onError, and SpiderAttentionInvoker sends follow replies to the callback built in initView.
 * pageIndex is shared by all paging paths: load-more raises it, refresh and updateKeyword reset it
 * to 1, onError lowers it, and onSuccess reads it to replace or append. attentionPos links a
 * follow tap to the reply that arrives later.
 */
package com.fenralia.app.appfactory.fragment.search

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter2
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult
import com.fenralia.app.newsmodule.model.SpiderArticleItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.lanmelor.details.MediaAuthorDetailActivity

class SearchResultFragment2 : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchSpiderCallback {

    companion object {
        /**
         * The keyword is set as a plain field before the view exists, so the getData call in
         * initView uses it; if it is null, no search is sent.
         */
        fun getInstance(keyWord: String): SearchResultFragment2 {
            val searchResultFragment2 = SearchResultFragment2()
            searchResultFragment2.keyWord = keyWord
            return searchResultFragment2
        }
    }

    private var keyWord: String? = null
    private lateinit var searchResultAdapter: SearchResultAdapter2
    private lateinit var searchDataInvoker: SearchDataInvoker
    private lateinit var invoker: SpiderAttentionInvoker
    private lateinit var recyclerView: RecyclerView
    /**
     * One-based page counter, compared against the server's last page in onSuccess.
     */
    private var pageIndex = 1
    private val perPage = 10
    /**
     * Minus one means no follow tap is waiting for a reply.
     */
    private var attentionPos = -1

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)
        // Passes this fragment as the callback, so search results come back through onSuccess and
        // onError.
        searchDataInvoker = SearchDataInvoker(this, UserInfo.getUserInfo(context).mobile)
        // Both branches close the loading view that the btn_focus handler opened; a false state
        // shows the server message instead of changing anything.
        invoker = SpiderAttentionInvoker(object : DataInvokeCallBack<SpiderFactoryReceiver> {
            override fun success(data: SpiderFactoryReceiver) {
                closeStateView()
                if (data.state) {
                    if (attentionPos == -1) {
                        return
                    }
                    changeAttentionStatus()
                } else {
                    val message = data.message
                    ToastUtil.show(activity, "" + message)
                }
            }

            override fun fault(data: Any) {
                closeStateView()
            }
        })
        // Order matters: getAccessToken calls invoker, so invoker must exist first, and getData
        // writes to searchResultAdapter, which is lateinit and only set in initRecycler.
        getAccessToken()
        initRecycler()
        initRefresh()
        getData(keyWord)
    }

    // Toggles the follow state on every result from the same author as the clicked item
    private fun changeAttentionStatus() {
        // attentionPos is the adapter position captured when the follow button was tapped; it is
        // reset to -1 when a refresh replaces the list before the reply arrives.
        val item = searchResultAdapter.data[attentionPos]

        // The state is toggled on every item with the same author userId, not only the tapped one.
        // For example, if three results share author 7, all three flip together. Items without
        // spiderInfo are skipped.
        for (spiderArticleItem in searchResultAdapter.data) {
            if (spiderArticleItem.spiderInfo != null && spiderArticleItem.spiderInfo.userId == item.spiderInfo.userId) {
                spiderArticleItem.spiderInfo.attention = !spiderArticleItem.spiderInfo.attention
            }
        }

        searchResultAdapter.notifyDataSetChanged()
    }

    /**
     * A logged-in user's spider_userid goes with the request and a guest sends null. Nothing is
     * requested while keyWord is null.
     */
    private fun getData(keyWord: String?) {
        val userInfo = UserInfo.getUserInfo(activity)
        if (keyWord != null) {
            searchResultAdapter.keyWord = keyWord

            if (userInfo.isLogin) {
                searchDataInvoker.searchArticleListNew(keyWord, userInfo.spider_userid, pageIndex, perPage, this)
            } else {
                searchDataInvoker.searchArticleListNew(keyWord, null, pageIndex, perPage, this)
            }
        }
    }

    private fun initRefresh() {
        // Pull-to-refresh is disabled, so the refresh listener only runs if it is enabled
        // elsewhere; load-more stays active.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            getData(keyWord)
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request and is rolled back in onError, so a failed
            // load asks for that page again on the next attempt.
            pageIndex++
            getData(keyWord)
        }
    }

    /**
     * Resets paging and clears the no-more-data flag, so load-more works again after the previous
     * keyword reached its last page.
     */
    fun updateKeyword(keyWord: String?) {
        this.keyWord = keyWord
        pageIndex = 1
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        getData(keyWord)
    }

    private fun initRecycler() {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(activity)
        }

        // bindToRecyclerView attaches the adapter to the list, so no separate adapter assignment
        // is made.
        searchResultAdapter = SearchResultAdapter2(R.layout.adaptor_search_result2)
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        searchResultAdapter.bindToRecyclerView(recyclerView)

        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.empty_new, null)
        val imageView = emptyView.findViewById<ImageView>(R.id.imageView)
        // The empty-state image uses the server-configured noContent address and also passes the
        // bundled no_content drawable.
        GlideUtils.loadUrl(
            AppFactoryGlobalConfig.getAppServerConfigInfo(activity).noContent, imageView, null, resources.getDrawable(
                R.drawable.no_content))
        searchResultAdapter.emptyView = emptyView


        // Builds an ArticleItem from the search item, converting id to Long, and opens it with an
        // empty CatalogItem.
        searchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as SpiderArticleItem
            val articleItem = ArticleItem()
            articleItem.type = item.type
            articleItem.title = item.title
            articleItem.url = item.url
            articleItem.logo = item.logo
            articleItem.id = item.id.toLong()

            NewsItemClickUtils.OpenItemNewsHandle(context, item.type, articleItem, CatalogItem())
        }

        searchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            val userInfo = UserInfo.getUserInfo(requireContext())
            val item = adapter.data[position] as SpiderArticleItem
            when (view.id) {
                R.id.author_layout -> {
                    if (item.spiderInfo != null) {
                        val intent = Intent(activity, MediaAuthorDetailActivity::class.java)
                        intent.putExtra("author_id", item.spiderInfo.userId)
                        activity?.startActivity(intent)
                    }
                }
                // Guests get a toast and the login screen with request code 123. onActivityResult
                // then runs the token step again.
                R.id.btn_focus -> {
                    if (!userInfo.isLogin) {
                        ToastUtil.show(activity, R.string.please_login)
                        val intent = Intent()
                        if (activity != null) {
                            intent.setClassName(activity!!, ModuleReferenceConfig.LoginActivity)
                            startActivityForResult(intent, 123)
                        }
                    } else {
                        // The position is stored before the request, so the reply callback can
                        // find the tapped item's author. The current attention value picks between
                        // unfollow and follow.
                        attentionPos = position
                        if (item.spiderInfo != null) {
                            showStateView(TYPE_LOADING, false)
                            val attention = item.spiderInfo.attention
                            if (attention) {
                                invoker.unAttention(userInfo.access_token, item.spiderInfo.userId)
                            } else {
                                invoker.attention(userInfo.access_token, item.spiderInfo.userId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for any request code and result, and simply tries authorization again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAccessToken()
    }

    /**
     * Authorizes the follow service only when a user is logged in. Guests skip it, and btn_focus
     * sends them to login anyway.
     */
    private fun getAccessToken() {
        if (UserInfo.isLogin(activity)) {
            val userInfo = UserInfo.getUserInfo(activity)
            invoker.spiderAuth(userInfo.getToken(), userInfo.userid)
        }
    }

    /**
     * Required by DataInvokeCallBack but not used, because search results come through onSuccess.
     */
    override fun success(data: SearchMsgReciver?) {

    }

    override fun onSuccess(data: SearchSpiderArticleResult?) {
        // Returns early when the reply arrives after the view is gone, because requireView would
        // throw.
        if (view == null) return
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (data != null) {
            // Page 1 replaces the list and clears attentionPos, so a follow reply that arrives
            // late cannot index into the new list.
            if (pageIndex == 1) {
                attentionPos = -1
                searchResultAdapter.data.clear()
                searchResultAdapter.data.addAll(data.getData().getMeta())
            } else {
                searchResultAdapter.data.addAll(data.getData().getMeta())
            }
            // If lastPage is 3 and pageIndex is 3, load-more is closed with no more data; on page
            // 2 it just finishes.
            if (pageIndex == data.data.paging.getLastPage()) {
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    override fun onError() {
        if (view == null) return
        // If loading page 3 fails, pageIndex goes back to 2, so the next load-more asks for page 3
        // again. Page 1 is never lowered.
        if (pageIndex > 1) pageIndex--
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * Required by DataInvokeCallBack and left empty.
     */
    override fun fault(data: Any?) {
    }


}
