/*
 * Shows a paged list of an author's items for one menu entry, fetching each page from the
 * author-menu API and feeding it into a recycler adapter. newInstance packs the menu item, user id
 * and style flag into arguments, and onViewCreated reads them back, builds the video player
 * helper, adds a divider and calls f5(). The refresh and load-more callbacks set pageIndex and
 * then call loadData, which replaces the list on page 1 and appends on later pages. Inline video
 * playback goes through VideoListPlayerUtil, which is stopped on pause or when isChecked(false) is
 * called, and released on destroy.
 */
package com.lanmelor.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.adapter.LanmeLorMenuItemFragmentListAdapter
import com.lanmelor.details.ArticleShareActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menufragmentlist.AuthorMenuItemResult
import com.lanmelor.details.been.menufragmentlist.IMenuItemList
import com.lanmelor.view.RecycleViewDivider

/**
 * 稿件Fragment
 * */
class LanmeLorMenuItemFragment : BaseRecyclerListFragment<BaseRecyclerAdapterX<IMenuItemList>?>(),
    OnRefreshLoadMoreListener, PlayClickListener {

    var user_id: String? = null

    var isShanShiPinStyle: Boolean = false

    var menuItem: AuthorMenuItem? = null

    override fun getRecyclerAdapter(): BaseRecyclerAdapterX<IMenuItemList>? {
        isShanShiPinStyle = arguments?.getBoolean(IS_SHANSHIPIN_STYLE, false) ?: false
        // The fragment itself is passed to the adapter; it implements PlayClickListener, whose
        // callback is onPlayIcoClick below.
        return LanmeLorMenuItemFragmentListAdapter(activity!!, this)
    }

    override fun initView() {
        super.initView()
        recyclerView.setNestedScrollingEnabled(true);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadData sends user_id and menuItem?.id as request values. A missing USER_ID gives "",
        // and a missing DATA leaves menuItem null, so a null id is sent and no type branch in
        // loadData matches.
        menuItem = arguments?.getParcelable<AuthorMenuItem>(DATA)
        user_id = arguments?.getString(USER_ID, "")
        // The helper must exist before any play click; onPause and onDestroy reach it null-safely
        // in case the view was never created.
        videoPlayerListenerUtil = VideoListPlayerUtil(getActivity(), recyclerView)
        recyclerView
            ?.addItemDecoration(
                RecycleViewDivider(
                    activity!!,
                    LinearLayoutManager.VERTICAL,
                    R.drawable.recycler_view_divider
                )
            )
        f5()

    }

    var videoPlayerListenerUtil: VideoListPlayerUtil? = null

    companion object {
        const val DATA = "data"

        const val IS_SHANSHIPIN_STYLE = "IS_SHANSHIPIN_STYLE"

        const val USER_ID = "user_id"

        @JvmStatic
        fun newInstance(menuItem: AuthorMenuItem, user_id: String): LanmeLorMenuItemFragment {
            // The style flag defaults to false.
            return newInstance(menuItem, user_id, false);
        }

        @JvmStatic
        fun newInstance(
            menuItem: AuthorMenuItem,
            user_id: String,
            isShanShiPin: Boolean
        ): LanmeLorMenuItemFragment {
            return LanmeLorMenuItemFragment().apply {
                // The menu item is stored as a Parcelable under DATA and read back with
                // getParcelable in onViewCreated.
                arguments = bundleOf(
                    DATA to menuItem,
                    USER_ID to user_id,
                    IS_SHANSHIPIN_STYLE to isShanShiPin
                )
            }
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request and is rolled back if the request
        // fails.
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh restarts at page 1, which loadData treats as a full replacement of the list.
        pageIndex = 1
        loadData()
    }

    private fun loadData() {
        // Each page is parsed into AuthorMenuItemResult; the success callback does nothing once
        // the fragment has no activity.
        DataInvokeUtil.getLanmeLorApi().getAuthorMenuContent(user_id, menuItem?.id, pageIndex)
            .compose(RxUtils.schedulersTransformer())
            .compose(TransUtils.fastJSonTransform(AuthorMenuItemResult::class.java))
            .subscribe({ result ->
                if (activity != null) {
                    refreshLayout.finishRefresh()
                    //提示内容布局状态
                    closeStateView()
                    // This check runs whatever isState says. For example, with lastPage 3,
                    // pageIndex 3 closes load-more with no more data, while pageIndex 2 leaves it
                    // open for another page.
                    if (pageIndex == result.data.paging.lastPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    // Only type 1 fills the list. Types 2 and 3 only log, and any other type or a
                    // null menu item is ignored.
                    if (result.isState) {
                        when (this@LanmeLorMenuItemFragment.menuItem?.type) {
                            1 -> {
                                if (pageIndex == 1) {
                                    // Page 1 replaces the data; later pages append this page's
                                    // articles to the list already held.
                                    recyclerAdapter!!.setData(result.data.meta.article as MutableList<IMenuItemList>)
                                } else {
                                    recyclerAdapter!!.data.addAll(result.data.meta.article)
                                }
                                if (pageIndex == 1) {
                                    // On page 1 the adapter is set again, while later pages just
                                    // notify the whole data set.
                                    recyclerView.setAdapter(recyclerAdapter)
                                } else {
                                    recyclerAdapter!!.notifyDataSetChanged()
                                }
                                // A share host receives the whole accumulated list, not only this
                                // page.
                                if (activity is ArticleShareActivity) {
                                    (activity as ArticleShareActivity)
                                        .setShareData(recyclerAdapter!!.data as MutableList<ArticleItem>)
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
                    //数据为空时展示状态布局
                    if (recyclerAdapter?.data?.isEmpty() == true) {
                        // An empty list after the update, including a first page with isState
                        // false, shows the no-content state.
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                }
            }) { error ->
                Log.w("APPTAG", error.message.toString())
                // On error the refresh and load-more indicators are finished and the state view
                // changes.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                // The guard keeps pageIndex at least 1. A failed move from page 2 to 3 goes back
                // to 2, and a failed refresh stays at 1.
                if (pageIndex > 1) pageIndex--
            }
    }

    public override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity!!, true)
    }

    override fun onPlayIcoClick(view: View, parentRootView: ViewGroup, item: ArticleItem) {
        // The third argument is true when the item has a goodsID. The click listener stamps the
        // item's parentId with the catalog's catid before opening it.
        videoPlayerListenerUtil?.setPlayerContainer(
            view, parentRootView, !TextUtils.isEmpty(item.goodsID),
            View.OnClickListener {
                item.parentId = catalogItem?.catid
                NewsItemClickUtils.OpenItemNewsHandle(
                    activity, item.type, item as Parcelable, catalogItem
                )
            }, item
        )
        // A null catalogItem or catid becomes the text "null" here.
        videoPlayerListenerUtil?.setVideoDetail(catalogItem?.catid.toString() + "", item)
    }

    fun isChecked(isChecked: Boolean) {
        // Only an unchecked state stops playback; a checked state leaves it unchanged.
        if (!isChecked) {
            videoPlayerListenerUtil?.stopPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayerListenerUtil?.stopPlay()
    }

    override fun onDestroy() {
        // The player helper is released before the base class tears down the fragment.
        videoPlayerListenerUtil?.onDestroy()
        super.onDestroy()
    }

}
