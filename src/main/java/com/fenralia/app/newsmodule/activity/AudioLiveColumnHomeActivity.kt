/*
 * Shows the home screen of an audio live programme with a collapsing header and three tabs: intro,
 * programme list and recommendations. onCreate binds the views, then initData reads the intent
 * extras, builds the share popup and sizes the title bar background, and hands the programme to
 * changeProgramToUpdateUI. That method fills the header, rebuilds the tab fragments and requests
 * the article detail, whose parsed meta replaces programArticleItem and is pushed to the intro
 * fragment. An app bar offset listener fades the title bar in as the header collapses, swaps the
 * icon colours and status-bar mode, and turns pull-to-refresh on only when the header is fully
 * expanded.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveColumnHomeIntroFragment
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveColumnHomeProgrammeListFragment
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveColumnHomeRecommendListFragment
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.util.ClickUtils
import com.fenralia.app.util.DataUtils
import com.utils.DisplayUtil

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements IChangeProgram and is passed as `this` to the recommend list fragment, so
 * changeProgramToUpdateUI is the entry point for switching the programme shown on this screen.
 */
class AudioLiveColumnHomeActivity : BaseBackActivity(), View.OnClickListener,
    IChangeProgram {
    private var tv_title: TextView? = null
    private var tv_top_title: TextView? = null
    private var iv_top_bg: ImageView? = null
    private var view_titlebar_bg: View? = null
    private var iv_logo: CornerBlurView? = null
    private var toolbar: Toolbar? = null
    private var iv_back: ImageView? = null
    private var iv_share: ImageView? = null
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    private var slidingTabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private var mTitleStr: String? = null
    private var programArticleItem: ArticleItem? = null
    private var programCatalogItem: CatalogItem? = null
    /**
     * Parallel to mFragments: the title at index i labels the fragment at index i. Both lists are
     * cleared and refilled together in initFragment.
     */
    private val mTitles = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()
    private var mAdapter: CatalogContentFragmentAdapter? = null
    /**
     * Index of the selected tab. onPageSelected updates it, onSaveInstanceState saves it, and
     * initData restores it before initFragment runs.
     */
    private var mCurrentPosition = 0
    var shareGridDataUtil: ShareGridDataUtil? = null
    var sharePopGridWindow: SharePopGridWindow? = null

    /**
     * Collects the subscription created by getNewsDetail.
     */
    val compositeDisposable = CompositeDisposable()
    override fun getLayoutResID(): Int {
        return R.layout.activity_program_home
    }

    /**
     * initView must run first because initData and changeProgramToUpdateUI write to the bound
     * views. initListener comes last so the offset listener sees views and fragments that already
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData(savedInstanceState)
        initListener()
    }

    fun initView() {
        view_titlebar_bg = findViewById(R.id.view_titlebar_bg)
        toolbar = findViewById(R.id.titleLayout)
        tv_top_title = findViewById(R.id.tv_top_title)
        iv_back = findViewById(R.id.iv_back)
        iv_share = findViewById(R.id.iv_share)
        iv_logo = findViewById(R.id.iv_logo)
        tv_title = findViewById(R.id.tv_title)
        iv_top_bg = findViewById(R.id.iv_top_bg)
        appBarLayout = findViewById(R.id.appBarLayout)
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
        slidingTabLayout = findViewById(R.id.slidingTabLayout)
        viewPager = findViewById(R.id.viewPager)
    }

    private fun initData(savedInstanceState: Bundle?) {
        // Registering an already registered subscriber makes EventBus throw, so the check keeps a
        // second call harmless. onDestroy unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt("currentTabPosition", 0)
        }
        mTitleStr = intent.getStringExtra("title")
        programArticleItem = intent.getParcelableExtra("data")
        // The extra is read as a plain Parcelable and then cast. A missing extra gives null, and
        // the nullable cast lets that null through.
        programCatalogItem = intent.getParcelableExtra<Parcelable>("catalogItem") as CatalogItem?
        initShare()
        // The header draws under the status bar, because getFitSystemWindow returns false. The
        // title bar background therefore needs the status bar height plus the 42dp bar.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this@AudioLiveColumnHomeActivity)
        // Throws if the view or its layout params are missing. For example, a 72px status bar plus
        // 42dp at density 3 (126px) gives a height of 198px.
        val layoutParams = view_titlebar_bg?.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        (layoutParams as ConstraintLayout.LayoutParams).height =
            statusBarHeight + DisplayUtil.dip2px(this@AudioLiveColumnHomeActivity, 42f)
        // Assigning the params back triggers a layout pass, so the new height is applied.
        view_titlebar_bg?.layoutParams = layoutParams

        // Reads the same "data" extra that was stored in programArticleItem above, so the first UI
        // build uses the intent's item.
        changeProgramToUpdateUI(intent.getParcelableExtra("data"))
    }

    /**
     * Replaces the current item, then refreshes both title views and the logo. The logo's second
     * argument is 10dp converted to pixels. initFragment then recreates all three tabs for the new
     * item, and getNewsDetail fetches the fuller detail.
     */
    override fun changeProgramToUpdateUI(articleItem: ArticleItem?) {
        programArticleItem = articleItem
        tv_top_title?.text = programArticleItem?.title
        iv_logo?.load(
            programArticleItem?.logo,
            DisplayUtil.dip2px(this@AudioLiveColumnHomeActivity, 10f)
        )
        tv_title?.text = programArticleItem?.title
        //初始化fragment
        initFragment()
        //重新获取详情刷新简介
        getNewsDetail()
    }

    private fun initListener() {
        iv_back?.setOnClickListener(this)
        iv_share?.setOnClickListener(this)
        // 折叠区域可滚动的高度，首次回调时测量
        val yOff = intArrayOf(0)
        // Posting defers attaching the listener until after layout, so measuredHeight and height
        // are non-zero when the first callback measures them.
        collapsingToolbarLayout?.post {
            appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (yOff[0] <= 0 && collapsingToolbarLayout != null && toolbar != null) {
                    // The scroll range is the collapsing layout's height minus the toolbar height;
                    // for example, 600 - 150 = 450px. The value is kept after the first callback
                    // that produces a positive result.
                    yOff[0] = collapsingToolbarLayout!!.measuredHeight - toolbar!!.height
                }
                // verticalOffset is 0 when expanded and negative while collapsing. This branch
                // handles the fully collapsed state. If yOff stays 0, every callback lands here,
                // so the division below never sees a zero divisor.
                if (Math.abs(verticalOffset) >= yOff[0]) {
                    Log.d("APPTAG", "verticalOffset:$verticalOffset,,,yOff[0]:" + yOff[0] + ",,,alpha:1")
                    //修改标题栏显示效果
                    view_titlebar_bg!!.alpha = 1f
                    if (tv_top_title != null) {
                        tv_top_title!!.alpha = 1f
                    }
                    findViewById<RelativeLayout>(R.id.rlayout_tab).setBackgroundResource(R.color.white)
                    if (iv_back != null) {
                        iv_back!!.setImageResource(R.drawable.icon_program_home_back_gray)
                    }
                    val color = Color.parseColor("#666666")
                    var unwrapDrawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_program_home_share, null)
                    // mutate() gives this drawable its own state, so the grey tint does not change
                    // other users of the same share icon resource.
                    unwrapDrawable = unwrapDrawable?.mutate()
                    unwrapDrawable = Utility.tintDrawable(color, unwrapDrawable)
                    if (iv_share != null) {
                        iv_share!!.setImageDrawable(unwrapDrawable)
                    }
                    StatusBarUtil.setLightMode(this@AudioLiveColumnHomeActivity)
                    // Pull-to-refresh in the list tabs is turned off unless the header is fully
                    // expanded.
                    setEnableRefresh(false)
                } else {
                    findViewById<RelativeLayout>(R.id.rlayout_tab).setBackgroundResource(R.drawable.shape_user_home_tab_bg)
                    // Fade ratio between 0 and 1. For example, an offset of -225 over a range of
                    // 450 gives alpha 0.5 for both the title bar background and the top title.
                    val alpha = Math.abs(1.0f * verticalOffset / yOff[0])
                    view_titlebar_bg!!.alpha = alpha
                    if (tv_top_title != null) {
                        tv_top_title!!.alpha = alpha
                    }
                    Log.d("APPTAG", "verticalOffset:$verticalOffset,,,yOff[0]:" + yOff[0] + ",,,rate:" + alpha)
                    // An alpha of 0 means the header is fully expanded. The icons go white over
                    // the header image, the status bar goes dark and refresh is re-enabled. Any
                    // partial collapse uses the grey icons of the collapsed state.
                    if (DataUtils.isFloatEquals(alpha, 0f)) {
                        if (iv_back != null) {
                            iv_back!!.setImageResource(R.drawable.icon_program_home_back_white)
                        }
                        if (iv_share != null) {
                            iv_share!!.setImageResource(R.drawable.icon_program_home_share)
                        }
                        StatusBarUtil.setDarkMode(this@AudioLiveColumnHomeActivity)
                        setEnableRefresh(true)
                    } else {
                        if (iv_back != null) {
                            iv_back!!.setImageResource(R.drawable.icon_program_home_back_gray)
                        }
                        val color = Color.parseColor("#666666")
                        var unwrapDrawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_program_home_share, null)
                        unwrapDrawable = unwrapDrawable?.mutate()
                        unwrapDrawable = Utility.tintDrawable(color, unwrapDrawable)
                        if (iv_share != null) {
                            iv_share!!.setImageDrawable(unwrapDrawable)
                        }
                        StatusBarUtil.setLightMode(this@AudioLiveColumnHomeActivity)
                        setEnableRefresh(false)
                    }
                }
            })
        }
    }

    /**
     * 是否允许下拉刷新
     */
    fun setEnableRefresh(isEnableRefresh: Boolean) {
        // Only the programme list and recommend list fragments take the flag. The intro fragment
        // is skipped.
        if (mFragments != null) {
            for (fragment in mFragments) {
                if (fragment is AudioLiveColumnHomeProgrammeListFragment) {
                    fragment.setEnableRefresh(isEnableRefresh)
                } else if (fragment is AudioLiveColumnHomeRecommendListFragment) {
                    fragment.setEnableRefresh(isEnableRefresh)
                }
            }
        }
    }

    override fun onClick(v: View) {
        ClickUtils.delayClickable(v)
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_share -> {
                // The popup exists only after initShare, which initData calls.
                if (sharePopGridWindow != null) {
                    sharePopGridWindow!!.show(this)
                }
            }
        }
    }

    /**
     * Creates the share helper and popup, then wires grid clicks through ShareGridClickUtil with
     * the clicked position. The base grid data is filled before it is handed to the popup adapter.
     */
    protected fun initShare() {
        shareGridDataUtil = SBShareUtils()
        sharePopGridWindow = SharePopGridWindow(this@AudioLiveColumnHomeActivity)
        if (sharePopGridWindow != null) {
            sharePopGridWindow!!.setShareGirdListener { parent, view, position, id ->
                if (programArticleItem != null) {
                    ShareGridClickUtil.ShareGridClickHandle(
                        shareGridDataUtil,
                        position,
                        programArticleItem!!,
                        CatalogItem(),
                        this@AudioLiveColumnHomeActivity,
                        null
                    )
                }
            }
        }
        if (shareGridDataUtil != null) {
            shareGridDataUtil!!.initBaseShareGridData(this@AudioLiveColumnHomeActivity)
        }
        if (sharePopGridWindow != null) {
            sharePopGridWindow!!.setShareGridAdaptorData(shareGridDataUtil?.BaseShareGridData)
        }
    }

    /**
     *初始化fragment
     */
    fun initFragment() {
        // Runs on every changeProgramToUpdateUI, so it discards the previous tabs and builds three
        // new fragments from the current programArticleItem.
        if (viewPager != null) {
            viewPager!!.visibility = View.VISIBLE
        }
        mTitles.clear()
        mFragments.clear()
        val introLabel: String = getString(R.string.program_home_tab_jianjie)
        mTitles.add(introLabel)
        mFragments.add(
            AudioLiveColumnHomeIntroFragment.newInstance(
                introLabel,
                programArticleItem
            )
        )
        var viewLabel = getString(R.string.program_home_tab_jiemu)
        mTitles.add(viewLabel)
        mFragments.add(
            AudioLiveColumnHomeProgrammeListFragment.newInstance(
                viewLabel,
                programArticleItem
            )
        )
        viewLabel = getString(R.string.program_home_tab_tuijian)
        mTitles.add(viewLabel)
        mFragments.add(
            AudioLiveColumnHomeRecommendListFragment.newInstance(
                viewLabel,
                programArticleItem,
                programCatalogItem,
                this
            )
        )
        // The anonymous subclass supplies tab titles by index from mTitles. The tab layout reads
        // them after setViewPager.
        mAdapter = object : CatalogContentFragmentAdapter(supportFragmentManager, mFragments) {
            override fun getPageTitle(position: Int): CharSequence? {
                return mTitles[position]
            }
        }
        mAdapter!!.needDestory = false
        viewPager!!.adapter = mAdapter
        slidingTabLayout!!.setViewPager(viewPager)
        if (viewPager != null) {
            viewPager!!.addOnPageChangeListener(onPageChangeListener)
        }
        // Always true, because three titles are added above. It selects index 1, the programme
        // list tab, and overrides any position restored in initData.
        if (mTitles.size > 1) {
            mCurrentPosition = 1
            if (viewPager != null) {
                viewPager!!.currentItem = mCurrentPosition
            }

            //首次加载，修复第二个tab不回调choosed()
            if (viewPager != null) {
                viewPager!!.post {
                    // The index checks keep the call safe if the lists were rebuilt before this
                    // posted block runs.
                    if (mFragments != null && mFragments.size > 0 && mFragments.size > mCurrentPosition && mFragments[mCurrentPosition] is INaviateState) {
                        (mFragments[mCurrentPosition] as INaviateState).choosed()
                    }
                }
            }
        }
    }

    val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Records the new tab and calls choosed() on its fragment when that fragment implements
        // INaviateState.
        override fun onPageSelected(position: Int) {
            mCurrentPosition = position
            if (mFragments != null && mFragments.size > 0 && mFragments.size > position && mFragments[position] is INaviateState) {
                (mFragments[position] as INaviateState).choosed()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Undoes what initFragment and initData registered: the page listener and the EventBus
     * subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewPager != null) {
            viewPager!!.removeOnPageChangeListener(onPageChangeListener)
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        // 0 is the fully transparent ARGB colour, so the header image shows behind the status bar.
        return 0
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so the value is in the bundle, and initData reads it back under the
        // same key.
        outState.putInt("currentTabPosition", mCurrentPosition) //记录当前TAB
        super.onSaveInstanceState(outState)
    }

    /**
     * 获取新闻详情
     */
    fun getNewsDetail() {
        // A missing id or catalog becomes an empty string and the request is still sent. The third
        // argument is always "0".
        val nid: String = programArticleItem?.id?.toString() ?: ""
        val catalogId: String = programCatalogItem?.catid ?: ""
        val apiService = DataInvokeUtil.getLanmeLorApi()
        val observable = apiService.getArticleByIdWidthNidV2(nid, catalogId, "0")
        observable
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ jsonObject ->
                if (isFinishing()) {
                    return@subscribe
                }
                // The item is replaced only when "state" is true and data.meta exists. Otherwise
                // the intro fragment is still refreshed with the existing item.
                if (jsonObject.optBoolean("state")) {
                    var metaObject: JSONObject? = null
                    val dataObject: JSONObject? = jsonObject.optJSONObject("data")
                    if (dataObject != null) {
                        metaObject = dataObject.optJSONObject("meta")
                    }
                    if (metaObject != null) {
                        programArticleItem =
                            ArticleItem.parse(metaObject.toString())
                    }
                    // Only the intro fragment receives the detail. The list fragments keep the
                    // item they were created with.
                    if (mFragments != null) {
                        for (fr in mFragments) {
                            if (fr is AudioLiveColumnHomeIntroFragment) {
                                fr.updateUI(programArticleItem)
                            }
                        }
                    }
                }
            }, { throwable -> if (isFinishing()) {} }, {
            }, { disposable -> compositeDisposable.add(disposable) })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?, articleItem: ArticleItem?, catalogItem: CatalogItem? = null) {
            // A null context does nothing. The extra keys written here match the ones initData
            // reads: "title", "data" and "catalogItem".
            if (context == null) return
            val intent = Intent(context, AudioLiveColumnHomeActivity::class.java)
            intent.putExtra("title", articleItem?.title)
            intent.putExtra("data", articleItem)
            intent.putExtra("catalogItem", catalogItem)
            context.startActivity(intent)
        }
    }
}
