/*
 * Sets up a two-layer pull-down effect on a navigation fragment's refresh layout, and pads its
 * content so it sits below the toolbar and tab bar. initFStyle is the entry point. It always pads
 * first through navPaddingTopMatch. For special_effect 2 it builds a second floor: a lower
 * XSmartRefreshLayout that opens when the upper layout is over-pulled. For special_effect 1 it
 * builds a variant that also sizes a background image and fades the lower layer as the upper list
 * scrolls. Both variants inflate the same ViewStub with different layouts, share views with their
 * listener classes through AtomicReference holders, and close the lower floor again when its
 * footer is pulled up far enough.
 */
package com.fenralia.app.fbnavsk

import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.NoPaddingTopFragment
import com.fenralia.app.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.app.view.XViewPager
import com.fenralia.app.view.basicstyle.BasicStyleHeader
import com.fenralia.app.view.twolevel.XTrans2Footer
import com.fenralia.app.view.twolevel.XTwoLevelFooter
import com.fenralia.app.view.twolevel.XTwoLevelHeader
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

/**
 * Log tag for the second-floor messages. The listener lambdas below repeat the same literal
 * instead of using this constant.
 */
const val SecondTag = "SecondTag"

/**
 * Top-level hook shared by every fragment in the process. initSecondFloor calls startTwoLevel on
 * it each time a second floor opens. While it is null, no one is notified.
 */
var floorPullListener: AppStyle21SecondFloorPullListener? = null

fun HqyNavFragment.initFStyle(
    topLayerRefreshLayout: XSmartRefreshLayout?,
    header: View?,
) {
    // Padding is applied for every special_effect value, including 0. navPaddingTopMatch makes its
    // own parent checks before changing anything.
    navPaddingTopMatch()
    if ((parentFragment is IHammerNavigate4LBS)) {
        return
    }
    // A missing navigate object or effect counts as 0, which leaves only the padding. 2 selects
    // initSecondFloor, 1 selects initSouHuStyle, and any other value adds nothing.
    val special_effect = navigate?.special_effect ?: 0
    if (special_effect == 1 || special_effect == 2) {
        if (rootFragment is SecondNav) {
            (rootFragment as SecondNav).setTableBottomDivideVisible(false)
        }
        topLayerRefreshLayout?.let {
            // The upper content gets an opaque white background, so the lower floor stays covered
            // until the upper layer is pulled away.
            it.refreshContent?.view?.setBackgroundColor(Color.WHITE)
        }
        topLayerRefreshLayout?.name = "上层刷新"
        if (special_effect == 2) {
            if (topLayerRefreshLayout != null) {
                initSecondFloor(topLayerRefreshLayout)
            }
        } else {
            if (topLayerRefreshLayout != null) {
                initSouHuStyle(topLayerRefreshLayout, header)
            }
        }
    }


}

fun HqyNavFragment.initSecondFloor(
    topLayerRefreshLayout:XSmartRefreshLayout ) {
    // A ViewStub leaves the hierarchy once it is inflated. On a repeated call the lookup returns
    // null, nothing is inflated again, and the lookups below reuse the views that are already
    // there.
    mRootView?.findViewById<ViewStub>(R.id.secondFloorStub)?.apply {
        layoutResource = R.layout._fhssecondfloorlevel
    }?.inflate()
    val secondFloorRefresh =
        AtomicReference<XSmartRefreshLayout?>(mRootView.findViewById<XSmartRefreshLayout>(R.id.secondFloorRefresh))
    secondFloorRefresh.get()?.visibility = View.GONE

    secondFloorRefresh.get()?.name = "下层刷新"

    val recyclerView =
        AtomicReference<RecyclerView?>(mRootView.findViewById<RecyclerView>(R.id.secondFloorRecyclerView))
    // A top padding equal to the status bar height keeps the first row of the lower floor's list
    // out from under the status bar.
    recyclerView.get()?.run {
        setPaddingRelative(
            paddingStart,
            ViewUtils.getStatusBarHeight(topLayerRefreshLayout.context.resources),
            paddingEnd,
            paddingBottom
        )
    }
    // AtomicReference is used as a mutable holder so the listener classes below share the same
    // references that the SecondNav branch may replace.
    val toolbar = AtomicReference<View?>(this.toolbar)
    val actionBarLayout = AtomicReference<ViewGroup?>(mRootView)
    val top_back_ground = AtomicReference(this.top_back_ground)

    // When nested in a SecondNav, the outer fragment's toolbar, root view and background replace
    // this fragment's own. These are the views the top-layer listener adjusts.
    if (rootFragment is SecondNav) {
        toolbar.set((rootFragment as SecondNav).toolbar)
        actionBarLayout.set((rootFragment as SecondNav).mRootView)
        top_back_ground.set((rootFragment as SecondNav).top_back_ground)
    }

    val specialEffectDataUtils =
        AtomicReference<SpecialEffectDataUtils?>(SpecialEffectDataUtils(recyclerView.get(), this.nid))
    // The catalog comes from the fragment argument "catalog" and may be null when that argument is
    // absent.
    specialEffectDataUtils.get()!!.setCatalog(fragmentArguments?.getParcelable("catalog"))
    val twoLevelHeader = XTwoLevelHeader(topLayerRefreshLayout.context)
    // With a floor rate of 1.25, releasing after dragging past 1.25 times the header height opens
    // the second floor rather than refreshing.
    twoLevelHeader.setFloorRate(1.25f)
    // This runs on every opening. The icon click handler is therefore set again each time and
    // replaces the previous one. Returning true lets the header go on to show the second floor.
    twoLevelHeader.setOnTwoLevelListener { layout ->
        Log.w("SecondTag", "onTwoLevel")
        // Tapping the icon layer closes both layers: the header collapses and the lower layout's
        // spinner returns to 0.
        twoLevelHeader.view.findViewById<View>(R.id.secondFloorIconLayer)
            .setOnClickListener { view ->
                twoLevelHeader.finishTwoLevel()
                secondFloorRefresh.get()?.moveSpinnerInfinitely(0f)
            }

        if (rootFragment is SecondNav) {
            val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
            // Horizontal paging is switched off while the second floor is open, so the pager does
            // not take the swipes.
            viewPager?.allowLeftRightTouch = false
        }
        secondFloorRefresh.get()?.touchEnable = true
        if (floorPullListener != null) {
            floorPullListener!!.startTwoLevel(topLayerRefreshLayout)
        }


        if (haveFloat()) {
            setFloatWinVisible(View.GONE)
        }
        true
    }
    twoLevelHeader.setRefreshHeader(XTwoLevelHeader.SecondFloorHeader(topLayerRefreshLayout.context))
    topLayerRefreshLayout.setRefreshHeader(twoLevelHeader)
    topLayerRefreshLayout.setOnMultiPurposeListener(
        SecondFloorHandlerTopLayerListener(
            topLayerRefreshLayout,
            toolbar,
            top_back_ground,
            secondFloorRefresh,
            actionBarLayout,
            specialEffectDataUtils,
            this,
            recyclerView
        )
    )
    val secondFloorLayout = secondFloorRefresh.get()
    if (secondFloorLayout != null) {
        // The lower layout reacts only to pull-up: refresh, bounce, over-scroll drag and auto load
        // are all off. Its footer gesture is handled by finish() below.
        secondFloorLayout.setEnableRefresh(false)
        secondFloorLayout.setEnableOverScrollBounce(false)
        secondFloorLayout.setEnableAutoLoadMore(false)
        secondFloorLayout.setEnableOverScrollDrag(false)
        secondFloorLayout.setEnableLoadMore(true)
        val footer = XTwoLevelFooter(topLayerRefreshLayout.context)
        secondFloorLayout.setRefreshFooter(
            footer,
            ViewGroup.LayoutParams.MATCH_PARENT,
            topLayerRefreshLayout.context.resources.getDimensionPixelOffset(R.dimen.dimen80)
        )
        // After 2 s, when the views have been measured, the drag rates are computed with integer
        // division before conversion. For example, a 1900 px layout with a 200 px header gives
        // 9.0, not 9.5, so the header can be dragged across about the whole layout.
        secondFloorLayout.postDelayed({
            secondFloorLayout.finishLoadMoreWithNoMoreData()
            topLayerRefreshLayout.setHeaderMaxDragRate((topLayerRefreshLayout.measuredHeight / topLayerRefreshLayout.headerHeight).toFloat())
            // The footer rate is skipped while the footer has no measured height.
            if (footer.measuredHeight > 0) {
                secondFloorLayout.setFooterMaxDragRate((secondFloorLayout.measuredHeight / footer.measuredHeight).toFloat())
            }
        }, 2000)
        secondFloorLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // Holds the footer's last drag percent. It is updated only while the finger is down,
            // so finish() sees the value from the gesture rather than from the spring-back.
            var percent = 0f
            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                super.onFooterMoving(
                    footer, isDragging, percent, offset, footerHeight, maxDragHeight
                )
                Log.w(
                    SecondTag,
                    "footer moving  isDragging:" + isDragging + "  percent:" + percent
                            + " offset:" + offset + " footerHeight:" + footerHeight + " maxDragHeight:" + maxDragHeight
                )
                if (isDragging) this.percent = percent
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Nothing is loaded: every load-more request is ended at once in the no-more-data
                // state.
                secondFloorLayout.finishLoadMoreWithNoMoreData()
            }

            override fun onFooterReleased(
                footer: RefreshFooter?,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                super.onFooterReleased(footer, footerHeight, maxDragHeight)
                finish()

            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                super.onStateChanged(refreshLayout, oldState, newState)
                // This is a second path into finish(). Because finish() resets percent to 0, a
                // finish() that already ran on release makes this call a no-op, so the layers
                // never close twice.
                if (oldState == RefreshState.PullUpToLoad && newState == RefreshState.None) {
                    finish()
                }
            }

            fun finish() {
                secondFloorLayout.finishLoadMoreWithNoMoreData()
                // percent is the footer offset relative to the footer height. With an 80 px
                // footer, a 130 px drag gives 1.625, which closes both layers; a 100 px drag gives
                // 1.25 and only resets.
                if (percent > 1.5f) {
                    twoLevelHeader.finishTwoLevel()
                    secondFloorLayout.moveSpinnerInfinitely(0f)
                }
                percent = 0f
            }
        })
    }

}

/**
 * 搜狐风格
 */
fun HqyNavFragment.initSouHuStyle(
    topLayerRefreshLayout: XSmartRefreshLayout,
    header: View?
) {

    topLayerRefreshLayout.appfac = true
    mRootView?.findViewById<ViewStub>(R.id.secondFloorStub)?.apply {
        layoutResource = R.layout._fhnaveffect_souhu
    }?.inflate()
    val secondFloorRefresh =
        AtomicReference<XSmartRefreshLayout?>(mRootView.findViewById<XSmartRefreshLayout>(R.id.secondFloorRefresh))
    secondFloorRefresh.get()?.run {
        name = "下层刷新"
    }
    // The lower layout, the passed header and the navigate icon all go to the data helper. The
    // catalog argument may be null.
    val specialEffectDataUtils = SoHuSpecialDataUtils(secondFloorRefresh.get(),header,navigate?.special_effect_icon,this.nid)
    specialEffectDataUtils.setCatalog(fragmentArguments?.getParcelable("catalog"))
    val secondFloorImage = AtomicReference<ImageView?>(mRootView?.findViewById<ImageView>(R.id.secondFloorImage))

    // This starts at top_action_bar_height, or 0 without an activity. The first pre-draw replaces
    // it with the measured value.
    val defaultSecondFloorImageHeight = AtomicReference<Int?>(
        activity?.resources?.getDimensionPixelOffset(R.dimen.top_action_bar_height)?:0
    )
    val toolbar = AtomicReference<HqySbToolBar?>(this.toolbar)
    val actionBarLayout = AtomicReference<View?>(mRootView)
    var cutOffImgWidth = 0
    var top_back_ground = top_back_ground
    // Shared between the footer listener and this function. It starts at 0 and is not read here.
    val pullOffset = AtomicReference<Int?>(0)

    // Inside a SecondNav, the outer fragment's toolbar and root view are the ones made transparent
    // and later adjusted.
    if (rootFragment is SecondNav) {
        toolbar.set((rootFragment as SecondNav).toolbar)
        actionBarLayout.set((rootFragment as SecondNav).mRootView)
        cutOffImgWidth = (rootFragment as SecondNav).getCurrentItemIndex()
        top_back_ground = (rootFragment as SecondNav).top_back_ground
    }
    // One flag shared by the top-layer and footer listeners. It starts false.
    val triggered = AtomicReference<Boolean?>(false)


    fun setSecondFloorImageHeight(visibilityHeight: Int) {
        setSecondFloorImageHeight(this, secondFloorImage, visibilityHeight)
    }

    // The default height is tab bar + toolbar + status bar. Example: 120 + 150 + 60 = 330 px. If
    // the parent HqyNavFragment hides its toolbar, the 150 drops out. If secondNavOnToolBar()
    // holds, the 120 drops out.
    fun setSecondFloorImageDefaultHeight(
        layout: XSmartRefreshLayout
    ) {
        var topActionBarHeight =
            activity?.resources?.getDimensionPixelOffset(R.dimen.top_action_bar_height) ?: 0


        // 设置默认高度：状态栏+TAB高度+导航条高度+偏移值
        var tableLayoutHeight =
            actionBarLayout.get()?.findViewById<View>(R.id.table_layout)?.measuredHeight
                ?: topActionBarHeight

        // Outside a SecondNav there is no tab bar to leave room for.
        if (rootFragment !is SecondNav) {
            tableLayoutHeight = 0;
        }
        if (rootFragment is SecondNav && parentFragment is HqyNavFragment) {
            val parentFragment = parentFragment as HqyNavFragment
            if (!parentFragment.showToolBar) {
                topActionBarHeight = 0
            }
            parentFragment.navigate?.run {
                if (secondNavOnToolBar()) {
                    tableLayoutHeight = 0
                }
            }
        }
        defaultSecondFloorImageHeight.set(
            tableLayoutHeight + topActionBarHeight + ViewUtils.getStatusBarHeight(layout.context.resources)
        )

        val outTopActionBarHeight = activity?.resources
            ?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height) ?: 0

        // A transparent content background lets the image behind it show through.
        realyContentView?.setBackgroundColor(Color.TRANSPARENT)
        // The image gets the default height plus out_top_action_bar_height. The top-level helper
        // then adds out_top_action_bar_ on top of that.
        setSecondFloorImageHeight(
            (defaultSecondFloorImageHeight.get() ?: 0) + outTopActionBarHeight
        )

    }
    // The toolbar and tab bar are cleared so the second-floor image shows behind them.
    toolbar.get()?.setBackgroundColor(Color.TRANSPARENT)
    actionBarLayout.get()?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(Color.TRANSPARENT)

    secondFloorRefresh.get()?.alpha = 1f
    val refreshContentView: View = topLayerRefreshLayout.refreshContent.view
    // A gradient background is applied in place of the white one set in initFStyle.
    refreshContentView.setBackgroundResource(R.drawable.listview_gradient)
    if (refreshContentView is AbsListView) {
        refreshContentView.setOnScrollListener(object :
            AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) = Unit
            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                val scrollY = getScrollY()
                // The lower layer fades over the first 100 px of scrolling. For example, scrollY
                // 40 gives alpha 0.6, and 100 px or more gives 0.
                val alpha: Float = 1f - min(scrollY * 0.01f, 1.0f)
                secondFloorRefresh.get()?.alpha = alpha
            }

            // This estimates the offset by assuming every row is as tall as the first visible one.
            // Example: position 3, row height 200, child top −50 gives 50 + 600 = 650.
            fun getScrollY(): Int {

                if (refreshContentView.childCount == 0) {
                    return 0
                } else {
                    val firstVisibleChild: View = refreshContentView.getChildAt(0) ?: return 0
                    val firstVisiblePosition: Int = refreshContentView.firstVisiblePosition
                    val scrolledDownPixels: Int = -firstVisibleChild.top
                    val heightOfAllPreviousChilds: Int =
                        firstVisiblePosition * firstVisibleChild.height
                    return scrolledDownPixels + heightOfAllPreviousChilds
                }
            }
        })
    } else if (refreshContentView is RecyclerView) {
        refreshContentView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This uses the delta of the single scroll event, not the accumulated offset. A 30
                // px step gives 0.7, and a later small step brings the alpha back near 1.
                val alpha: Float = 1f - min(dy * 0.01f, 1.0f)
                secondFloorRefresh.get()?.alpha = alpha
            }
        })
    }

    // Runs once, on the first pre-draw, so table_layout already has a measured height when the
    // default is computed.
    secondFloorImage.get()?.viewTreeObserver?.addOnPreDrawListener(object :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            secondFloorImage.get()!!.viewTreeObserver.removeOnPreDrawListener(this)
            setSecondFloorImageDefaultHeight(topLayerRefreshLayout)
            return true
        }
    })


    //顶层1.25倍下拉触发打开双层刷新界面
    val twoLevelHeader = TwoLevelHeader(topLayerRefreshLayout.context)
    twoLevelHeader.setFloorRate(1.25f)
    // Unlike initSecondFloor, opening here neither notifies floorPullListener nor installs a close
    // handler on an icon.
    twoLevelHeader.setOnTwoLevelListener { layout ->
        Log.w("SecondTag", "onTwoLevel")
        if (rootFragment is SecondNav) {
            val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
            viewPager?.allowLeftRightTouch = false
        }

        if (haveFloat()) {
            setFloatWinVisible(View.GONE)
        }
        secondFloorRefresh.get()?.touchEnable = true
        true
    }
    // A transparent inner header keeps the image behind it visible during the pull.
    val header = BasicStyleHeader(topLayerRefreshLayout.context)
    header.setBackgroundColor(Color.TRANSPARENT)
    twoLevelHeader.setRefreshHeader(header)
    topLayerRefreshLayout.setRefreshHeader(twoLevelHeader)

    // This is out_top_action_bar_height, handed to the top-layer listener together with the shared
    // references.
    val topActionBarHeight = activity?.resources
        ?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height) ?: 0


    topLayerRefreshLayout.setOnMultiPurposeListener(SecondFloorHandlerSouHuTopLayerListener(topLayerRefreshLayout,defaultSecondFloorImageHeight,topActionBarHeight,toolbar,actionBarLayout,this,secondFloorImage,specialEffectDataUtils,triggered,secondFloorRefresh))
    val secondFloorLayout = secondFloorRefresh.get()
    if (secondFloorLayout != null) {
        secondFloorLayout.setEnableRefresh(false)
        secondFloorLayout.setEnableOverScrollBounce(false) //关闭过度滚动
        secondFloorLayout.setEnableAutoLoadMore(false) //关闭自动加载
        secondFloorLayout.setEnableOverScrollDrag(false) //关闭过度滚动
        secondFloorLayout.setEnableLoadMore(true)
        // The footer moves without translating the lower layout's content.
        secondFloorLayout.setEnableFooterTranslationContent(false)

        secondFloorLayout.setRefreshFooter(XTrans2Footer(topLayerRefreshLayout.context))
        secondFloorLayout.postDelayed({
            topLayerRefreshLayout.setHeaderMaxDragRate((topLayerRefreshLayout.measuredHeight / topLayerRefreshLayout.headerHeight).toFloat())
            secondFloorLayout.finishLoadMore()
        }, 2000) //延迟2秒关闭动画
        secondFloorLayout.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                secondFloorLayout.viewTreeObserver.removeOnPreDrawListener(this)
                // The footer drag rate is set from measured heights on the first pre-draw, again
                // with integer division. For example, 1600 / 100 gives 16.0.
                secondFloorLayout.setFooterMaxDragRate((secondFloorLayout.measuredHeight / secondFloorLayout.footerHeight).toFloat())
                return true
            }
        })

        // The footer listener shares the triggered flag and the pullOffset holder with the code
        // above, and holds the header so it can close the second floor.
        secondFloorLayout.setOnMultiPurposeListener(SecondFloorHandlerFooterListener(secondFloorLayout,pullOffset,triggered,twoLevelHeader))
    }
}


/**
 * 按导航条与标签栏高度设置内容区顶部内边距
 */
// The image is the reachable height plus the out_top_action_bar_ dimension.
internal fun setSecondFloorImageHeight(fragment: HqyNavFragment, secondFloorImage: AtomicReference<ImageView?>, visibilityHeight: Int) {

    // Falls back to 0 without an activity.
    val topActionBarHeight = fragment.activity?.resources
        ?.getDimensionPixelOffset(R.dimen.out_top_action_bar_) ?: 0
    val layoutParams = secondFloorImage.get()?.layoutParams
    // The existing layout params are changed in place. For example, 370 + 40 gives 410 px. When
    // the image or its params are missing, no height is set.
    layoutParams?.height = topActionBarHeight + visibilityHeight
    secondFloorImage.get()?.requestLayout()
}

fun HqyNavFragment.navPaddingTopMatch(){
    if ((parentFragment is IHammerNavigate4LBS)) {
        return
    }
    // An ancestor implementing NoPaddingTopFragment handles the padding itself.
    if (hasNoPaddingParent()) {
        return
    }
    if (this.rootFragment is SecondNav) {
        val tableLayoutHeight = (rootFragment as SecondNav).getTableLayoutHeight()
        realyContentView?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            val toolbarLayoutHeight = (rootFragment as SecondNav).getToolbarLayoutHeight()
            val showToolBar = (rootFragment as SecondNav).showToolBar
            // A shown toolbar's height of 0 means it has not been measured; this runs again in the
            // next pre-draw and removes the listener so the retry happens once.
            if (toolbarLayoutHeight == 0 && showToolBar) {
                (rootFragment as SecondNav).toolbar?.apply {
                    viewTreeObserver?.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            navPaddingTopMatch()
                            (this@navPaddingTopMatch.rootFragment as SecondNav).toolbar
                                ?.viewTreeObserver?.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                }
                return
            }
            // For example, a 150 px toolbar plus a 120 px tab bar gives an offsetY of 270.
            val offsetY = toolbarLayoutHeight + tableLayoutHeight
            val specialEffect = navigate?.special_effect ?: 0
            val outTopActionBarHeight = activity?.resources
                ?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height) ?: 0

            // Below KitKat, or without a toolbar (the content then sits below the status bar), the
            // status bar height is left at 0 rather than added.
            val statusBarHeight = if (showToolBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewUtils.getStatusBarHeight(mRootView.context.resources)
            } else 0

            // Effect 1 leaves extra room for the image strip. Example: 60 + 270 + 40 gives a top
            // padding of 370 px, while other effects get 330.
            if (specialEffect == 1) {
                it.setPaddingRelative(
                    it.paddingStart, statusBarHeight + offsetY +
                            outTopActionBarHeight, it.paddingEnd, it.paddingBottom
                )
            } else {
                it.setPaddingRelative(
                    it.paddingStart, statusBarHeight + offsetY,
                    it.paddingEnd, it.paddingBottom
                )
            }
        }


    } else if (!(this.when_toolbar_noshow)) {
        realyContentView?.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}

/**
 * 父Fragment内含有不需要setPadding的，代表交给了父管理
 */
fun HqyNavFragment.hasNoPaddingParent(): Boolean {
    // Walks the whole chain of parent fragments, so a NoPaddingTopFragment at any level returns
    // true. Reaching the top without one returns false.
    var parent = parentFragment
    while (parent != null) {
        if (parent is NoPaddingTopFragment) {
            return true
        }
        parent = parent.parentFragment
    }
    return false
}
