/*
 * Shows server-provided themes in a paged two-column grid, marks the one in use, and offers a
 * button to restore the default theme. onCreate reads the in-use theme stored in MMKV under
 * "IN_USE_THEME", sets up the restore button and the grid, and then requests the first page.
 * onRefresh and onLoadMore set the shared page counter and disable both gestures before calling
 * getAppTheme. That call's onNext or onError re-enables them, and page 1 replaces the adapter's
 * list while later pages append to it. When a detail screen opened from the adapter returns,
 * onActivityResult re-reads the stored theme to move the selection mark.
 */
package com.fenralia.app.appfactory.activity.setting.theme

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.home.theme.ThemeManager
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ThemeListActivity : BaseBackActivity4NoDetail(), OnRefreshLoadMoreListener {

    var adapter: ThemeListAdapter? = null
    /**
     * Once set, it stays true, so every later overridePendingTransition call in this activity
     * passes 0, 0.
     */
    var shipAnimation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)

        findViewById<TextView>(R.id.back_home).text = "主题皮肤"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // This value is read once and captured by the restore click listener below, so the
        // time-window check always uses the theme stored when the screen opened.
        val meta = MMKV.defaultMMKV().decodeParcelable(
            "IN_USE_THEME",
            ThemeMeta::class.java
        )
        // Without a stored theme the restore button is hidden.
        if(meta==null){
            findViewById<TextView>(R.id.restore).visibility = View.GONE
        }else {
            findViewById<TextView>(R.id.restore).setTextColor(
                DefaultBgUtil.getTintColor(
                    this
                )
            )
            findViewById<TextView>(R.id.restore).setOnClickListener {
                // Seconds since the epoch, so use_start_time and use_end_time are compared as
                // seconds.
                val l = System.currentTimeMillis() / 1000
                // Restore is refused while the theme has use_type 1 and now lies strictly between
                // its start and end, or whenever the server config has is_grey 1. For example,
                // with start 100 and end 200, now 150 shows the toast, but now 200 allows the
                // restore.
                if ((meta.use_type == 1 && meta.use_start_time < l && l < meta.use_end_time) || AppFactoryGlobalConfig.getAppServerConfigInfo(
                        this
                    ).is_grey == 1
                ) {
                    toast("当前时间段暂不支持修改主题！")
                } else {
                    // The flag is set before setTheme, so transitions overridden from here on run
                    // without animation.
                    shipAnimation = true
                    ThemeManager.setTheme(this, ThemeManager.defaultTheme)
                }
            }
        }
        val context = this
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(context, 2)
        // The span count 2 must match the GridLayoutManager above, and the 14dp spacing is
        // converted to pixels.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                Utility.dpToPx(
                    context,
                    14f
                ), true
            )
        )
        adapter = ThemeListAdapter(context)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadMoreListener(this)
        // page starts at 1, so this first call loads the first page and replaces the list.
        getAppTheme()
    }



    override fun getLayoutResID(): Int {
        return R.layout.activity_setting_theme
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }


    /**
     * The next page to request, shared by getAppTheme, onRefresh, onLoadMore and onError, with 10
     * themes per page.
     */
    var page = 1
    fun getAppTheme() {
        // The request runs on the computation scheduler, and results arrive on the main thread, so
        // onNext and onError can touch views directly.
        DataInvokeUtil.getLanmeLorApi()
            .getTheme(page, 10)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(jsonObject: JSONObject) {

                    // Re-enables the gestures that onRefresh or onLoadMore disabled and stops the
                    // refresh spinner, whatever the response's state.
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()

                    // When state is false or data is absent, the list is left unchanged and only
                    // the loading view below is hidden.
                    if (jsonObject.optBoolean("state")) {
                        val data = jsonObject.optJSONObject("data")
                        if (data != null) {
                            val jsonArray = data.optJSONArray("meta")
                            if (jsonArray != null) {
                                val list: List<ThemeMeta> = Gson().fromJson(
                                    jsonArray.toString(),
                                    MetaListType().type
                                )
                                // Page 1 replaces the list, so a pull-to-refresh discards earlier
                                // pages, and later pages append.
                                if (page == 1) {
                                    adapter?.setList(list)
                                } else {
                                    adapter?.addList(list)
                                }
                            }

                            val paging = data.optJSONObject("paging")
                            if (paging != null) {
                                val currentPage = paging.optInt("currentPage")
                                val lastPage = paging.optInt("lastPage")
                                // optInt yields 0 for missing keys. For example, currentPage 3 and
                                // lastPage 3 show the no-more-data footer, and 2 of 3 just ends
                                // this load. A paging object lacking both fields also counts as
                                // the last page.
                                if (currentPage == lastPage) {
                                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                                } else {
                                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                                }
                            }

                        }
                    }
                    // The first-load indicator is hidden after any response, successful or not.
                    findViewById<View>(R.id.mLoadingView).visibility = View.GONE

                }

                // On failure the page number is rolled back, so the next load-more asks for the
                // failed page again.
                override fun onError(e: Throwable) {
                    findViewById<View>(R.id.mLoadingView).visibility = View.GONE

                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    // The page never drops below 1. A failed page 3 leaves page at 2, and a failed
                    // page 1 leaves it at 1.
                    if (page > 1) page--
                }

                override fun onComplete() {}
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Disabling both gestures keeps a second request from overlapping this one until onNext or
        // onError re-enables them.
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        getAppTheme()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request, and onError undoes it if the load fails.
        page += 1
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        getAppTheme()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001, which the adapter uses to open a theme's detail, combined with
        // result code 1000, updates the selection.
        if(requestCode==1001&&resultCode==1000){
            findViewById<TextView>(R.id.restore).setTextColor(
                DefaultBgUtil.getTintColor(
                    this
                )
            )
            // A null stored theme leaves currentId null, so no item is marked.
            adapter?.currentId = MMKV.defaultMMKV().decodeParcelable(
                "IN_USE_THEME",
                ThemeMeta::class.java
            )?.id
            // A full rebind is needed because both the previously marked item and the newly marked
            // one change their selectedTag.
            adapter?.notifyDataSetChanged()
        }
    }

    // Restoring the default theme suppresses the transition animation
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        if(shipAnimation){
            super.overridePendingTransition(0, 0)
        }else{
            super.overridePendingTransition(enterAnim, exitAnim)
        }
    }
}
