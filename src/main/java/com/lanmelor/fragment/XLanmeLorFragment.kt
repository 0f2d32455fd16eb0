/*
 * Shows one author menu's paged article list with pull-to-refresh and load-more, and opens an
 * article when a row is tapped. initView reads the menu item and user id from the arguments that
 * newInstance stores, wires the adapter, video player helper and refresh listeners, then loads
 * page 1. onRefresh resets pageIndex and onLoadMore advances it before each loadData call, and the
 * request uses the current page. Successful type-1 responses get display switches from the server
 * config, replace or extend the adapter data, and are passed to the host activity when it
 * implements ArticleShareActivity.
 */
package com.lanmelor.fragment

import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import com.fenralia.app.assembly.widget.EmbedListView
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.details.ArticleShareActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menufragmentlist.AuthorMenuItemResult2
import com.lanmelor.details.been.menufragmentlist.Meta

class XLanmeLorFragment : BaseFragment(), OnRefreshLoadMoreListener, PlayClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Blank catalog item shared by the adapter and by every item click, so both see the same
     * instance.
     */
    val catalogItem = CatalogItem()
    var menuItem: AuthorMenuItem? = null
    var user_id: String? = null
    lateinit var adapter: NewsListItemStyleAdaptor
    lateinit var serverAppConfigInfo: AppFactoryGlobalConfig.ServerAppConfigInfo
    var videoPlayerListenerUtil: VideoListPlayerUtil? = null


    /**
     * initView looks up listView, refreshLayout and mLoadingView, so this layout must contain all
     * three ids.
     */
    override fun getLayoutResID(): Int {
        return R.layout.fragment_baserecyclerlist_view
    }

    /**
     * The page number is 1-based: 1 means a fresh list, and any higher value appends to it.
     */
    protected var pageIndex = 1
    protected var perPageSize = 15


    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView);
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        // The argument keys "data" and "user_id" must match the ones newInstance writes; a missing
        // user id becomes an empty string.
        menuItem = arguments?.getParcelable<AuthorMenuItem>("data")
        user_id = arguments?.getString("user_id","")

        adapter = NewsListItemStyleAdaptor(requireContext(), this)

        adapter.catalogItem = catalogItem;
            // The player helper is attached to the same list view as the adapter, and isChecked
            // later stops playback through it.
            videoPlayerListenerUtil = VideoListPlayerUtil(activity, view!!.findViewById<EmbedListView>(R.id.listView));
            adapter.listView = view!!.findViewById<EmbedListView>(R.id.listView);
        view!!.findViewById<EmbedListView>(R.id.listView).setAdapter(adapter)
        view!!.findViewById<EmbedListView>(R.id.listView).setOnItemClickListener(this)
        view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    /**
     * Only a false value does anything, stopping any playback; true leaves the player as it is.
     */
    fun isChecked(value: Boolean) {
        if (!value) {
            if (videoPlayerListenerUtil != null)
                videoPlayerListenerUtil?.stopPlay()
        }
    }

    private fun loadData() {

        // Runs only while an activity is attached, so the view!! lookups below are reached only in
        // that state.
        val onNext: (AuthorMenuItemResult2) -> Unit = {
            if (activity != null) {
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                closeStateView()
                // For example, with lastPage 3, the third page turns off further load-more; any
                // other page ends the gesture normally.
                if (pageIndex == it.data.paging.lastPage) {
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                when (it.isState) {
                    true -> {
//有数据状态
                        when (menuItem?.type) {
                            1 -> {
                                // Page 1 clears the list first so a refresh replaces the content,
                                // while later pages append to it.
                                if (pageIndex == 1) {
                                    adapter.listContentData?.clear()
                                }

                                if (adapter.listContentData == null) {
                                    adapter.listContentData  = setShowSwitch(it.data.meta.article)
                                } else {
                                    adapter.listContentData.addAll(setShowSwitch(it.data.meta.article))
                                }
                                adapter.notifyDataSetChanged()

                                // toMutableList hands the host a new list, so later changes the
                                // host makes to it do not alter the adapter's list.
                                if(activity is ArticleShareActivity){
                                    (activity as ArticleShareActivity).setShareData(adapter.listContentData.toMutableList())
                                }
                            }
                            2 -> {
                                Log.w("APPTAG", "no action")
                            }
                            3 -> {
                                Log.w("APPTAG", "no action")
                            }
                        }

                    }
                    else -> {
//无数据状态
                    }
                }

                // For example, a refresh that returns no articles clears the list and adds
                // nothing, which shows the no-content view; a list that was never created shows no
                // state view.
                if (adapter.listContentData != null) {
                    if (adapter.listContentData.isEmpty()) {
                        showStateView(TYPE_NO_CONTENT, false);
                    }
                }
            }

        }

        // On any failure, including a parse failure, the network error view is shown. pageIndex is
        // rolled back after a failed load-more.
        val onError: (Throwable) -> Unit = {
            Log.w("APPTAG", it.message.toString())
            if (activity != null) {
                // Both finish calls are made because the handler does not know whether a refresh
                // or a load-more started the request.
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
            if (pageIndex > 1) pageIndex--
        }
        // pageIndex is read here when the request is built, so it must already be updated before
        // loadData is called.
        DataInvokeUtil.getLanmeLorApi().getAuthorMenuContent(user_id, menuItem?.id, pageIndex)
                .compose(RxUtils.schedulersTransformer())
                .compose(TransUtils.fastJSonTransform(AuthorMenuItemResult2::class.java))
                .subscribe ( { onNext(it) },{ onError(it) }
                )
    }

    /**
     * Mutates each item in place and returns the same list, replacing any earlier switch; a config
     * value of exactly 1 enables a field, so show_hit_count 0 hides the hit count.
     */
    fun setShowSwitch(items: List<ArticleItem>): List<ArticleItem> {
        for (item in items) {
            item.mShowSwitch = ShowSwitch()
            item.mShowSwitch.allowShowHitCount = serverAppConfigInfo.show_hit_count == 1
            item.mShowSwitch.allowShowInteractionCount =
                    serverAppConfigInfo.show_interaction_count == 1
            item.mShowSwitch.allowShowPublishDate = serverAppConfigInfo.show_publish_date == 1
            item.mShowSwitch.allowShowSource = serverAppConfigInfo.show_source == 1
            item.mShowSwitch.allowShowComment = serverAppConfigInfo.is_comment == 1
        }
        return items
    }
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item =adapter.getItem(position)
        // The item is cast to Parcelable and opened by its own type, together with the shared
        // catalog item.
        NewsItemClickUtils.OpenItemNewsHandle(activity, item.type, item as Parcelable, catalogItem);
    }

    override fun onPlayIcoClick(rootView: View?, container: ViewGroup?, item: ArticleItem?) {
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(mentItem: AuthorMenuItem, user_id: String, isShanShiPinStyle: Boolean = false) =
                XLanmeLorFragment().apply {
                    // The three values are stored as fragment arguments, and initView reads them
                    // back once the fragment is created.
                    arguments = bundleOf("data" to mentItem,"user_id" to user_id,"IS_SHANSHIPIN_STYLE" to isShanShiPinStyle)
                }
    }
}
