/*
 * Shows one of two panels depending on whether the user is logged in. A logged-in user gets a
 * horizontal strip of followed public accounts above a paged vertical video list. A logged-out
 * user gets a paged two-column recommendation grid. initView wires both pull-to-refresh layouts
 * once, while onResume rebuilds the matching adapters and reloads the first page on every resume.
 * The page counters are shared between the refresh and load-more listeners and the network
 * callbacks, which advance them after each page arrives. The lateinit adapters are created only in
 * the onResume branch that matches the login state, and the callbacks that notify them depend on
 * that branch having run.
 */
package com.torvarex.project.shanshipin.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.activity.ShanShiPinAttentionMoreActivity
import com.torvarex.project.shanshipin.listadpter.ShanShiPinFollowAdapter
import com.torvarex.project.shanshipin.listadpter.ShanShiPinRecommendAdapter
import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoAdapter
import com.google.gson.Gson
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList
import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult
import com.lanmelor.model.attentionlist.LanmeLorRxUtils
import com.lanmelor.model.listitem.LanmeLorListItem
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ShanShiPinAttentionPublishList : HqyNavFragment() {
    private val data = mutableListOf<PageRecords>()
    /**
     * Next recommendation page to request: it starts at 1, goes up by one when the server reports
     * hasNextPage, and becomes Int.MAX_VALUE as an end marker when it does not.
     */
    private var pageNum = 1
    /**
     * Next video page to request; getVideo sets it to the requested page plus one after each
     * delivered page, and refresh or resume put it back to 1.
     */
    private var videoPageNum = 1
    private val followData = mutableListOf<PublicNumber>()
    private lateinit var shanShiPinRecommendAdapter: ShanShiPinRecommendAdapter
    private lateinit var shanShiPinFollowAdapter: ShanShiPinFollowAdapter
    private val videoData = mutableListOf<LanmeLorListItem>()
    private lateinit var shanShiPinVideoAdapter: ShanShiPinVideoAdapter
    private lateinit var lanmeLorDetailController: LanmeLorDetailController
    /**
     * Sent as the first argument of getLanmeLorAttentionList in getVideo.
     */
    private lateinit var id: String
    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_account_publishlist
    }

    /**
     * The login check runs on every resume, so returning to this fragment after logging in or out
     * swaps the visible panel and recreates the adapters over the same backing lists.
     */
    override fun onResume() {
        super.onResume()
        //判断登陆状态
        val isLogin = UserInfo.getUserInfo(context).isLogin
        if (isLogin) {
            requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llLogout).visibility = View.GONE
            //关注列表
            requireView().findViewById<RecyclerView>(R.id.rvUserFollow).layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The adapter holds followData itself, so later clear and addAll calls on that list
            // followed by notifyDataSetChanged are what refresh the strip.
            shanShiPinFollowAdapter = ShanShiPinFollowAdapter(context!!, followData)
            requireView().findViewById<RecyclerView>(R.id.rvUserFollow).adapter = shanShiPinFollowAdapter
            //视频列表
            requireView().findViewById<RecyclerView>(R.id.rvVideo).layoutManager = LinearLayoutManager(context)
            shanShiPinVideoAdapter = ShanShiPinVideoAdapter(context!!, videoData)
            requireView().findViewById<RecyclerView>(R.id.rvVideo).adapter = shanShiPinVideoAdapter
            // The follow and video requests run independently, and neither waits for the other.
            getFollow()
            videoPageNum = 1
            // Passing true clears videoData only when the first page arrives, so the old items
            // stay visible until the response comes back.
            getVideo(videoPageNum, true)
        } else {
            requireView().findViewById<LinearLayout>(R.id.llLogout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.GONE
            //初始化推荐列表
            val gridLayoutManager = GridLayoutManager(context, 2)
            requireView().findViewById<RecyclerView>(R.id.rvFollow).layoutManager =
                gridLayoutManager
            shanShiPinRecommendAdapter = ShanShiPinRecommendAdapter(context!!, data)
            requireView().findViewById<RecyclerView>(R.id.rvFollow).adapter =
                shanShiPinRecommendAdapter
            // Starts again from the first page; isRefresh true clears the old items first.
            pageNum = 1
            getRecommendList(pageNum, true)
            requireView().findViewById<TextView>(R.id.tvGoAll).setOnClickListener {
                ShanShiPinAttentionMoreActivity.start(context!!)
            }
        }
    }

    override fun initView() {
        // Calling toString on the nullable result means a missing "id" argument becomes the text
        // "null" rather than a Kotlin null.
        id = fragmentArguments?.getString("id").toString()
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        lanmeLorDetailController = LanmeLorDetailController()
        // xrlFollow drives the logged-out recommendation grid, and xslVideo below drives the
        // logged-in video list.
        requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).setEnableAutoLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Int.MAX_VALUE is the marker getRecommendList writes when the server reports no
                // next page.
                if (pageNum == Int.MAX_VALUE) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).setNoMoreData(true)
                }
                getRecommendList(pageNum, false)
                // This call is made right after the asynchronous request starts, so the spinner
                // stops before the page is delivered and the grid updates later in the callback.
                requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).finishLoadMore()

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 means a successful response with hasNextPage moves the counter to
                // 2.
                pageNum = 1
                getRecommendList(pageNum, true)
                requireView().findViewById<XSmartRefreshLayout>(R.id.xrlFollow).finishRefresh()
            }

        })
        requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).setEnableAutoLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (videoPageNum == Int.MAX_VALUE) {
                    requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).setNoMoreData(true)
                }
                // If this request fails, onError leaves videoPageNum unchanged, so the next
                // load-more asks for the same page again.
                getVideo(videoPageNum, false)
                requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).finishLoadMore()

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                videoPageNum = 1
                getVideo(videoPageNum, true)
                requireView().findViewById<XSmartRefreshLayout>(R.id.xslVideo).finishRefresh()
            }

        })

        requireView().findViewById<TextView>(R.id.tvAllFollow).setOnClickListener {
            ShanShiPinAttentionMoreActivity.start(context!!)
        }

    }

    /**
     * The parameter pageNum shadows the field, which is why the callback qualifies this@ to update
     * the counter. Requests use a page size of 10. OkHttp runs the callbacks off the main thread,
     * so list changes are posted with runOnUiThread, and nothing is updated if the fragment has no
     * activity.
     */
    private fun getRecommendList(pageNum: Int, isRefresh: Boolean) {
        //推荐列表请求
        DataInvokeUtil.guanzhuliebiao(pageNum, 10, null, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity?.runOnUiThread { closeStateView() }
            }

            override fun onResponse(call: Call, response: Response) {
                val guanZhuModel =
                    Gson().fromJson(response.body()!!.string(), GuanZhuModel::class.java)
                activity?.runOnUiThread {
                closeStateView()
                if (isRefresh) {
                    data.clear()
                }
                // This changes the field, not the parameter. For example, after a refresh the
                // counter is 1, and a response with hasNextPage true makes it 2; a page reporting
                // no next page sets it to Int.MAX_VALUE.
                if (guanZhuModel.data.hasNextPage) {
                    this@ShanShiPinAttentionPublishList.pageNum += 1
                } else {
                    this@ShanShiPinAttentionPublishList.pageNum = Int.MAX_VALUE
                }
                data.addAll(guanZhuModel.data.pageRecords)
                shanShiPinRecommendAdapter.notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Results come through the callback. Only onRefreshSuccess touches followData, replacing it
     * entirely; every other path just closes the state view.
     */
    private fun getFollow() {
        //获取关注列表
        lanmeLorDetailController.getMyAttentionPublicNumberList(
            UserInfo.getUserInfo(context).access_token,
            1,
            1,
            object : IGetSpecialNumberTypeCallback<PublicNumberList> {
                override fun onRefreshFailed(tagObj: Any) {
                    closeStateView()
                }


                override fun onLoadMoreFailed(tagObj: Any) {
                    closeStateView()
                }

                override fun onLoadMoreSuccess(
                    result: PublicNumberList?,
                    tagObj: Any?
                ) {
                    closeStateView()
                }

                override fun onRefreshSuccess(result: PublicNumberList?, tagObj: Any?) {
                    closeStateView()
                    // This is an unchecked cast of meta to a list of PublicNumber, and result is
                    // asserted non-null.
                    val meta = result!!.data.meta as List<PublicNumber>
                    followData.clear()
                    followData.addAll(meta)
                    shanShiPinFollowAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * The response passes through handleAttentionList and schedulersTransformer before reaching
     * the observer. onNext fills the list, onComplete closes the state view, and onError does
     * nothing.
     */
    private fun getVideo(pageNum: Int, isRefresh: Boolean) {
        //获取视频列表
        val lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        lanmeLorApi.getLanmeLorAttentionList(
            id,
            pageNum,
            10,
            UserInfo.getUserInfo(context).access_token
        ).compose(LanmeLorRxUtils.handleAttentionList()).compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<LanmeLorAttentionListResult> {
                override fun onComplete() {
                    closeStateView()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: LanmeLorAttentionListResult) {
                    if (isRefresh) {
                        videoData.clear()
                    }
                    videoData.addAll(t.lanmeLorListItemList)
                    // The next page is derived from the page actually requested rather than by
                    // incrementing the field. For example, loading page 2 sets it to 3 even if the
                    // field changed in the meantime.
                    videoPageNum = pageNum + 1
                    shanShiPinVideoAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }
            })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navPaddingTopMatch runs only after the base class has finished its own view setup.
        navPaddingTopMatch()
    }
}
