/*
 * Shows one catalog's detail screen: a header with the catalog's name, description, logo and
 * blurred background, above a two-column grid of its videos with pull-to-refresh and load-more.
 * onCreate reads the catalog from the intent, positions the header views, wires the refresh layout
 * and adapter, then starts getDetail and getData, whose responses may arrive in either order. Both
 * requests run on a computation thread and deliver on the main thread, and their subscriptions go
 * into one CompositeDisposable that is cleared in onDestroy. pageNum is shared state: onRefresh
 * resets it, onLoadMore raises it, a failed list request lowers it, and success reads it to decide
 * between replacing and appending.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalog
import com.fenralia.app.newsmodule.fragment.ugc.view.ExpandableTextView
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class LiteAvHotDetailActivity: SwipeBackFragmentActivity() , OnRefreshLoadMoreListener {
    /**
     * One-based page index sent with every list request; success treats page 1 as a fresh list.
     */
    var pageNum = 1
    var pageSize = 20
    var catalog :CmsCatalog? = null
    var loadingLayout: View? = null
    var url = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F57d7abcf2070b.jpg&refer=http%3A%2F%2Fpic1.win4000.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1633766387&t=7be409ecb18b272949b6f2fbad83a1a4"
    /**
     * Assigned in onCreate before getData is first called; success reads it, so no list request
     * may complete before onCreate has run.
     */
    private lateinit var contentAdapter :LiteAvListAdapter2
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Clearing disposes pending requests so their callbacks don't touch views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    public override fun getLayoutResID(): Int {
        return R.layout.activity_liteav_hot_detail
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, catalog stays null and both requests are sent with a null id.
        catalog = intent?.extras?.getParcelable<CmsCatalog>("CMS_CATALOG")
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // With no system-window fitting and a transparent status bar, content draws under the
        // status bar, so the back button is pushed down by its height.
        var params = findViewById<ImageView>(R.id.back).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(this)
        findViewById<ImageView>(R.id.back).layoutParams = params

        // Posted so it runs after layout, when back.bottom is measured; for example, back.bottom
        // 120 px plus a dimen6 of 18 px gives the logo a top margin of 138 px.
        findViewById<ImageView>(R.id.back).post {
            val params1 = findViewById<CornerBlurView>(R.id.logo).layoutParams as ConstraintLayout.LayoutParams
            params1.topMargin = findViewById<ImageView>(R.id.back).bottom + resources.getDimensionPixelSize(R.dimen.dimen6)
            findViewById<CornerBlurView>(R.id.logo).layoutParams = params1
        }

        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this,2)
        // The decoration is given the same span count, 2, as the grid layout manager.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(GridSpacingItemDecoration(2,resources.getDimensionPixelSize(R.dimen.dimen10),true))
        contentAdapter = LiteAvListAdapter2(this)
        // The adapter receives the catalog id before any data is added.
        contentAdapter.catalogId = catalog?.id
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = contentAdapter
        loadingLayout = findViewById(R.id.mLoadingView)
        getDetail()
        getData()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; if it fails, onError rolls the number
        // back.
        pageNum ++
        getData ()
    }

    private fun rendColor(bitmap: Bitmap) {
        Palette.from(bitmap).maximumColorCount(10).generate { palette: Palette? ->
            if (palette == null) return@generate
            val s = palette?.dominantSwatch;
            var s1 = palette?.vibrantSwatch;
            val s2 = palette?.darkVibrantSwatch;
            val s3 = palette?.lightVibrantSwatch;
            val s4 = palette?.mutedSwatch;
            val s5 = palette?.darkMutedSwatch;
            val s6 = palette?.lightMutedSwatch;
            // Prefer vibrant, then muted, then light muted
            if (s1 == null ) s1 = if (s4 == null ) s6 else s4

           // Only when one of the preferred swatches exists is the refresh header recoloured;
           // otherwise its background is left as is.
           if (s1 != null) {
                val rgb = s1.rgb
             findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.mRefreshLayout).setHeaderBackgroundColor(rgb);
            }
       }
    }

    private fun getDetail() {
        DataInvokeUtil.getLanmeLorApi().getCmsCatalogById(catalog?.id)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<JSONObject>{
                override fun onSubscribe(d: Disposable) {disposables.add(d)};
                override fun onNext(t: JSONObject) {
                        // Header fields are filled only when the response's state flag is true; on
                        // any other result they stay as laid out.
                        if(t.optBoolean("state")){
                            val data = t.optJSONObject("data")
                            data?.apply {
                                findViewById<TextView>(R.id.titleText).text = data.optString("name")
                                findViewById<ExpandableTextView>(R.id.summary).text = data.optString("metaDescription")
                                val logo = data.optString("imagePath")
                                // The logo view is loaded even with an empty path; the empty case
                                // also gets a solid dark title background instead of the blurred
                                // image.
                                findViewById<CornerBlurView>(R.id.logo).load(logo, true)
                                if (logo.isNotEmpty()){
                                    var holderIcon = AppFactoryGlobalConfig.getDefaultImageLoadDrawable ()
                                    // A blurred copy of the same logo image fills the background,
                                    // with the app's default drawable shown until it loads.
                                    Glide.with(this@LiteAvHotDetailActivity)
                                        .asBitmap()
                                        .load(logo)
                                        .apply(RequestOptions().transform(BlurTransformation(this@LiteAvHotDetailActivity)).placeholder(holderIcon))
                                        .into(findViewById<ImageView>(R.id.bgImage))
                                }else{
                                    findViewById<ConstraintLayout>(R.id.titleLayout).setBackgroundColor(Color.parseColor("#333333"))
                                }
                            }
                        }
                    // The loading view is hidden on every outcome, whether next, error or
                    // complete.
                    loadingLayout?.visibility = View.GONE
                }
                override fun onError(e: Throwable) {loadingLayout?.visibility = View.GONE}
                override fun onComplete() {loadingLayout?.visibility = View.GONE}
            })
    }


    private fun getData(){
        DataInvokeUtil.getLanmeLorApi().getMyVideoList(catalog?.id,null,null,pageNum,pageSize)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {disposables.add(d)}
                override fun onNext(t: JSONObject) {
                    // The raw response is parsed into an ArticleListData and handed to success,
                    // which owns the list and indicator updates.
                    val each = ArticleListData()
                    each.readFromJson(t)
                    success(each)
                }

                // Errors end the refresh or load-more indicator as failed.
                override fun onError(e: Throwable) {
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh(false)
                    findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                    // Never drops below 1; for example, a failed load-more that moved from page 2
                    // to 3 returns to 2, while a failed refresh stays at 1.
                    if (pageNum > 1) pageNum--
                }

                // Nothing to do here, because success already finishes the indicators when data
                // arrives.
                override fun onComplete() {
                }
            })
    }

    fun success(data: ArticleListData?) {
            // Refresh and load-more are re-enabled and both indicators finished, since only one of
            // them is active at a time.
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
            data?.apply {
                // A page-1 result replaces the list, so a refresh doesn't duplicate items; later
                // pages append, e.g. page 2 adds its 20 items after page 1's.
                if (pageNum == 1) {
                    contentAdapter.data.clear()
                }
                contentAdapter.pageIndex = pageNum
                contentAdapter.addData(articleList)
                // When the response reports no more pages, load-more is switched off until a
                // refresh resets it.
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(!haveMore())
            }
    }

    /**
     * Together with the transparent status bar below, this lets the header image extend under the
     * status bar.
     */
    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }
}
