/*
 * Shows one of two feeds depending on login state: logged-out users get a two-column grid of
 * recommended items, and logged-in users get a vertical list of videos from followed publishers.
 * The followed list also has a header of followed accounts. resetRecyclerViewMode must run before
 * loadData, because it swaps the adapter, layout manager and header that the load callbacks then
 * fill. pageIndex is shared by both feeds: load-more raises it, refresh resets it to 1, and
 * failure handlers step it back. Play-icon clicks from the video adapter are passed to
 * VideoListPlayerUtil.
 */
package com.torvarex.project.shanshipin.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.listadpter.ShanShiPinRecommendAdapter
import com.torvarex.project.shanshipin.listadpter.ShanShiPinRecommendHeader
import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoAdapter
import com.google.gson.Gson
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.lanmelor.activity.XSubscribeMoreActivity
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList
import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult
import com.lanmelor.model.attentionlist.LanmeLorRxUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class ShanShiPinAttentionPlus :
    BaseRecyclerListFragment<BaseRecyclerAdapterX<ILanmeLor2ListItemInfo>>(), PlayClickListener {
    /**
     * The page is advanced before loading; if the request fails, the error handlers decrement it
     * again so the same page is retried.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadData()
    }

    /**
     * Resetting to page 1 makes the success handlers replace the adapter data rather than append
     * to it, and for logged-in users it also reloads the followed-accounts header.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    /**
     * These lazy members use activity!!, so the first access must happen while the fragment is
     * attached.
     */
    val recommendAdapter: ShanShiPinRecommendAdapter by lazy {
        ShanShiPinRecommendAdapter(
            activity!!,
            ArrayList()
        )
    }
    val followAdapter: ShanShiPinVideoAdapter by lazy {
        ShanShiPinVideoAdapter(activity!!, ArrayList(), this)
    }
    /**
     * Lazy, so recyclerView is already set up by the time the first play click creates the helper.
     */
    val videoPlayerListenerUtil: VideoListPlayerUtil by lazy {
        VideoListPlayerUtil(activity!!, recyclerView)
    }
    val NOLOGIN = 1
    val LOGIN = 2
    /**
     * Re-evaluated from the stored login state on every loadData call.
     */
    var mode = NOLOGIN
    val lanmeLorDetailController: LanmeLorDetailController by lazy {
        LanmeLorDetailController()
    }
    val noLoginHeader: View by lazy {
        LayoutInflater.from(activity!!).inflate(R.layout.shanshipin_attentionplus_nologinheader, null)
    }
    val loginHeader: View by lazy {
        LayoutInflater.from(activity!!).inflate(R.layout.shanshipin_attentionplus_loginheader, null)
    }
    /**
     * Binds the logged-in header view; getAttentionAccount pushes the followed-account list into
     * it.
     */
    val holder: ShanShiPinRecommendHeader by lazy {
        ShanShiPinRecommendHeader(loginHeader)
    }

    /**
     * For example, a logged-in user at pageIndex 1 triggers both the account request and the video
     * request, while at pageIndex 3 only the video list is requested.
     */
    private fun loadData() {
        mode = if (UserInfo.getUserInfo(activity).isLogin) LOGIN else NOLOGIN
        if (mode == NOLOGIN) {
            guessYouLike()
        } else {
            if (pageIndex==1) getAttentionAccount()
            getAttentionPublishList()
        }

    }

    /**
     * 获取我的关注账号列表
     */
    private fun getAttentionAccount() {
        // Only onRefreshSuccess acts on the result. A null result throws at result!!, and the
        // other callbacks leave the header unchanged.
        lanmeLorDetailController.getMyAttentionPublicNumberList(UserInfo.getUserInfo(context).access_token, pageIndex, perPageSize, object : IGetSpecialNumberTypeCallback<PublicNumberList> {
            override fun onRefreshSuccess(result: PublicNumberList?, tagObj: Any?) {
                val meta=result!!.data.meta
                holder.updateData(meta as List<PublicNumber>)
            }

            override fun onLoadMoreFailed(tagObj: Any) {

            }

            override fun onLoadMoreSuccess(result: PublicNumberList?, tagObj: Any?) {
            }

            override fun onRefreshFailed(tagObj: Any) {
            }

        })
    }

    /**
     * The response passes through the attention-list transformer and the shared scheduler
     * transformer, and results are observed on the main thread so the adapter and refresh layout
     * can be touched directly.
     */
    private fun getAttentionPublishList() {
        DataInvokeUtil.getLanmeLorApi()
            .getLanmeLorAttentionList(catalogID, pageIndex, perPageSize, UserInfo.getUserInfo(context).access_token)
            .compose(LanmeLorRxUtils.handleAttentionList())
            .compose(RxUtils.schedulersTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LanmeLorAttentionListResult> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Page 1 replaces the list and later pages append to it. For example, if page 3
                // returns an empty list, the footer switches to "no more data" so further
                // load-more is disabled.
                override fun onNext(t: LanmeLorAttentionListResult) {
                    closeStateView()
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    if (pageIndex == 1) followAdapter.data.clear()
                    followAdapter.data.addAll(t.lanmeLorListItemList)
                    recyclerView.notifyDataSetChanged()
                    if (t.lanmeLorListItemList!=null&&t.lanmeLorListItemList.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }


                }

                // Rolls back a failed load-more, for example from 2 to 1, so the next pull
                // requests page 2 again; a failed page 1 stays at 1.
                override fun onError(e: Throwable) {
                    closeStateView()
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    if (pageIndex > 1) pageIndex--
                }

            })
    }

    /**
     * The logged-out feed uses an OkHttp callback that runs off the main thread, so every UI
     * change is posted to the main looper.
     */
    private fun guessYouLike() {
        DataInvokeUtil.guanzhuliebiao(pageIndex, perPageSize, null, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    // Replaces the list with the network-error state view.
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    if (pageIndex > 1) pageIndex--
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // body()!! throws if the response carries no body.
                val body = response.body()!!.string()
                Handler(Looper.getMainLooper()).post {
                    closeStateView()
                    // The body is read on the callback thread and parsed here on the main thread.
                    // Unparsable JSON throws here, before the refresh indicators are finished.
                    val model = Gson().fromJson(body, GuanZhuModel::class.java)
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    // If page 1 comes back empty, the no-content view is shown. If a later page
                    // comes back empty, the items already loaded stay visible and load-more is
                    // ended.
                    if (pageIndex == 1) recommendAdapter.data.clear()
                    model!!.data.pageRecords?.let { recommendAdapter.data.addAll(it) }
                    recyclerView.notifyDataSetChanged()
                    if (recommendAdapter.data.isEmpty())
                        showStateView(TYPE_NO_CONTENT, false)
                    else if (model.data.pageRecords!=null&&model.data.pageRecords.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetRecyclerViewMode()
        // The order matters: the mode reset installs the matching adapter and header before
        // loadData fills them.
        loadData()

        loadingView?.setOnClickListener {
            // Retrying from the state view goes through autoRefresh, so loading restarts at page
            // 1.
            refreshLayout.autoRefresh()
        }
        noLoginHeader.setOnClickListener {
            it.context.startActivity(XSubscribeMoreActivity::class.java.name)
        }
    }

    /**
     * Runs on the main thread when login state changes, switching the layout and then refreshing
     * from page 1 for the new mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        resetRecyclerViewMode()
        refreshLayout.autoRefresh()
    }

    /**
     * The loading state stays until a response closes it. The target adapter is cleared so no
     * items from the previous session show, and the other mode's header is removed before this
     * mode's header is added, so only one header is present.
     */
    private fun resetRecyclerViewMode() {
        showStateView(TYPE_LOADING, false)
        if (UserInfo.isLogin(activity)) {
            followAdapter.data.clear()
            recyclerView.removeHeaderView(noLoginHeader)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = followAdapter
            recyclerView.addHeaderView(loginHeader)
        } else {
            recommendAdapter.data.clear()
            recyclerView.removeHeaderView(loginHeader)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = recommendAdapter
            recyclerView.addHeaderView(noLoginHeader)
        }

    }

    /**
     * Gives the base class the recommendation adapter, cast to the shared item-info type.
     */
    override fun getRecyclerAdapter(): BaseRecyclerAdapterX<ILanmeLor2ListItemInfo> {
        return recommendAdapter as BaseRecyclerAdapterX<ILanmeLor2ListItemInfo>
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two columns, vertical, not reversed; used for the logged-out recommendation grid.
        return GridLayoutManager(activity!!, 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * item!! throws on a null item. The goods flag is true when goodsID is non-empty, and the
     * lambda marks the item with the catalog id before opening it through NewsItemClickUtils.
     */
    override fun onPlayIcoClick(rootView: View, container: ViewGroup?, item: ArticleItem?) {
        videoPlayerListenerUtil.setPlayerContainer(
            rootView,
            container, !TextUtils.isEmpty(item!!.goodsID), {
                item.parentId = catalogItem?.catid
                NewsItemClickUtils.OpenItemNewsHandle(activity, item.type, item, catalogItem)
            }, item
        )
        videoPlayerListenerUtil.setVideoDetail(catalogItem?.catid.toString() + "", item)
    }

}
