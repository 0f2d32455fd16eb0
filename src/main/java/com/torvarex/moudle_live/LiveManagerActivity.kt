/*
 * Lists the current user's live broadcasts and lets them refresh, create, delete, start, watch,
 * share or open each one. getData posts the user's ids to the live-audit page query and hands the
 * records to LiveManagerAdapter, which calls back into this activity through
 * OnLiveFunClickListener for each row action. A pull to refresh, or a creation screen that returns
 * result 10086, reloads the whole list. Deleting and starting a stream each go through a
 * LiveNoticePop confirmation first. Starting a stream also needs the permission check to pass
 * before the push is handed to the ILiveIProvider service found through ARouter.
 */
package com.torvarex.moudle_live

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.live.ILiveIProvider
import com.torvarex.moudle_live.adapter.LiveManagerAdapter
import com.torvarex.moudle_live.view.LiveNoticePop
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.share.ShareWrap
import com.fenralia.app.quanzi.model.BaseDataBean
import com.fenralia.app.quanzi.model.BaseDataListBean
import com.fenralia.app.quanzi.model.LiveAuditMod
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_live_list.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 我的直播
 */
class LiveManagerActivity :
    BaseBackActivity4NoDetail(), OnRefreshLoadMoreListener, LiveManagerAdapter.OnLiveFunClickListener {

    /**
     * Created in onCreate before the first load, and it is the list that delete results are
     * applied to by position.
     */
    var adapter: LiveManagerAdapter? = null
    /**
     * Progress dialog shown only while a delete request is in flight.
     */
    var dialog: SimpleDialog? = null
    /**
     * Created on the first share and reused for later shares.
     */
    var share: ShareWrap? = null

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#F7F7F9")
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_live_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        dialog = SimpleDialog(this)
        live_title_back.setOnClickListener {
            finish()
        }
        live_title_view.setBackgroundColor(Color.parseColor("#F7F7F9"))

        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setFooterBackgroundColor(Color.parseColor("#F7F7F9"))

        adapter = LiveManagerAdapter(this)
        adapter?.listener = this
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        live_title_more.setTextColor(
            AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .mainColor
        )
        // Request code 10 is not checked on return; only the result code decides whether to
        // reload.
        live_title_more.setOnClickListener {
            startActivityForResult(Intent(this, CreateLiveActivity::class.java), 10)
        }
        getData()
    }


    /**
     * Left empty because one load fetches the whole list and the response turns load-more off.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The empty view is hidden before reloading; onResponse shows it again if the reloaded
        // list is still empty.
        emptyView.visibility = View.GONE
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新
        if (resultCode == 10086) {
            mRefreshLayout.autoRefresh()
        }
    }

    private fun getData() {

        val jsonObject = JSONObject()
        // addUser is always sent; authorId is added only when spider_user_type is "2", so other
        // user types are filtered by adding user alone.
        jsonObject.put("addUser", UserInfo.getUserInfo(this).userid)
        if (UserInfo.getUserInfo(this)?.spider_user_type == "2") {
            jsonObject.put("authorId", UserInfo.getUserInfo(this).spider_userid)
        }
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=UTF-8"),
            jsonObject.toString()
        )
        SpiderCmsApi.getSpiderCmsApi(this)
            .getLiveAuditFindPage(body, getString(R.string.tenantid))
            .enqueue(object : Callback<BaseDataListBean<LiveAuditMod>> {
                override fun onFailure(call: Call<BaseDataListBean<LiveAuditMod>>, t: Throwable) {
                    // Both callbacks return early once the activity is finishing or destroyed, so
                    // no views are touched after teardown.
                    if (isFinish || isDestroyed) {
                        return
                    }
                    mRefreshLayout.finishRefresh()
                    this@LiveManagerActivity.toast("加载失败")
                }

                override fun onResponse(
                    call: Call<BaseDataListBean<LiveAuditMod>>,
                    response: Response<BaseDataListBean<LiveAuditMod>>,
                ) {
                    if (isFinish || isDestroyed) {
                        return
                    }
                    mRefreshLayout.finishRefresh()
                    // Load-more is marked as having no more data after every response, because
                    // this query is treated as the complete list.
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                    if (response.body()?.isSuccess == true) {
                        // A successful body replaces the whole adapter list with pageRecords, and
                        // its data is asserted non-null. A failed body keeps the previous rows.
                        adapter?.setDataList(response.body()?.data!!.pageRecords)
                    }
                    // Only a list of size zero switches to the empty view. A null list compares as
                    // not equal to 0, so the refresh layout stays visible.
                    if (adapter?.data?.size == 0) {
                        mRefreshLayout.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    } else {
                        mRefreshLayout.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    }
                }
            })
    }


    /**
     * 删除
     */
    override fun onDelete(position: Int, id: String) {
        // Nothing is sent until the user confirms in the popup.
        val pop =
            LiveNoticePop(this)
        pop.setListener(object : LiveNoticePop.OkListener {
            override fun onOk() {
                dialog?.show()
                val jsonObject = JSONObject()
                // Only the single id of the tapped row is sent under "ids".
                jsonObject.put("ids", id)
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=UTF-8"),
                    jsonObject.toString()
                )
                SpiderCmsApi.getSpiderCmsApi(this@LiveManagerActivity)
                    .batchDelete(requestBody, resources.getString(R.string.tenantid))
                    .enqueue(object : Callback<BaseDataBean<String>> {
                        override fun onFailure(
                            call: Call<BaseDataBean<String>>,
                            t: Throwable,
                        ) {
                            dialog?.dismiss()
                            this@LiveManagerActivity.toast("删除失败")
                        }

                        override fun onResponse(
                            call: Call<BaseDataBean<String>>,
                            response: Response<BaseDataBean<String>>,
                        ) {
                            if (isFinish || isDestroyed) {
                                return
                            }
                            dialog?.dismiss()
                            if (response.body()?.isSuccess == true) {
                                this@LiveManagerActivity.toast("删除成功")
                                // The row is removed by the position captured when the delete was
                                // tapped. After removal, the rows from that position to the end
                                // are rebound so their positions are current. For example, with 5
                                // rows and a delete at 1, 4 remain and the range is (1, 3).
                                adapter?.data?.removeAt(position)
                                adapter?.notifyItemRemoved(position)
                                adapter?.notifyItemRangeChanged(
                                    position,
                                    adapter!!.data!!.size - position
                                )
                            } else {
                                this@LiveManagerActivity.toast("删除失败")
                            }
                        }
                    })
            }
        })

        pop.showAtLocation(rootView, Gravity.CENTER, 0, 0)

    }


    /**
     * 开始直播
     */
    override fun onStartLive(steam: String?, orientation: Int) {
        // A null or empty push address stops here, so start never receives an empty stream.
        if (TextUtils.isEmpty(steam)) {
            toast("推流地址不存在")
            return
        }

        val pop =
            LiveNoticePop(this)
        pop.setListener(object : LiveNoticePop.OkListener {
            override fun onOk() {
                // All three permission outcomes call start. The permission prompt here only asks
                // the user; the result is not acted on until start checks again.
                PermissionUtil.invokeUGCPermission(
                    this@LiveManagerActivity,
                    object : IPermissionsAgree {
                        override fun onAgree() {
                            start(steam, orientation)
                        }

                        override fun onRefuse() {
                            start(steam, orientation)
                        }

                        override fun hasPermissions() {
                            start(steam, orientation)
                        }
                    })
            }
        })
        pop.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    /**
     * 去观看
     */
    override fun onLookLive(id: String, data: LiveAuditMod) {
        // The player gets the article id, the title and the intro as its summary, with an empty
        // url, landscape mode on and comments off.
        val intent = Intent(this, LivePlayActivity::class.java)
        intent.putExtra("IS_LANDSCAPE", true)
        intent.putExtra("article_id", data.articleId.toString())
        intent.putExtra("title", data.title.toString())
        intent.putExtra("summary", data.intro.toString())
        intent.putExtra("url", "")
        intent.putExtra("isComment", false)
        startActivity(intent)
    }

    /**
     * 分享
     */
    override fun onShare(data: LiveAuditMod) {
        if (share == null) {
            share = ShareWrap(this, true, false)
        }

        val articleItem = ArticleItem()
        // The share target is the live's H5 page, titled and described from the same record.
        articleItem.url = data.h5Url
        articleItem.summary = data.intro
        articleItem.title = data.title
        share?.init(articleItem, null)
        share?.show(rootView)
    }

    /**
     * 直播详情
     */
    override fun onLiveInfo(id: String) {
        // The detail screen is started without a request code, so returning from it does not
        // refresh the list.
        val intent = Intent(this, CreateLiveActivity::class.java)
        intent.putExtra("LIVE_ID", id)
        startActivity(intent)
    }

    /**
     * Checks permissions a second time; the stream is pushed only when permissions are granted or
     * already held, and a refusal does nothing.
     */
    fun start(steam: String?, orientation: Int) {
        PermissionUtil.invokeUGCPermission(this, object : IPermissionsAgree {
            override fun onAgree() {
                val instance = ARouter.getInstance()
                // The live module is looked up at runtime through ARouter. If no provider is
                // found, the null-safe call skips the push.
                val iProvider = instance.navigation(
                    ILiveIProvider::class.java
                )
                iProvider?.push(this@LiveManagerActivity, steam.toString(), orientation)
            }

            override fun hasPermissions() {
                val instance = ARouter.getInstance()
                val iProvider = instance.navigation(ILiveIProvider::class.java)
                iProvider?.push(this@LiveManagerActivity, steam.toString(), orientation)
            }

            override fun onRefuse() {
            }
        })
    }
}
