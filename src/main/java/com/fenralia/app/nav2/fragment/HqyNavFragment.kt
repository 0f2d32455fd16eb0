/*
 * Base fragment for navigation channels. It builds a root layout with an optional toolbar stub and
 * a content stub filled from layoutResID, then pads or offsets the content below the status bar
 * and toolbar. A bit set of scroll-range flags is kept, and every change is pushed to registered
 * IScrollerRangeChangeListener objects through an inner Observable. It also colours the top
 * background and refresh header from the channel's Navigate config, manages a floating button
 * group, and uses EventBus to show an ad dialog for the selected channel and to clear toolbar
 * points on logout. EventBus registration happens in onCreateView and is undone in onDestroy.
 */
package com.fenralia.app.nav2.fragment

import android.database.Observable
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.admode.IAdResults
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.eventbus.utils.NavigateAdUtils
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.scroller.IScrollerRangeChangeObserver
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * TRANSBG (1) and SECONDFLOOR (2) are separate bits, so they can be combined with or in
 * scrollerFlags; NONE means no bit set.
 */
const val NONE = 0

const val TRANSBG = 1

const val SECONDFLOOR = 1 shl 1

/**
 * These scroll constants are plain sequential values 0 to 2, not distinct bits.
 */
const val FLAG_SCROLL_INIT = 0

const val FLAG_SCROLL_TOP = 1

const val FLAG_SCROLL_POSITION = 2

/**
 * A zero flag cannot be tested by masking, so it matches only when no bit is set. For example,
 * hasFlag(0, 0) is true and hasFlag(2, 0) is false, while hasFlag(3, 2) is true because 3 and 2 is
 * 2.
 */
fun hasFlag(scrollFlags: Int, flag: Int): Boolean {
    if (flag == 0) {
        return scrollFlags == flag
    }
    return (scrollFlags and flag) != 0
}

abstract class HqyNavFragment : BaseFragment(), INaviateState, Handler.Callback, IListItemScroller,
    IScrollerRangeChangeObserver, ICMP26Holder {
    /**
     * Bundle key under which saveInstanceArguments is stored in onSaveInstanceState and read back
     * in onCreate.
     */
    @JvmField
    val SaveArgs = "SaveArgs"
    var when_toolbar_noshow: Boolean = false
    /**
     * Bound to the main looper with this fragment as callback; handleMessage returns false, so
     * only posted runnables do any work.
     */
    protected var handler: Handler

    /**
     * 滚动范围标志位
     */
    private var scrollerFlags: Int = 0
    /**
     * Disposed in onDestroy; after that RxJava disposes anything added to it immediately.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    @JvmField
    var floatButtonGroup: FloatButtonGroup? = null

    /**
     * On KitKat and later the top padding is status bar plus action bar height, so content starts
     * below a translucent status bar; older versions use the action bar height alone. Start, end
     * and bottom padding are kept.
     */
    fun appfacFit(it: View) {
        val actionBarHeight = it.context.resources
            .getDimensionPixelOffset(R.dimen.top_action_bar_height)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var statusBarHeight = ViewUtils.getStatusBarHeight(it.context.resources)
            it.setPaddingRelative(
                it.paddingStart,
                statusBarHeight + actionBarHeight,
                it.paddingEnd,
                it.paddingBottom
            )
        } else {
            it.setPaddingRelative(
                it.paddingStart,
                actionBarHeight,
                it.paddingEnd,
                it.paddingBottom
            )
        }
    }

    /**
     * 设置flag并通知所有监听者，flag未变化则不通知
     */
    protected fun setScrollerFlag(flag: Int) {
        // Replaces the whole bit set rather than adding to it, because `and 0` clears every bit
        // first; for example, flags 3 followed by setScrollerFlag(2) leave 2. Listeners are
        // notified only when the value actually changes.
        if (scrollerFlags == flag) {
            return
        }
        scrollerFlags = scrollerFlags and 0 or flag
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun addScrollerFlag(flag: Int) {
        /*if flag exits in scrollerflag,do return*/if (hasScrollerFlag(flag)) {
            return
        }
        scrollerFlags = scrollerFlags or flag
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun removeScrollerFlag(flag: Int) {
        val origin = scrollerFlags
        // Clears only the given bits; for example, 3 with flag 1 becomes 2, while 2 with flag 1
        // stays 2 and sends no notification.
        val after = origin and flag.inv()
        //不存在flag,则不通知滚动
        if (after == origin) {
            return
        }
        scrollerFlags = after
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun hasScrollerFlag(flag: Int): Boolean {
        // The infix and is evaluated before !=, so this reads (flag and scrollerFlags) != 0: true
        // if any bit of flag is set.
        return flag and scrollerFlags != 0
    }

    protected open fun setRelayContentViewPadding() {
        if (realyContentView != null) {
            realyContentView!!.setBackgroundColor(Color.TRANSPARENT)
            // If the toolbar has not been measured yet, the padding below is computed with height
            // 0. This pre-draw listener re-runs the method once the toolbar has a real height, and
            // removes itself after that single run.
            if (getToolbarLayoutHeight() == 0 && showToolBar) {
                val llp = toolbar?.viewTreeObserver
                llp?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }

                })
            }
            if (showToolBar) {
                if (Build.VERSION.SDK_INT >= 19) {
                    val statusBarHeight =
                        ViewUtils.getStatusBarHeight(realyContentView!!.context.resources)
                    val paddingStart = realyContentView!!.paddingStart
                    val paddingEnd = realyContentView!!.paddingEnd
                    val paddingBottom = realyContentView!!.paddingBottom
                    // Worked case: status bar 72 px and toolbar container 144 px give a top
                    // padding of 216 px. Note that toolbar?.container!! throws if the toolbar or
                    // its container is missing while showToolBar is true.
                    realyContentView!!.setPaddingRelative(
                        paddingStart,
                        statusBarHeight + toolbar?.container!!.height,
                        paddingEnd,
                        paddingBottom
                    )
                    Log.d(
                        TAG, "SecondNav 2左：" + realyContentView!!.paddingStart + " 上:" +
                                realyContentView!!.paddingTop + " 右:" + realyContentView!!.paddingEnd
                                + " 下" + realyContentView!!.paddingBottom +
                                "  toolbarLayoutHeight: " + getToolbarLayoutHeight()
                    )
                } else {
                    val paddingStart = realyContentView!!.paddingStart
                    val paddingEnd = realyContentView!!.paddingEnd
                    val paddingBottom = realyContentView!!.paddingBottom
                    realyContentView!!.setPaddingRelative(
                        paddingStart, toolbar?.container!!.height,
                        paddingEnd, paddingBottom
                    )
                    Log.d(
                        TAG, "SecondNav 1左：" + realyContentView!!.paddingStart + " 上:" +
                                realyContentView!!.paddingTop + " 右:" + realyContentView!!.paddingEnd
                                + " 下" + realyContentView!!.paddingBottom
                    )
                }
            }
        }
    }

    var cmp26Flag: Boolean = false

    init {
        // Runs before any lifecycle callback, so handler is always available, including for the
        // delayed ad runnable.
        handler = Handler(Looper.getMainLooper(), this)
        Log.w(TAG, javaClass.getSimpleName() + "init")
    }

    override fun addCMP26Flag() {
        this.cmp26Flag = true
    }

    override fun removeCMP26Flag() {
        this.cmp26Flag = false
    }

    override fun hasCMP26(): Boolean {
        return this.cmp26Flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only the bundle stored under SaveArgs is restored; fragmentArguments themselves are
            // not touched here.
            saveInstanceArguments = savedInstanceState.getBundle(SaveArgs)
        }
    }

    /**
     * Returns 0 when the toolbar or its container is missing, and also before the first layout
     * pass; callers treat 0 as "not measured yet".
     */
    fun getToolbarLayoutHeight(): Int {
        if (toolbar == null) {
            Log.d(TAG, "toolbar is null ")
            return 0
        }
        if (toolbar!!.container == null) {
            Log.d(TAG, "toolbar container is null ")
            return 0
        }
        return toolbar!!.container!!.height
    }

    var showToolBar: Boolean = false
    open var navigate: Navigate? = null
    @JvmField
    var navigateIndex: Int = 0
    open var nid: String? = null

    /*********填充类容的layout  */
    var realyContentView: ViewGroup? = null
    var top_back_ground: ImageView? = null

    var toolBarBgContainer: ViewGroup? = null
    var toolbar: HqySbToolBar? = null
    @JvmField
    var hadChoosed = false

    /*
     * 保存当前fragment的arguments，随实例状态保存和恢复
     */
    @JvmField
    var saveInstanceArguments: Bundle? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags the root with this fragment under R.id.topLevelNav, so code holding only the view
        // can find its owning fragment.
        view.setTag(R.id.topLevelNav, this)
        if (this.view != null) {
            // The content description combines the navigate index, the class name and the current
            // time, so each creation gets a distinct label.
            this.view!!.contentDescription =
                "index:" + navigateIndex + "+  " + javaClass.simpleName + Calendar.getInstance().time
        }
        // Fragments hosted under an ISecondFragment root get a transparent root so the parent's
        // background shows through; all others get white.
        if (rootFragment is ISecondFragment) {
            if (mRootView != null) mRootView!!.setBackgroundColor(Color.TRANSPARENT)
        } else {
            if (mRootView != null) mRootView!!.setBackgroundColor(Color.WHITE)
        }
        top_back_ground = view.findViewById<View>(R.id.top_back_ground) as ImageView?

        if (when_toolbar_noshow && needSetRealContentMargin()) {
            if (realyContentView != null) {
                realyContentView!!.setBackgroundColor(Color.WHITE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    var statusBarHeight = ViewUtils.getStatusBarHeight(view.context.resources)
                    val layoutParams = realyContentView!!.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.topMargin = statusBarHeight
                        realyContentView!!.requestLayout()
                    }
                }
            }
        }
    }

    open fun setTopBackground(navBarBackground: NavBarBackground) {
        Log.i("mmm", "setTopBackground: " + navBarBackground.type)
        setTopBackground2(navBarBackground)
    }


    open fun setTopBackground2(navBarBackground: NavBarBackground) {
        // Type "1" is a solid colour; any other type is treated as an image URL. In both cases the
        // strip height is status bar plus toolbar height.
        if (navBarBackground.type == "1") {
            try {/*
                                 * 纯色
                                 */
                if (currentCmp26() == false) {
                    // parseColor throws on a malformed colour string; the surrounding catch then
                    // also skips the padding and height update.
                    top_back_ground?.setBackgroundColor(Color.parseColor(navBarBackground.color))
                    top_back_ground?.setImageDrawable(null)
                }
                val statusBarHeight = ViewUtils.getStatusBarHeight(mRootView!!.context.resources)
                top_back_ground?.setPaddingRelative(0, statusBarHeight, 0, 0)
                val totalHeight = statusBarHeight + getToolbarLayoutHeight()
                val layoutParams = top_back_ground?.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = totalHeight
                }
                top_back_ground?.requestLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            /**
             * 背景图片
             */
            val totalHeight = ViewUtils.getStatusBarHeight(mRootView!!.context.resources) +
                    getToolbarLayoutHeight()

            val layoutParams = top_back_ground?.layoutParams
            if (layoutParams != null) {
                layoutParams.height = totalHeight
            }
            top_back_ground?.setPaddingRelative(0, 0, 0, 0)
            top_back_ground?.requestLayout()
            if (top_back_ground != null) {
                // submit() loads into a detached target rather than this view, so the listener
                // must set the image itself.
                Glide.with(this).load(navBarBackground.img)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true marks the failure as handled, so the existing
                            // background stays as it is.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Posted to the main-thread handler because view changes must happen
                            // on the UI thread; currentCmp26 is checked when the post runs, not
                            // when the load finishes.
                            handler.post {
                                if (currentCmp26() == false) {
                                    top_back_ground?.setBackgroundColor(Color.WHITE)
                                    top_back_ground?.setImageDrawable(resource)
                                }
                            }
                            return false
                        }
                    }).submit()
            }
        }
    }

    /**
     * 按当前频道的顶部背景重新设置背景及其高度
     */
    fun resetTopBackGroundHeight() {
        // Runs only when the toolbar is shown. It re-applies the channel's top background so the
        // height picks up the measured toolbar.
        if (showToolBar) {
            val background = navigate?.top_background
            if (background != null) setTopBackground(background)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The guard prevents a double registration, since onCreateView can run several times over
        // one fragment instance while onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A saved state takes priority over the original arguments as the source of the "navigate"
        // parcelable.
        if (savedInstanceState != null) {
            createBundle = savedInstanceState
        } else if (fragmentArguments != null) {
            createBundle = fragmentArguments
        }
        navigate = createBundle?.getParcelable("navigate")
        var layoutId = R.layout._newnavbasefragment_secondlevel
        val nav = navigate
        if (nav != null) {
            // A positive is_top_bar shows the toolbar, category "13" always hides it, and
            // when_toolbar_noshow is its opposite. With no Navigate both stay false, the
            // second-level layout is used, and the toolbar is never inflated.
            showToolBar = nav.is_top_bar > 0
            if ("13" == navigate?.category) {
                showToolBar = false
            }
            when_toolbar_noshow = showToolBar == false
            layoutId = R.layout._newnavbasefragment_toplevel
        }
        mRootView = inflater.inflate(layoutId, null) as ViewGroup
        if (showToolBar || when_toolbar_noshow) {
            val stubView = mRootView!!.findViewById<View>(R.id.toolbarStub) as ViewStub?
            stubView?.inflate()
            toolbar = mRootView?.findViewById<View>(R.id.mediacloudapp_toolbar) as HqySbToolBar?
            if (getToolbarLayoutHeight() == 0 && showToolBar) {
                val toolbar = toolbar
                if (toolbar != null && toolbar.viewTreeObserver != null) {
                    toolbar.viewTreeObserver.addOnPreDrawListener(
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                setRelayContentViewPadding()
                                resetTopBackGroundHeight()
                                this@HqyNavFragment.toolbar?.viewTreeObserver?.removeOnPreDrawListener(
                                    this
                                )
                                return true
                            }
                        }
                    )
                }
            }

            if (!showToolBar) stubView?.visibility = View.GONE
            navigate?.let {
                // The toolbar is populated even when hidden; the third argument tells it whether
                // it is actually shown.
                toolbar?.update(it, this, !when_toolbar_noshow)
                Log.d(TAG, "MMP toolbarLayoutHeight " + getToolbarLayoutHeight())
            }
        }
        // For category "13" the background container and the toolbar are both removed from layout.
        if ("13" == navigate?.category) {
            toolBarBgContainer =
                mRootView?.findViewById<View>(R.id.toolBarBgContainer) as ViewGroup?
            toolBarBgContainer?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }

        //填充c内容
        val realyRootStub = mRootView!!.findViewById<View>(R.id.navigateContentView) as ViewStub
        // layoutResID supplies the subclass content; realyContentView stays null when that
        // layout's root is not a ViewGroup, and every padding step then does nothing.
        realyRootStub.setLayoutResource(layoutResID)
        val realyRoot = realyRootStub.inflate()
        if (realyRoot is ViewGroup) realyContentView = realyRoot else realyContentView = null
        realyContentView?.setBackgroundColor(Color.TRANSPARENT)
        if (showToolBar) setRelayContentViewPadding()
        return mRootView
    }

    override fun dispatchScroller(): Boolean {
        return handleScroller()
    }

    override fun handleScroller(): Boolean {
        return false
    }

    protected fun initFloatWin(data: JSONObject?) {
        // Returns early without an Activity or once it is destroyed, since the button group is
        // built from requireActivity().
        if (activity == null || activity!!.isDestroyed) {
            return
        }
        if (floatButtonGroup == null) {
            floatButtonGroup = FloatButtonGroup(requireActivity())
        }
        // The group is attached only once. Later calls just pass new data, and after hideFloatWin
        // a new group is created and attached again.
        if (floatButtonGroup?.parent == null) {
            val margin = requireActivity().resources
                .getDimensionPixelSize(R.dimen.dime_twenty)
            val height = requireActivity().resources
                .getDimensionPixelSize(R.dimen.dime_60)
            val bottomMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.dimen50)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                height
            )
            // Places the group at the bottom end of a RelativeLayout root, lifted by dimen50 plus
            // dime_twenty and inset by dime_twenty at the sides. These params assume mRootView is
            // a RelativeLayout.
            layoutParams.alignWithParent = true
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.marginEnd = margin
            layoutParams.marginStart = margin
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin = bottomMargin + margin
            mRootView!!.addView(floatButtonGroup)
            floatButtonGroup?.layoutParams = layoutParams
        }
        floatButtonGroup?.setData(data)
    }

    fun hideFloatWin() {
        // Detaches, clears and drops the group, so haveFloat returns false and the next
        // initFloatWin builds a fresh one.
        if (floatButtonGroup?.parent != null) {
            (floatButtonGroup?.parent as ViewGroup).removeView(floatButtonGroup)
            floatButtonGroup?.clear()
            floatButtonGroup = null
        }
    }

    fun setFloatWinVisible(visible: Int) {
        if (floatButtonGroup != null) {
            floatButtonGroup!!.visibility = visible
        }
    }

    fun haveFloat(): Boolean {
        // True only when a group exists and it holds a component item.
        if (floatButtonGroup == null) {
            return false
        } else
            return floatButtonGroup!!.componentItem != null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        // Detaches the root from its container before the base class tears the view down.
        if (mRootView?.parent != null) {
            (mRootView?.parent as ViewGroup).removeView(mRootView)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes only when something was saved, so a restore can find no bundle under SaveArgs and
        // leaves saveInstanceArguments null.
        if (saveInstanceArguments != null) {
            outState.putBundle(SaveArgs, saveInstanceArguments)
        }
        super.onSaveInstanceState(outState)
    }

    override fun choosed() {
        this.hadChoosed = true
        val catalogItem = fragmentArguments.getParcelable<CatalogItem>("catalog")
        // Only a catalog with an ad position id above 0 requests ad data. The catid combined with
        // that id forms the nav key that showAdDialog compares against.
        if (catalogItem != null && catalogItem.afpAdCatalog != null && catalogItem.afpAdCatalog.getPosition_id() > 0) {
            val nav = catalogItem.catid + catalogItem.afpAdCatalog.getPosition_id()
            NavigateAdUtils.getInstance().setCurrentNav(nav)
            NavigateAdUtils.getInstance().getAfpData(catalogItem, nav)
            Log.w(TAG, "choosed:${catalogItem}")
        }
    }

    /**
     * On any login event, when the user is no longer signed in, the toolbar clears its points
     * display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandlea(loginEvent: LoginEvent) {
        if (activity == null) {
            return
        }
        if (!UserInfo.isLogin(activity)) {
            if (toolbar != null) {
                toolbar!!.clearnIntegral()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (toolbar != null) {
            // Refreshes the toolbar's points each time the fragment resumes.
            toolbar!!.getIntegral()
        }
    }

    override fun unChosoed() {
        Log.w(TAG, "unChosoed")
        this.hadChoosed = false
    }

    /**
     * 检查当前Nav是否是广告数据
     * 解析数据，弹出广告框
     * @param result
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showAdDialog(result: AfpCatalogEventResult) {
        try {
            val catalogItem = fragmentArguments
                .getParcelable<CatalogItem>("catalog")
            // Rebuilds the same nav key as choosed(); a missing catalog or ad catalog throws here
            // and the catch below swallows it.
            val nav = catalogItem!!.catid + catalogItem.afpAdCatalog
                .getPosition_id()
            val current = NavigateAdUtils.getInstance().current
            val adResults = result.data as IAdResults
            val hasVisible = adResults.getAdResults() != null && adResults.getAdResults().size > 0
            // The dialog shows only when this fragment's key is the current nav, matches the
            // result type, has not been shown yet and carries at least one ad result.
            if (nav == current && current == result.type && !NavigateAdUtils.getInstance()
                    .hasShowed(current) && hasVisible
            ) {
                // The nav is marked as shown right after the dialog is requested, so later
                // deliveries of the same sticky event do not show it again.
                val runnable = Runnable {
                    NavigateAdUtils.getInstance().showAdDialog(activity, result)
                    NavigateAdUtils.getInstance().addShowedNav(current)
                }
                if (activity != null) {
                    runnable.run()
                } else {
                    // Retries once after 500 ms when there is no Activity; the runnable reads
                    // activity again when it runs.
                    handler.postDelayed(runnable, 500)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    @JvmField
    val scrollRangeChangeObservable: ScrollRangeChangeObservable =
        ScrollRangeChangeObservable()

    inner class ScrollRangeChangeObservable : Observable<IScrollerRangeChangeListener>() {
        fun notifyScrollRangeChange() {
            // Reads scrollerFlags from the outer fragment for each observer, so every listener
            // receives the value current at the time of notification.
            for (i in mObservers) {
                val flag = scrollerFlags
                i.onScrollRangeChange(flag)
            }
        }

        override fun unregisterObserver(observer: IScrollerRangeChangeListener?) {
            // Ignores null and unknown observers; the base Observable would otherwise throw on
            // both.
            if (observer != null && mObservers.contains(observer)) {
                super.unregisterObserver(observer)
            }
        }

        override fun registerObserver(observer: IScrollerRangeChangeListener?) {
            // Silently skips nulls and duplicates instead of letting the base class throw on them.
            if (observer != null && !mObservers.contains(observer)) {
                super.registerObserver(observer)
            }
        }
    }

    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        if (listener == null) {
            // Nulls are rejected here with an exception, even though the observable itself would
            // skip them quietly.
            throw RuntimeException("not allow register a null object into ScrollRangeChangeObservable")
        }
        scrollRangeChangeObservable.registerObserver(listener)
        // Sends the current flags straight away, so a new listener does not wait for the next
        // change.
        listener.onScrollRangeChange(scrollerFlags)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        scrollRangeChangeObservable.unregisterObserver(listener)
    }

    protected fun needRemoveSelfBanner(data: List<ComponentItem?>?): Boolean {
        var ret = false
        // Only the first item is inspected; a null or empty list, or a null first item, gives
        // false.
        if (data != null && !data.isEmpty()) {
            val componentItem = data[0]
            if (componentItem != null) {
                if (componentItem.widget == 999926) {
                    ret = true
                }
            }
        }
        return ret
    }

    /**
     * Same first-item check as needRemoveSelfBanner, against a different widget value.
     */
    fun needAddComponent31(data: List<ComponentItem?>?): Boolean {
        var ret = false
        if (data != null && !data.isEmpty()) {
            val componentItem = data[0]
            if (componentItem != null) {
                if (componentItem.widget == 999931) {
                    ret = true
                }
            }
        }
        return ret
    }

    /**
     * Same first-item check again, against yet another widget value.
     */
    fun needAddComponent36(data: List<ComponentItem?>?): Boolean {
        var ret = false
        if (data != null && !data.isEmpty()) {
            val componentItem = data[0]
            if (componentItem != null) {
                if (componentItem.widget == 999936) {
                    ret = true
                }
            }
        }
        return ret
    }

    fun setRefreshLayoutColor(refresh: XSmartRefreshLayout?, navigate: Navigate?) {
        if (refresh == null || navigate == null) return
        val special_effect = navigate.special_effect
        // special_effect 1 or 2 leaves the refresh layout untouched; every other value picks a
        // background colour, starting from white with black text.
        if (special_effect != 1 && special_effect != 2) {
            var textColor = Color.BLACK
            var clr = Color.WHITE
            var isFromActivity = false
            if (rootFragment.javaClass.simpleName == "SecondNav" || rootFragment.javaClass
                    .simpleName == "NestedNav"
            ) {
                val pf = parentFragment
                // Inside a HammerNavigateSub parent, the colour comes from three_navigate; a null
                // or malformed value throws, is caught, and keeps white.
                if (pf?.javaClass?.simpleName == "HammerNavigateSub") {
                    try {
                        clr = Color.parseColor(
                            navigate.three_navigate?.background_color
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val fm = fragmentManager
                    // Treats the fragment as the first one when its FragmentManager holds exactly
                    // one fragment; that flag enables the NavigateActivity override below.
                    val isInitFragment = fm?.fragments?.size == 1
                    isFromActivity = isInitFragment
                    try {
                        if (navigate.secondNavOnToolBar()) { //二级频道是否挂在toolbar
                            if (navigate.top_background?.type == "1") {
                                try {
                                    clr = Color.parseColor(navigate.top_background?.color)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                clr = Color.WHITE
                            }
                        } else if (navigate.second_navigate != null && navigate.second_navigate.style == 1) {
                            // Style-1 second navigation uses the app main colour when its
                            // background type is 1, and the parsed colour string otherwise.
                            if (navigate.second_navigate.navigate_show_backgroud.type == 1) {
                                clr = AppFactoryGlobalConfig.getAppServerConfigInfo(refresh.context).mainColor
                            } else {
                                clr = Color.parseColor(
                                    navigate.second_navigate.navigate_show_backgroud.color
                                )
                            }
                        } else {
                            clr = Color.WHITE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else { //初始化的频道
                if (navigate.top_background != null) {
                    // For a top-level channel, only a solid top background (type "1") changes the
                    // colour; image backgrounds keep white.
                    if (navigate.top_background?.type == "1") {
                        try {
                            clr = Color.parseColor(navigate.top_background.color)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                isFromActivity = true
            }
            if (isFromActivity) {
                if (activity?.javaClass?.simpleName == "NavigateActivity") {
                    val configColor =
                        AppFactoryGlobalConfig.getAppServerConfigInfo(activity).customDetailNavigateBgColor
                    // In NavigateActivity a configured colour starting with "#" wins; otherwise
                    // the app main colour is used.
                    if (configColor != null && configColor.startsWith("#")) {
                        clr = Color.parseColor(configColor)
                    } else {
                        clr =
                            AppFactoryGlobalConfig.getAppServerConfigInfo(activity).mainColor
                    }
                }
            }
            // Any non-white background switches the header text to white; for example, a top
            // background of "#FF0000" gives a red header with white text.
            if (clr != Color.WHITE) {
                textColor = Color.WHITE
            }
            val color = clr
            refresh.setFooterMaxDragRate(1.0f)
            refresh.setBackgroundColor(color)
            refresh.setHeaderBackgroundColor(color) //设置 Header 背景
            refresh.setHeaderTextColor(textColor)
        }
    }

    /**
     * Subclasses return true to stop setTopBackground2 from replacing the background colour or
     * image.
     */
    open fun currentCmp26(): Boolean {
        return false
    }

    /**
     * Subclasses return false to skip the status-bar top margin applied in onViewCreated when
     * there is no toolbar.
     */
    open fun needSetRealContentMargin(): Boolean {
        return true
    }
}
