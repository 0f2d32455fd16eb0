/*
 * Shows a paged list of short-video search results for one keyword, fetched from SpiderCmsApi and
 * drawn by the inner ContentAdapter. The keyword comes from the "keyword" argument set by
 * getInstance, or later from updateKeyword, which resets to page 1 and fetches again. getData
 * posts a JSON body built from keyword and pageIndex. Page 1 replaces the list and later pages are
 * appended, while a failed later page rolls pageIndex back so the next load-more asks for it
 * again. Tapping a row copies its fields into an ArticleItem for NewsItemClickUtils, and titles
 * get the keyword wrapped in a font tag of the server-configured color.
 */
package com.fenralia.app.appfactory.activity.search

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.search.ISearch
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.model.SearchTiktokData
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.LinkedHashMap
import java.util.regex.Pattern

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class SearchTiktokFragment : HqyNavFragment(), ISearch {
    /**
     * Sent with every request and highlighted in titles; both places that assign it here fall back
     * to an empty string instead of null.
     */
    private var keyword: String? = ""
    /**
     * One-based page number sent as pageNumber; raised before a load-more request and lowered
     * again if that page fails.
     */
    private var pageIndex = 1
    private lateinit var contentAdapter: ContentAdapter
    /**
     * Subscription of the newest request; lateinit, so every access first checks isInitialized
     * because no request may have started yet.
     */
    private lateinit var disposable: Disposable

    /**
     * Going back to page 1 makes the response go through setNewData, so old results are replaced
     * instead of appended to.
     */
    override fun updateKeyword(key: String?) {
        keyword = key ?: ""
        pageIndex = 1
        getData()
    }

    override fun getLayoutResID(): Int = R.layout.search_tiktok_fragment

    override fun initView() {
        keyword = arguments?.getString("keyword", "") ?: ""
        loadingView = requireView().findViewById(R.id.mLoadingView)
        // The loading state stays until the first response reaches closeStateView or an error
        // state replaces it.
        showStateView(TYPE_LOADING, false)
        // The state view also serves as a retry button; the state check ignores taps while a load
        // is already showing.
        loadingView.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                pageIndex = 1
                getData()
                showStateView(TYPE_LOADING, false)
            }
        }

        // Pull-to-refresh is off, so pages after the first are fetched only by load-more at the
        // bottom.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // Raised first so getData asks for the next page; the failure paths lower it again.
            pageIndex++
            getData()
        }

        requireView().findViewById<RecyclerView>(R.id.content).layoutManager = LinearLayoutManager(requireContext())
        contentAdapter = ContentAdapter()
        requireView().findViewById<RecyclerView>(R.id.content).adapter = contentAdapter
        contentAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as SearchTiktokData.DataBean.PageRecordsBean

            //开具文章详情
            val articleItem = ArticleItem()
            articleItem.logo = bean.logo
            articleItem.commentCount = bean.commentCount
            // The count is passed as text because favorCount_format holds a string.
            articleItem.favorCount_format = bean.favorCount.toString()
            articleItem.type = 5
            articleItem.title = bean.title
            articleItem.logo = bean.logo
            articleItem.id = bean.id
            articleItem.referTarget = bean.referType.toString()
            articleItem.catalogId = bean.catalogId
            NewsItemClickUtils.OpenItemNewsHandle(
                requireContext(),
                articleItem.type,
                articleItem as Parcelable,
                CatalogItem()
            )
        }
        // First fetch of page 1, made only after the adapter exists, because the callbacks write
        // to it.
        getData()
    }

    /**
     * Example: keyword "cat" on the second page posts type 9, keyword "cat", pageNumber 2 and
     * pageSize 20 as a JSON body.
     */
    fun getData() {
        var map = JSONObject()
        map.put("type", 9)
        map.put("keyword", keyword)
        map.put("pageNumber", pageIndex)
        map.put("pageSize", 20)
        var json = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            map.toString()
        )

        SpiderCmsApi.getSpiderCmsApi(requireContext())
            .findShortVideoList(getString(R.string.tenantid), json)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<SearchTiktokData> {
                override fun onSubscribe(d: Disposable) {
                    // Only the latest subscription is kept; an earlier request still in flight is
                    // cancelled so its response cannot replace the newer one.
                    if (::disposable.isInitialized) {
                        disposable.dispose()
                    }
                    disposable = d
                }

                override fun onNext(t: SearchTiktokData) {
                    Log.e(TAG, t.toString())
                    closeStateView()
                    // The load-more footer is finished on success and failure alike, so its
                    // spinner never stays running.
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    if (t.isSuccess) {
                        // When the server reports no next page, the footer is put in its
                        // no-more-data state.
                        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(!t.data.isHasNextPage)
                        if (pageIndex == 1) {
                            contentAdapter.setNewData(t.data.pageRecords)
                        } else {
                            contentAdapter.addData(t.data.pageRecords)
                        }
                        // Checked after merging, so an empty later page does not show the
                        // no-content view when earlier rows are still listed.
                        if (contentAdapter.itemCount == 0) {
                            showStateView(TYPE_NO_CONTENT, false)
                        }
                    } else {
                        // On page 1 the error view appears and a tap on it retries; on later pages
                        // the index is rolled back instead. Example: a failed page 3 sets
                        // pageIndex back to 2, so the next load-more asks for page 3 again.
                        if (pageIndex == 1) {
                            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                        } else {
                            pageIndex--
                        }
                    }
                }

                // Transport errors get the same page-1 and later-page handling as an unsuccessful
                // response.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    if (pageIndex == 1) {
                        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    } else {
                        pageIndex--
                    }
                }

                override fun onComplete() {
                }

            })
    }

    override fun onDestroyView() {
        // Cancels the pending request, because its callbacks call requireView, which throws once
        // the view is gone.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The keyword put in the bundle is read back in initView.
         */
        fun getInstance(keyword: String): SearchTiktokFragment {
            val fragment = SearchTiktokFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inner class, so convert can read the fragment's current keyword and call parseSearchKwData.
     */
    inner class ContentAdapter : BaseQuickAdapter<SearchTiktokData.DataBean.PageRecordsBean, BaseViewHolder>(R.layout.search_tiktok_item) {
        override fun convert(helper: BaseViewHolder, item: SearchTiktokData.DataBean.PageRecordsBean?) {
            var title = helper?.getView<TextView>(R.id.title)
            var date = helper?.getView<TextView>(R.id.date)
            var browse = helper?.getView<TextView>(R.id.browse)
            var comment = helper?.getView<TextView>(R.id.comment)
            var logo = helper?.getView<CornerBlurView>(R.id.logo)
            var duration = helper?.getView<TextView>(R.id.duration)

            item?.let {
                title?.text = Html.fromHtml(parseSearchKwData(it.title, keyword?:""))
                logo?.load(it.logo, true)
                // Drops the last three characters of addTime; for example, a 10-character value
                // shows its first 7.
                val addTime = it.addTime.substring(0,it.addTime.length-3)
                date?.text = addTime
                browse?.text = it.hitCount.toString()+"浏览"
                comment?.text = it.commentCount.toString()+"评"
                // A null or empty duration is shown as "00:00".
                duration?.text = if (it.duration.isNullOrEmpty()){
                    "00:00"
                } else {
                    it.duration
                }
            }
        }
    }


    /**
     * Spaces are stripped from the keyword and it is quoted, so regex characters match literally.
     * Each distinct match becomes a key of the LinkedHashMap, and every occurrence of that key in
     * the title is wrapped in a font tag. Example: title "a cat, a cat" with keyword "ca t" finds
     * "cat" twice, keeps one key, and tags both occurrences.
     */
    private fun parseSearchKwData(title: String, kw: String): String {
        val content = title
        val kwReg = kw.replace(" ", "")
        // the keyword is matched as plain text, not as a pattern
        val p = Pattern.compile(Pattern.quote(kwReg))
        val m = p.matcher(content)

        //删除重复项
        val map = LinkedHashMap<String, String>()
        while (m.find()) {
            map[m.group()] = m.group()
        }
        var contentBuilder = content
        for ((key) in map) {
            contentBuilder =
                contentBuilder.replace(
                    Regex.fromLiteral(key),
                    Regex.escapeReplacement(replaceString(key, AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).getColor()))
                )
        }
        return contentBuilder
    }

    private fun replaceString(keyString: String, color: String): String {
        return "<font color=\"$color\">$keyString</font>"
    }

}
