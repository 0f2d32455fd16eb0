/*
 * Shows the signed-in user's gold balance above a paged list of their cost records, with
 * pull-to-refresh and load-more. onCreate wires the views, requests the balance once and then
 * calls onRefresh to load page 1. Both refresh gestures go through getCostData, which uses the
 * shared index as the page number. The result either replaces or extends the adapter's list,
 * switches between the list and the empty view, and turns load-more off on the last page. Both
 * pending requests are disposed in finish.
 */
package com.fenralia.app.appfactory.activity.pay

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lanmelor.view.RecycleViewDivider

import io.reactivex.disposables.Disposable

class MyGold : BaseBackActivity(), OnRefreshLoadMoreListener {
    /**
     * Page number sent to getCostRecord, starting at 1; onRefresh resets it, onLoadMore advances
     * it, and the error handler steps it back.
     */
    var index = 1;
    lateinit var refresh: SmartRefreshLayout
    lateinit var emptyContent: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MyGoldAdapter
    lateinit var myGold: TextView
    /**
     * Kept only so finish can dispose the in-flight requests.
     */
    var goldDisposeable: Disposable? = null
    var costDis: Disposable? = null

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, so from page 2 this asks for page 3; if that fails, the
        // error handler returns index to 2 and the next load-more retries page 3.
        index++;
        getCostData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = 1;
        getCostData()
    }

    override fun getLayoutResID(): Int = R.layout.hahaha_hehehe


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的金币")
        refresh = findViewById(R.id.refresh)
        refresh.setEnableNestedScroll(true)
        findViewById<View>(R.id.topPriceBg).setBackgroundColor(DefaultBgUtil.getTintColor(this))
        emptyContent = findViewById(R.id.emptyContent)
        recyclerView = findViewById(R.id.recyclerView)
        myGold = findViewById(R.id.myGold)
        refresh.setOnRefreshLoadMoreListener(this)
        adapter = MyGoldAdapter(this)
        recyclerView.layoutManager =
                ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        recyclerView.adapter = adapter
        var rd = RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.mygold_divider)
        recyclerView.addItemDecoration(rd)
        // The balance and the first page are fetched independently, and either may finish first.
        getGoldCount()
        // Calling the listener directly loads page 1 through the same path as a pull-to-refresh.
        onRefresh(refresh)
    }

    fun getGoldCount() {
        goldDisposeable = DataInvokeUtil.getLanmeLorApi().getMyGold(UserInfo.getUserInfo(this).userid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("APPTAG", it.toString())
                // If data or meta is missing, the chained call throws, the catch swallows it and
                // the balance text stays unchanged.
                if (it.optBoolean("state", false)) {
                    try {
                        myGold.text = it.optJSONObject("data").optJSONObject("meta")
                            .optString("money", "").toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                Log.w("APPTAG", it.toString())
            })
    }

    fun getCostData() {
        // The page size is fixed at 10 records.
        costDis = DataInvokeUtil.getLanmeLorApi()
            .getCostRecord(UserInfo.getUserInfo(this).userid, index, 10)
            .compose(TransUtils.fastJSonTransform(PayRecordResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // Both are stopped because either gesture may have started the request.
                refresh.finishRefresh()
                refresh.finishLoadMore()
                Log.w("APPTAG", it.toString())
                if (it.state) {
                    // Page 1 replaces the list; later pages append to it.
                    if (index == 1) {
                        adapter.data.clear()
                    }
                    it.data?.meta?.let {
                        if (it.isNotEmpty()) {
                            adapter.data.addAll(it)
                        }
                    }
                    // This checks the whole accumulated list, not just the page that arrived, so
                    // an empty later page keeps the list visible.
                    if (adapter.itemCount > 0) {
                        adapter.notifyDataSetChanged()
                        emptyContent.visibility = View.GONE
                        refresh.visibility = View.VISIBLE
                    } else {
                        refresh.visibility = View.GONE
                        emptyContent.visibility = View.VISIBLE
                    }
                    // Load-more is switched off once the current page equals the last page, so 3
                    // of 3 disables it and 2 of 3 keeps it on.
                    refresh.setEnableLoadMore(
                        if (it.data.paging.currentPage == it.data.paging.lastPage)
                            false
                        else
                            true
                    )
                }
            }, {
                Log.w("APPTAG", it.toString())
                // On failure the empty view is shown but refresh is not hidden.
                emptyContent.visibility = View.VISIBLE
                // Never drops below page 1, so a failed refresh keeps index at 1.
                if (index > 1) index--
                refresh.finishRefresh()
                refresh.finishLoadMore()
            })
    }

    override fun finish() {
        super.finish()
        // Disposing here drops results that arrive after the screen closes, so their callbacks
        // never touch views that are going away.
        costDis?.dispose()
        goldDisposeable?.dispose()
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun getContent_show_top_color(): String? {
        // Besides returning the title text colour, this paints the title bar white as a side
        // effect.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

}
