/*
 * Builds a second-level channel navigation: it loads a list of catalog items, creates one content
 * fragment per visible item inside an XViewPager, and binds a MagicIndicator tab strip to that
 * pager. The items come from fragment arguments or the intent in getArgs, or from a network call
 * made in initOther. Both success and fault go through success, which puts the parent navigate's
 * own item first; gogogo and initTableView then build the visible list, the adapter and the
 * indicator in that order. The edit column panel rearranges or picks channels through onChange and
 * onSelect. navigateItems, mShowMenuData, mDataList, list and the adapter are all read by
 * position, and toolbar, selection, scroll and hidden-state calls are passed on to the page at the
 * pager's current item.
 */
package com.fenralia.app.fbnavsk

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList
import com.torvarex.project.shanshipin.bean.OnVideoPause
import com.torvarex.project.shanshipin.bean.OnVideoResume
import com.quaroTo.ReportManager
import com.fenralia.app.centerStyle
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter
import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.fragment.ICMP26Holder
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity
import com.fenralia.app.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.fenralia.app.newsmodule.model.NavigateListReciver
import com.fenralia.app.newsmodule.utils.LBSChooseListener
import com.fenralia.app.newsmodule.utils.NavigateDataInvoker
import com.fenralia.app.newsmodule.utils.getIndicatorLineColor
import com.fenralia.app.newsmodule.utils.getTabLayoutStateColor
import com.fenralia.app.newsmodule.utils.getTableIndicatorGap
import com.fenralia.app.newsmodule.utils.getTableIndicatorScaleTextSize
import com.fenralia.app.newsmodule.utils.getTableIndicatorTextSize
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.haveSecondNavigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IListItemScrollerParent
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.scroller.IScrollerRangeChangeObserver
import com.fenralia.app.view.XSecondContainer
import com.fenralia.app.view.XViewPager
import com.fenralia.app.xnav.EditColumnViewX
import com.fenralia.app.xnav.initData
import com.fenralia.app.xnav.saveChannel
import com.fenralia.app.xnav.setAdapters

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * Acts as the data callback, the pager's page listener, the edit panel's change and select
 * listener, the click handler for the expand button, and the scroll parent of its pages. It is
 * open, and setCatalogItemContentList is open, so subclasses can change how the pages are
 * installed.
 */
open class SecondNav : HqyNavFragment(), ISecondFragment, DataInvokeCallBack<NavigateListReciver>, ViewPager.OnPageChangeListener, EditColumnViewX.OnChangeListener, EditColumnViewX.OnChannelSelectLisener, View.OnClickListener, ToolBarActionF5OrTop, IListItemScrollerParent, IScrollerRangeChangeListener {

    /**
     * Colour of the line indicator in the non-boxed style. setTableColor replaces it with
     * getIndicatorLineColor, so white applies only until that first call.
     */
    var lineColor: Int = Color.WHITE;
    var isDefaultColor = true;
    /**
     * Copied from second_navigate.style in initIndicator. The value 2 selects the rectangular
     * indicator, and 3 selects title views with icons and a zero-height line.
     */
    var style = 1;

    /**
     * Page picked from the edit panel in onSelect. setCatalogItemContentList sets it back to 0
     * each time it rebuilds the adapter.
     */
    var lastSelectIndex = -1;
    /**
     * One slot per page, passed to the adapter. setTabLayoutData fills it with nulls, one for each
     * visible item, while onChange fills it with fragments it creates.
     */
    internal var list: ArrayList<Fragment?> = ArrayList<Fragment?>();
    /**
     * Titles that both indicator adapters read in getCount and getTitleView, so it must be
     * assigned before initIndicator runs.
     */
    lateinit var mDataList: ArrayList<IAdapterTitle>;
    /**
     * Page selected when the adapter is built. It stays -1 until an item with second_is_home > 0
     * is seen, and keeps that value across rebuilds.
     */
    var secondHomeIndex = -1;
    /**
     * Normal (first) and selected (second) title colours, set in setTableColor. Several places
     * unwrap them with !!, so setTableColor must run before any title view is built or recoloured.
     */
    var secondTabColors: Pair<Int, Int>? = null;
    var tabView: View? = null
    //二级导航是否不在顶部导航栏显示
    var secondTabIsNotOnToolBar = false
        /**
         * Becomes true in gogogo when the tabs live in their own inflated stub rather than on the
         * toolbar. Height, background colour, edit icon tint and top margin all depend on it.
         */
        private set;
    /**
     * Looks up the tab strip lazily and caches it. Before the stub is inflated the lookup returns
     * null, nothing is cached, and a later call tries again.
     */
    fun tabView(): View? {
        if (tabView == null)
            tabView = mRootView.findViewById(R.id.table_layout)
        return tabView;
    }
    /**
     * Always returns false, so dispatchScroller always tries the current page first and never
     * calls handleScroller.
     */
    override fun onInterceptScroller(): Boolean {
        return false;
    }

    /**
     * Called by the current page, which registers this fragment in choosedIndexNavigate. The new
     * range flag is passed to setScrollerFlag.
     */
    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag);
    }

    /**
     * Asks the page at currentItem to handle the scroll, but only when it implements
     * IListItemScroller and the index is within the adapter's count. For example, with count 3 and
     * currentItem 1, page 1 gets the call. If no page handles it, or the page returns false, the
     * inherited dispatchScroller runs instead.
     */
    override fun dispatchScroller(): Boolean {
        var dispatchScroller = if (onInterceptScroller()) {
            handleScroller()
        } else {
            var dispatched = false
            if (contentFragmentAdapter != null) {
                viewPager?.apply {
                    if (contentFragmentAdapter!!.count > 0 && currentItem < contentFragmentAdapter!!.count) {
                        val currentFragment = contentFragmentAdapter?.getItem(currentItem)
                        if (currentFragment is IListItemScroller) {
                            dispatched = currentFragment.dispatchScroller()
                        }
                    }
                }
            }
            dispatched
        }
        if (!dispatchScroller) {
            return super.dispatchScroller();
        } else {
            return dispatchScroller;
        }
    }


    @SuppressLint("ResourceType")
    override fun initOther() {
        // Creates the invoker with this fragment as its callback. If navigate is null, nothing
        // further happens and no tabs are built.
        super.initOther()
        navigateDatInvoker = NavigateDataInvoker(this)
        val navigate = navigate
        if (navigate != null) {
            var navigateItmes = navigateItems
            if (navigate.haveSecondNavigate()) {
                // Items already passed in through arguments or the intent skip the network
                // request. The same path is used when there is no second navigation at all.
                if (navigateItmes?.isNotEmpty() == true) {
                    success(null)
                    return
                }

                // The result arrives later at success or fault, and both of them build the tabs.
                navigateDatInvoker?.invokeChildNavigate(navigate.id, activity)//联网获取二级导航
            } else {
                success(null)
            }
        }
    }


    /**
     * While the edit panel is visible, any key event closes and hides it and is consumed.
     * Otherwise the key goes to the inherited handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mEditColumnView != null && mEditColumnView!!.getVisibility() == View.VISIBLE) {
            mEditColumnView!!.close();
            mEditColumnView!!.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    var hadChooseZero = false;

    /**
     * Builds the item for the parent navigate from AppModuleUtils.getNavigateArgs, and uses sname
     * as its title when sname is not empty. With fetched data, that item is put first in the new
     * list, so [A, B] becomes [current, A, B] and replaces navigateItems. With no data (cached
     * items or a failed fetch), it is added at the front only when navigateItems does not already
     * contain it, so repeated calls do not add it twice.
     */
    override fun success(data: NavigateListReciver?) {
        var current = AppModuleUtils.getNavigateArgs(navigate)
        if (current != null)
            current.setNavigate(navigate)

        if (data?.catalogs != null) {
            if (current != null) {
                if (!TextUtils.isEmpty(current.navigate.sname)) {
                    current.catname = current.navigate.sname
                }
                data.catalogs.add(0, current)
            }
            navigateItems = data.catalogs
        } else if (navigateItems != null && current != null) {
            if (!TextUtils.isEmpty(current.navigate.sname)) {
                current.catname = current.navigate.sname
            }
            if (!navigateItems!!.contains(current))
                navigateItems!!.add(0, current)
        }
        gogogo()
    }

    /**
     * When the second navigation sits on the toolbar, the tab views are already in the layout.
     * Otherwise the stub is inflated first and the flag is set, and that flag changes the later
     * height, background and margin handling.
     */
    private fun gogogo() {
        if (navigate != null && navigate!!.secondNavOnToolBar()) {
            initTableView()
        } else {
            secondTabIsNotOnToolBar = true;
            tabLayoutStub?.inflate()
            initTableView()
        }
    }

    /**
     * Returns the second_tablelayout_height dimension only when the tabs are in their own strip
     * and that strip is not GONE. Tabs on the toolbar, or a single page (where the strip is
     * hidden), give 0.
     */
    fun getTableLayoutHeight(): Int {
        val view = tabView()
        val height = if (view != null && view.visibility != View.GONE && secondTabIsNotOnToolBar)
            view.context.resources.getDimensionPixelOffset(R.dimen.second_tablelayout_height)
        else 0
        return height
    }

    /**
     * Tints the expand icon only for the non-boxed style with its own strip: white while
     * immersive, otherwise the normal tab colour. expand_Btn is null when editing is disabled, so
     * the call then does nothing.
     */
    fun updateEditColor(immersion: Boolean) {
        val i = navigate?.second_navigate?.style == 2;
        if (!i && secondTabIsNotOnToolBar) { //非boxed样式，需要自己区分设置颜色；
            if (immersion) {
                expand_Btn?.setImageDrawable(Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(context!!, R.drawable.new_expand_ico)))
            } else {
                expand_Btn?.setImageDrawable(Utility.tintDrawable(secondTabColors!!.first!!, ContextCompat.getDrawable(activity!!, R.drawable.new_expand_ico)))
            }
        }
    }

    /**
     * Logs the failure and carries on as an empty result, so the items from arguments, with the
     * parent item put first, still produce tabs.
     */
    override fun fault(data: Any?) {
        Log.w("APPTAG", "get second navigate error")
        success(null)
    }

    /**
     * Toggles the edit panel. When it is hidden, the panel is raised above its siblings, scrolled
     * to the top, given the current visible items and page, made visible and then animated in.
     * When it is shown, close() is called.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: -1
        when (id) {
            R.id.expand_container_taps -> {
                if (mEditColumnView != null) {
                    if (!mEditColumnView!!.isShown) {
                        mEditColumnView!!.bringToFront()
                        val mScrollView = mEditColumnView!!.mScrollView
                        if (mScrollView != null) {
                            mScrollView.scrollTo(0, 0)
                        }
                        mEditColumnView!!.visibility = View.VISIBLE
                        mEditColumnView!!.setCurrShowData(mShowMenuData)
                        mEditColumnView!!.currPage(viewPager?.currentItem ?: 0)
                        mEditColumnView!!.setTagView()
                        // The listener attached to this animation does nothing. The panel is
                        // already VISIBLE before the animation starts.
                        val hide = AnimationUtils.loadAnimation(activity,
                                R.anim.edit_nav_show)
                        hide.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(arg0: Animation) {
                            }

                            override fun onAnimationRepeat(arg0: Animation) {}

                            override fun onAnimationEnd(arg0: Animation) {
                            }
                        })

                        mEditColumnView!!.startAnimation(hide)
                    } else {
                        mEditColumnView!!.close()
                    }
                }
            }
            else -> {
            }
        }
    }

    protected var isChoosed = false

    /**
     * Called when a channel is picked in the edit panel. It records the index, scrolls the pager
     * to it smoothly, and posts OnPauseBaoliaoViedeoList on the EventBus. Any exception is printed
     * and swallowed.
     */
    override fun onSelect(ps: Int) {
        lastSelectIndex = ps
        SearchNavigateActivity.setCatalogId(ps)
        try {
            if (viewPager != null) {
                viewPager!!.setCurrentItem(lastSelectIndex, true)
            }
            EventBus.getDefault().post(OnPauseBaoliaoViedeoList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a new channel arrangement from the edit panel. It replaces the visible items,
     * creates page fragments right away, and leaves out any item for which getViewContentFragment
     * returns null. It then rebuilds the adapter, selects lastSelectIndex (or 0 when that index is
     * beyond the new item count), and refreshes the navigator so the titles are rebuilt from the
     * new mDataList.
     */
    override fun onChange(catalogItems: List<CatalogItem>?) {
        if (catalogItems != null) {
            mShowMenuData?.clear()
            list.clear()
            mShowMenuData?.addAll(catalogItems)
            val mDataList = ArrayList<IAdapterTitle>()
            val showMenuData = mShowMenuData ?: return
            showMenuData.forEach {
                val viewContentFragment = getViewContentFragment(it)
                if (viewContentFragment != null) {
                    list.add(viewContentFragment)
                }
            }
            mDataList.addAll(showMenuData)
            // setCatalogItemContentList calls initIndicator, whose adapter reads mDataList, so the
            // property must be initialised before that call.
            if (!this::mDataList.isInitialized)
                this.mDataList = mDataList
            setCatalogItemContentList(childFragmentManager, list)
            contentFragmentAdapter?.titleList = mDataList

            if (lastSelectIndex >= showMenuData.size) {
                lastSelectIndex = 0
                viewPager?.setCurrentItem(0)
            } else
                viewPager?.setCurrentItem(lastSelectIndex)

            mCatalogItemContainer?.onPageSelected(lastSelectIndex)
            this.mDataList = mDataList
            commonNavigator.notifyDataSetChanged()
            resetIndicatorPadding();
        }
    }

    /**
     * Draws a blank divider between titles to act as the gap. Two dimen1 widths are taken off
     * first when the gap is larger than that; for example, a gap of 20 px with dimen1 at 1 px
     * gives 18 px. createBitmap rejects a zero width. The boxed style gets no divider, and
     * style_align 1 centres the titles.
     */
    fun resetIndicatorPadding() {
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE;
        var mPadding = getTableIndicatorGap(activity!!, navigate?.second_navigate)
        val widthDiff = resources.getDimension(R.dimen.dimen1).toInt() * 2
        if (mPadding > widthDiff) {
            mPadding -= widthDiff
        }
        val b = navigate?.second_navigate?.style == 2
        if (!b) {
            commonNavigator.titleContainer.dividerDrawable = BitmapDrawable(activity!!.resources, Bitmap.createBitmap(mPadding, 1, Bitmap.Config.ALPHA_8))
        }
        if (navigate?.second_navigate?.style_align == 1) {
            commonNavigator.centerStyle();
        }
    }

    var isContainsShanshiping = false

    /**
     * Builds the navigator for the current style, attaches it to the container, and binds the
     * container to the pager so titles and indicator follow paging. The !! on style requires
     * second_navigate to be present.
     */
    fun initIndicator() {
        var isRect = (navigate?.second_navigate?.style == 2)
        style = navigate?.second_navigate?.style!!
        commonNavigator = IndicatorNavigator(isRect, this, activity!!)
        commonNavigator.setSkimOver(true)

        if (isRect) {
            (mCatalogItemContainer as? XSecondContainer)?.needClip = true;
            initRectStyleIndicator()
        } else {
            initOldStyleIndicator()
        }
        mCatalogItemContainer?.navigator = commonNavigator;
        resetIndicatorPadding()
        ViewPagerHelper.bind(mCatalogItemContainer, viewPager)
    }

    /**
     * Set in onPageSelected whenever the selected page implements ICMP26Holder, and never cleared
     * here, so it keeps the last such page. Its hasCMP26() result switches titles and indicators
     * to white.
     */
    var icmP26Holder: ICMP26Holder? = null

    /**
     * Last immersion state applied through setTabAndEditViewColorWithImmersion. currentCmp26
     * reports it.
     */
    var immersion: Boolean = false;
    override fun currentCmp26(): Boolean {
        return immersion
    }

    /**
     * Skips the work when the same state is already applied. setStyle lets the first call through
     * even when it passes false, which equals the initial value.
     */
    fun setTabAndEditViewColorWithImmersion(immersion: Boolean) {
        if (this.immersion != immersion || !setStyle) {
            setStyle = true
            this.immersion = immersion

            updateEditColor(immersion)

            refreshColor(immersion)
        }
    }

    var setStyle = false

    /**
     * Reloads line and tab colours from the config, then sets the strip background. Boxed style
     * uses white in its own strip and transparent on the toolbar. Non-boxed style in its own strip
     * uses the app's default main colour, or the custom colour when navigate_show_backgroud.type
     * is 2 and the colour parses, and stores the result in defaultTableViewColor. A null
     * navigate_show_backgroud leaves the background unchanged.
     */
    fun setTableColor() {
        isDefaultColor = true;
        lineColor = getIndicatorLineColor(activity!!, navigate?.second_navigate)
        secondTabColors = getTabLayoutStateColor(activity!!, navigate?.second_navigate)
        navigate?.apply {
            if (second_navigate?.style == 2) {
                if (secondTabIsNotOnToolBar)
                    tabView()?.setBackgroundColor(Color.WHITE)
                else
                    tabView()?.setBackgroundColor(0)
            } else {
                if (secondTabIsNotOnToolBar) {
                    val navigate_show_backgroud = second_navigate?.navigate_show_backgroud
                    if (navigate_show_backgroud != null) {
                        var color = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).defaultMainColor
                        if (navigate_show_backgroud.type == 2/*表示整个模式下是自定义颜色，直接使用自定义的颜色*/) {
                            try {
                                color = Color.parseColor(navigate_show_backgroud.color)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        navigate.defaultTableViewColor = color
                        //设置二级导航的背景色
                        try {
                            tabView()?.setBackgroundColor(color)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tabView()?.setBackgroundColor(color)
                        }
                    }
                } else {
                    tabView()?.setBackgroundColor(0)
                }
            }
        }
    }


    /**
     * Rectangular (boxed) tabs. The adapter's init block marks this style and turns off left/right
     * touch paging on the pager, so pages change only by tapping a tab.
     */
    private fun initRectStyleIndicator() {
        Log.e("ZALSATIA", "initRectStyleIndicator")
        commonNavigator.adapter = (object : CommonNavigatorAdapter() {
            init {
                isRectTabStyle = true;
                viewPager?.allowLeftRightTouch = false;
            }

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ImageSimplePagerTitleView(context)
                val padding = context.resources.getDimensionPixelOffset(R.dimen.dimen22)
                titleView.setPaddingRelative(padding, 0, padding, 0)
                // Style 3 removes the dimen22 side padding and shows the item's on/off icons. For
                // other styles the title is shown as text only.
                if (style == 3) {
                    commonNavigator.setReselectWhenLayout(false)
                    titleView.setPadding(0, 0, 0, 0)
                    // Icons are taken from the same mDataList item as the title, so capped tabs
                    // and edited orders match their icons.
                    titleView.setOnSelectedImg((mDataList[index] as? CatalogItem)?.second_icon_info?.on)
                    titleView.setUnSelectedImg((mDataList[index] as? CatalogItem)?.second_icon_info?.un)
                    titleView.setStyle(style)
                } else {
                    titleView.setStyle(0)
                }
                titleView.text = mDataList[index].title.toString()
                // While the last recorded holder reports hasCMP26, titles use white in both
                // states; otherwise they use the configured pair.
                if (icmP26Holder?.hasCMP26() == true) {
                    titleView.normalColor = Color.WHITE
                    titleView.selectedColor = Color.WHITE
                } else {
                    titleView.normalColor = secondTabColors?.first!!
                    titleView.selectedColor = secondTabColors?.second!!
                }

                titleView.setOnClickListener {
                    viewPager?.setCurrentItem(index, true)
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // The rectangle is inset by dimen1 above and below within dimen32 and rounded into
                // a pill. If those dimensions resolve to 32 px and 1 px, the height is 30, the
                // radius 15 and the Y offset 1.
                val indicator = RectIndicator(context)
                var lineHeight = context.resources.getDimension(R.dimen.dimen32)
                var y = context.resources.getDimension(R.dimen.dimen1)
                indicator.lineHeight = lineHeight - 2 * y;
                indicator.roundRadius = (lineHeight - 2 * y) / 2
                indicator.setYOffset(y)
                if (icmP26Holder?.hasCMP26() == true) {
                    indicator.setColors(Color.WHITE)
                } else {
                    indicator.setColors(secondTabColors?.first)
                }
                return indicator;
            }
        })
    }

    /**
     * Text tabs that grow on selection. The first title gets dimen10 leading padding and all
     * others dimen1, so the row starts away from the edge.
     */
    private fun initOldStyleIndicator() {
        Log.e("ZALSATIA", "initOldStyleIndicator")
        commonNavigator.adapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                if (index == 0) {
                    scaleTransitionPagerTitleView.setPadding(resources.getDimension(R.dimen.dimen10).toInt(), 0, resources.getDimension(R.dimen.dimen1).toInt(), 0)

                } else {
                    scaleTransitionPagerTitleView.setPadding(resources.getDimension(R.dimen.dimen1).toInt(), 0, resources.getDimension(R.dimen.dimen1).toInt(), 0)
                }
                scaleTransitionPagerTitleView.setTextViewFont()
                if (style == 3) {
                    commonNavigator.setReselectWhenLayout(false)
                    // Margins are changed after a 500 ms delay, when the title already has
                    // LinearLayout params from the navigator. Every title after the first is
                    // pulled 3 dp to the left to close the gap between icon tabs.
                    scaleTransitionPagerTitleView.postDelayed({
                        val layoutParams = scaleTransitionPagerTitleView.layoutParams as LinearLayout.LayoutParams
                        if (index == 0) {
                            layoutParams.setMargins(0, 0, 0, 0)
                        } else {
                            layoutParams.setMargins((-ScreenUtils.dpToPx(activity, 3f)).toInt(), 0, 0, 0)
                        }
                        scaleTransitionPagerTitleView.layoutParams = layoutParams
                    }, 500)
                    scaleTransitionPagerTitleView.setPadding(0, 0, 0, 0)
                    scaleTransitionPagerTitleView.setOnSelectedImg((mDataList[index] as? CatalogItem)?.second_icon_info?.on)
                    scaleTransitionPagerTitleView.setUnSelectedImg((mDataList[index] as? CatalogItem)?.second_icon_info?.un)
                    scaleTransitionPagerTitleView.setStyle(3)
                } else {
                    scaleTransitionPagerTitleView.setStyle(0)
                }
                if (icmP26Holder?.hasCMP26() == true) {
                    scaleTransitionPagerTitleView.normalColor = Color.WHITE
                    scaleTransitionPagerTitleView.selectedColor = Color.WHITE
                } else {
                    scaleTransitionPagerTitleView.normalColor = secondTabColors?.first!!
                    scaleTransitionPagerTitleView.selectedColor = secondTabColors?.second!!
                }

                scaleTransitionPagerTitleView.text = mDataList[index].title

                // Sets the normal text size and the selected scaled size, both taken from the
                // second navigation config.
                scaleTransitionPagerTitleView.setOriginTextSize(getTableIndicatorTextSize(context, navigate?.second_navigate),
                        getTableIndicatorScaleTextSize(context, navigate?.second_navigate))
                scaleTransitionPagerTitleView.setOnClickListener { viewPager?.setCurrentItem(index, true) }
                return scaleTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // Style 3 uses icons, so the line is given zero height and is not seen.
                if (style == 3) {
                    val indicator = LinePagerIndicatorX(context)
                    indicator.lineHeight = 0f
                    return indicator
                }
                val indicator: LinePagerIndicatorX
                indicator = LinePagerIndicatorX(context)
                // The line has a fixed dimen12 width and dimen3 height and radius. It accelerates
                // out of the old position and decelerates into the new one.
                indicator.mode = 2
                indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                indicator.lineWidth =context.resources.getDimensionPixelOffset(R.dimen.dimen12).toFloat()
                indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                if (icmP26Holder != null) {
                    if (icmP26Holder!!.hasCMP26()) {
                        indicator.setColors(Color.WHITE)
                    } else {
                        indicator.setColors(lineColor)
                    }
                } else {
                    indicator.setColors(lineColor)
                }
                return indicator
            }
        })
    }

    override fun getLayoutResID(): Int {
        return R.layout._newfs2rdnavbk;
    }

    override fun initView() {
        // The loading view is made transparent. Tapping it repeats the child navigation request,
        // unless a load is already in progress.
        loadingView = findViewById(R.id.loadingLayout)
        loadingView?.setBackgroundColor(0)
        initStateView();
        loadingView.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                navigate?.apply {
                    navigateDatInvoker?.invokeChildNavigate(id, activity)
                }
                showStateView(TYPE_LOADING, false)
            }
        }
        viewPager = Utility.findViewById(mRootView, R.id.mContentViewPager) as XViewPager?
        tabLayoutStub = mRootView.findViewById(R.id.tabLayoutStub)
        // Fills navigateItems and fromNavigateActivity, which initOther and setTabLayoutData read.
        getArgs()
        setListener()
    }

    /**
     * Only when the toolbar is shown and the tabs have their own strip: the strip's top margin
     * becomes the toolbar height plus the status bar height. For example, 144 px plus 72 px gives
     * 216 px.
     */
    override fun setRelayContentViewPadding() {
        if (showToolBar && secondTabIsNotOnToolBar) {
            tabView()?.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.topMargin = getToolbarLayoutHeight() + ViewUtils.getStatusBarHeight(context.resources)
                }
                Log.d(TAG, "actionBarHeight :${getToolbarLayoutHeight()}  topMargin： ${(layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin}")
                requestLayout()
            }
        }
        Log.w(TAG, "不重写 交给真实的去设置")
    }

    /**
     * Assigned only in the edit-enabled branch of initTableView.
     */
    var expand_Btn: ImageView? = null;

    /**
     * Full channel list in order. After success, index 0 holds the parent navigate's own item.
     */
    private var navigateItems: MutableList<CatalogItem>? = null
    var mShowEdit: RelativeLayout? = null
    var mCatalogItemContainer: MagicIndicator? = null
    var mEditColumnView: EditColumnViewX? = null
    lateinit var commonNavigator: CommonNavigator

    /**
     * The source list is the full navigateItems when the expand button is hidden, and otherwise
     * the edit panel's showData. Boxed style shows at most navigate_num items when that number is
     * between 1 and the list size: with 6 items, 4 shows the first four, while 0 or 8 shows all
     * six. The adapter is built only when at least one item is visible.
     */
    protected fun setTabLayoutData() {
        setTableColor();
        var menuArrayList: List<CatalogItem>
        if (mShowEdit != null && mShowEdit!!.visibility == View.GONE) {
            menuArrayList = navigateItems!!
        } else {
            menuArrayList = mEditColumnView?.showData ?: ArrayList()
        }

        mShowMenuData = ArrayList()
        if (navigate?.second_navigate?.style == 2) {
            var navigateNum = navigate?.second_navigate?.navigate_num ?: 0
            if (navigateNum > 0 && navigateNum <= menuArrayList.size) {
                mShowMenuData!!.addAll(menuArrayList.subList(0, navigateNum))
                Log.w("APPTAG", "最大显示" + navigateNum + " 个导航")
            } else {
                mShowMenuData!!.addAll(menuArrayList)
            }
        } else {
            mShowMenuData!!.addAll(menuArrayList)
        }
        var size = mShowMenuData!!.size
        for (i in 0 until size) {
            var item = mShowMenuData!![i]
            var nav: Navigate?
            if (navigate != null && !fromNavigateActivity) {
                nav = (navigate!!.clone() as Navigate)
                //二级导航首页，使用 三级导航的首页id
                if (secondHomeIndex == -1 && item.second_is_home > 0) {
                    secondHomeIndex = i;
                }
                if (item != null && item.navigate != null) {
                    nav?.name = item.navigate?.name;
                    nav?.sname = item.navigate?.sname
                    nav?.style = item.navigate?.style ?: 0
                }
                if (item != null && item.navigate != null && !TextUtils.isEmpty(item.navigate?.quanguodangmei_tag) && nav != null) {
                    nav!!.quanguodangmei_tag = item.navigate?.quanguodangmei_tag
                }
                if (item != null && item.navigate != null && !TextUtils.isEmpty(item.navigate?.map_lng_lat) && nav != null) {
                    nav!!.map_lng_lat = item.navigate?.map_lng_lat
                }
                nav?.politics_type = item.politics_type
                nav?.politics_identification = item.politics_identification
                nav?.politics_class_show = item.politics_class_show
                nav?.special_effect = item.navigate?.special_effect ?: 0
                nav!!.three_navigate = item.navigate.three_navigate

                item.navigate = nav
            }
        }
        list.clear()
        // Null slots keep the page count equal to the visible item count.
        list.addAll(arrayOfNulls<Fragment>(mShowMenuData!!.size))
        try {
            if (list.size > 0) {
                val mDataList = ArrayList<IAdapterTitle>()
                mDataList.addAll(mShowMenuData!!)

                contentFragmentAdapter?.titleList = mDataList
                this.mDataList = mDataList
                setCatalogItemContentList(childFragmentManager, list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeStateView()
        Log.w("APPTAG", "initTabLayout end")
    }

    /**
     * Editing is off for the boxed style or when navigate_edit is 0; a null navigate_edit counts
     * as enabled. In the edit branch, initData must run before setTabLayoutData, which reads
     * showData. The channel list is then saved in the background with doAsync.
     */
    protected fun initTableView() {
        Log.w("APPTAG", "initTabLayout start")
        mCatalogItemContainer = mRootView.findViewById(R.id.mCatalogItemContainer)
        mEditColumnView = findViewById(R.id.editcolumnview) as EditColumnViewX?
        mShowEdit = findViewById(R.id.expand_container_taps) as RelativeLayout?
        var needShowEditMenu = navigate?.second_navigate?.navigate_edit != 0
        if (navigate?.second_navigate?.style == 2 || !needShowEditMenu) {
            mShowEdit?.setVisibility(View.GONE)
            setTabLayoutData()
        } else {
            if (mNavigate != null)
                mEditColumnView?.setCataLogId(mNavigate!!.id)
            mEditColumnView?.initData(navigateItems)
            mEditColumnView?.setOnChangeListener(this)
            mEditColumnView?.setOnChannelSelectLisener(this)
            mShowEdit?.setVisibility(View.VISIBLE)
            mShowEdit?.setOnClickListener(this)

            expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn) as ImageView?
            Log.e("AACCAAXA", "1")
            setTabLayoutData()//此代码 需放在 mEditColumnView 对象初始化后面
            mEditColumnView?.setAdapters()
            Log.e("AACCAAXA", "2")
            doAsync {
                mEditColumnView?.saveChannel()//保存数据
            }
        }

    }

    protected var mShowMenuData: java.util.ArrayList<CatalogItem>? = null
    var isRectTabStyle = false;
    /**
     * Reads from fragment arguments first and from the activity intent only when there are none.
     * When no list is present, the single "catalog" item becomes a one-item list. Exceptions are
     * printed and logged, which leaves whatever was assigned before the failure.
     */
    protected fun getArgs() {
        try {

            if (fragmentArguments != null) {
                navigateItems = fragmentArguments!!.getParcelableArrayList(Catatlogs)
                fromNavigateActivity = fragmentArguments!!.getBoolean(Intent.ACTION_INSERT, false)
            } else if (activity != null) {
                navigateItems = activity!!.intent.getParcelableArrayListExtra(Catatlogs)
                fromNavigateActivity = activity!!.intent.getBooleanExtra(Intent.ACTION_INSERT, false)
            }
            if (navigateItems == null) {
                navigateItems = ArrayList()
                if (fragmentArguments != null) {
                    val bigItem = fragmentArguments!!.getParcelable<CatalogItem>("catalog")
                    navigateItems!!.add(bigItem!!)
                } else if (activity != null) {
                    val bigItem = activity!!.intent.getParcelableExtra<CatalogItem>("catalog")
                    navigateItems!!.add(bigItem!!)
                }
            }
            if (mNavigate == null) {
                mNavigate = fragmentArguments!!.getParcelable("navigate") as Navigate?
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.message.toString())
        }
    }


    protected fun setListener() {
        if (viewPager != null)
            viewPager!!.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Records the page as the holder when it implements ICMP26Holder. Normal colours are restored
     * unless the recorded holder reports hasCMP26. Then a video-pause event is posted and
     * selection and reporting are handled.
     */
    override fun onPageSelected(index: Int) {
        SearchNavigateActivity.setCatalogId(index)
        val fragment = contentFragmentAdapter?.list?.get(index)
        if (fragment is ICMP26Holder) {//该类型为了 兼并 在二级 拿到正常的三级导航沉浸式效果
            icmP26Holder = fragment
        }
        if (icmP26Holder != null) {
            if (!icmP26Holder!!.hasCMP26()) {
                resetStyle()
            }
        } else {
            resetStyle()
        }
        if (contentFragmentAdapter != null) {
            EventBus.getDefault().post(OnPauseBaoliaoViedeoList())
            choosedIndexNavigate(index)
        }
    }

    /**
     * Turns off immersive colours, reloads the strip colours, and reapplies the navigate's top
     * background when one exists and the toolbar is shown.
     */
    private fun resetStyle() {
        setTabAndEditViewColorWithImmersion(false)
        setTableColor()
        navigate?.apply {
            val top_background = top_background
            if (top_background != null && showToolBar) {
                setTopBackground2(top_background)
            }
        }
    }

    /**
     * Resume and pause are reported to ReportManager as channel events.
     */
    override fun onResume() {
        super.onResume()
        ReportManager.getInstance().onChannelResume()
    }

    override fun onPause() {
        super.onPause()
        ReportManager.getInstance().onChannelPause()
    }

    /**
     * Runs only while this navigation is chosen and the adapter exists. The channel event is
     * reported with the catid and catname at the same index, taken from the same source list that
     * setTabLayoutData uses. The selected page is marked chosen, every other page unChosoed, and
     * the selected page gets this fragment as its scroll range listener.
     */
    protected fun choosedIndexNavigate(index: Int) {
        if (!isChoosed)
            return
        if (contentFragmentAdapter == null) {
            return
        }
        val item = contentFragmentAdapter?.getItem(index)


        val navigateItems = if (mShowEdit != null && mShowEdit!!.visibility == View.GONE) this.navigateItems!!
        else (mEditColumnView?.showData ?: ArrayList())

        ReportManager.getInstance().onChannelTabEvent(navigateItems.get(index)?.catid, navigateItems.get(index)?.catname, index)

        if (item != null && item is INaviateState) {
            (item as INaviateState).choosed();
            for (i in contentFragmentAdapter!!.list) {
                if (i is INaviateState && i != item) {
                    (i as INaviateState).unChosoed();
                }
                if (item is IScrollerRangeChangeObserver && i != item) {
                    (item as IScrollerRangeChangeObserver).unregisterScrollerRangeChangeListener(this);
                }
            }
            if (item is IScrollerRangeChangeObserver) {
                (item as IScrollerRangeChangeObserver).registerScrollerRangeChangeListener(this);
            }
        }

    }

    /**
     * Needs an attached activity, because of the !!. The fragment for each item comes from
     * AppModuleUtils.
     */
    fun getViewContentFragment(catalogItem: CatalogItem): Fragment? {
        return AppModuleUtils.getViewContentFragment(this.activity!!, catalogItem)
    }

    /**
     * With one page the strip is hidden. With more, the edit panel is moved from its parent into
     * the activity's decor view so it can cover the whole window. When the toolbar has no height
     * yet, the margin and background fixes wait for one pre-draw pass and then remove their
     * listener. The pager then gets a new adapter that keeps one page on each side, a new
     * indicator, and the home page selected.
     */
    protected open fun setCatalogItemContentList(manager: FragmentManager, list: ArrayList<Fragment?>) {
        if (list.size == 1) {
            tabView()?.visibility = View.GONE
        } else {
            tabView()?.apply {
                visibility = View.VISIBLE
                val parent = mEditColumnView?.parent as ViewGroup
                parent.removeView(mEditColumnView)
                val dp = requireActivity().window.decorView as ViewGroup
                dp.addView(mEditColumnView)
                mEditColumnView?.requestLayout()
            }

            if (getToolbarLayoutHeight() == 0)
                toolbar?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        resetTopBackGroundHeight();
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this);
                        return true;
                    }
                })
            else {
                setRelayContentViewPadding()
                resetTopBackGroundHeight();
            }
        }

        contentFragmentAdapter = CatalogContentFragmentAdapter(manager, list, this)
        // Tells CatalogContentFragmentAdapter not to destroy its fragments.
        contentFragmentAdapter!!.needDestory = false
        lastSelectIndex = 0
        viewPager?.adapter = contentFragmentAdapter
        viewPager?.offscreenPageLimit = 1
        initIndicator()
        // secondHomeIndex stays -1 unless some item has second_is_home > 0; falling back to 0
        // when it is unset or past the end of the list keeps setCurrentItem and onPageSelected
        // within range.
        if (secondHomeIndex == -1 || secondHomeIndex >= list.size) //如果没有设置该值,主动的选中第一个
            secondHomeIndex = 0;
        viewPager?.setCurrentItem(secondHomeIndex)
        onPageSelected(secondHomeIndex);
    }

    var viewPager: XViewPager? = null

    private var tabLayoutStub: ViewStub? = null

    /**
     * Moves the loading view below the toolbar and status bar whenever the top background is set.
     */
    override fun setTopBackground(navBarBackground: NavBarBackground) {
        super.setTopBackground(navBarBackground)
        var marginLayoutParams = loadingView?.layoutParams as? ViewGroup.MarginLayoutParams
        var toolbarLayoutHeight = getToolbarLayoutHeight()
        marginLayoutParams?.topMargin = toolbarLayoutHeight + ViewUtils.getStatusBarHeight(mRootView.context.resources)
        loadingView?.requestLayout()
    }

    var fromNavigateActivity = false//从发现列表进入导航
    var contentFragmentAdapter: CatalogContentFragmentAdapter? = null
    protected var mNavigate: Navigate? = null

    var navigateDatInvoker: NavigateDataInvoker? = null

    /**
     * Empties the channel list when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        navigateItems?.clear()
    }


    /**
     * Saves a copy of the channel list under the Catatlogs key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val catas = ArrayList<CatalogItem>()
        if (navigateItems != null) {
            catas.addAll(navigateItems!!)
            outState.putParcelableArrayList(Catatlogs, catas)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Called when a page changes its catalog item, for example after a location choice. The title
     * at the page's index is updated in mDataList, the visible list, the navigator and the edit
     * panel, and onPageScrolled with zero offset redraws the indicator there. When the id changed
     * and the shared LBSChooseListener has not handled it yet, the page is replaced in the adapter
     * and the pager. If the old fragment is not a direct page, its IHammerNavigate4LBS parent
     * performs the replacement.
     */
    override fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId: Boolean) {
        var contentIndexOfFragment: Int? = contentFragmentAdapter?.list?.indexOf(oldFragment)
        if (contentIndexOfFragment == -1)
            contentIndexOfFragment = null
        if (contentIndexOfFragment != null) {
            val fragmentListIndex = contentIndexOfFragment
            var mShowMenuDataIndex = fragmentListIndex

            if (fragmentListIndex > -1 && fragmentListIndex < mDataList.size) { //fragment 集合
                mDataList[fragmentListIndex] = catalogItem
                if (mShowMenuData != null && mShowMenuDataIndex < mShowMenuData!!.size && mShowMenuData!![mShowMenuDataIndex] != null) {
                    mShowMenuData!![mShowMenuDataIndex].catname = catalogItem.catname // 可见导航列表
                    (commonNavigator.getPagerTitleView(mShowMenuDataIndex) as SimplePagerTitleView?)?.text = catalogItem.catname
                    mEditColumnView?.updateChannelItem(catalogItem, mShowMenuDataIndex)//可变导航切换
                    mCatalogItemContainer?.onPageScrolled(mShowMenuDataIndex, 0f, 0)
                }
            }
            // hadHandle on the shared listener lets one change cause only one replacement, even
            // when several callers report it.
            if (!sameId && !LBSChooseListener.getInstance().hadHandle) {
                LBSChooseListener.getInstance().hadHandle = true
                val viewContentFragment = getViewContentFragment(catalogItem)
                if (viewContentFragment != null) {
                    if (viewContentFragment is HqyNavFragment) {
                        viewContentFragment.navigateIndex = fragmentListIndex
                        viewContentFragment.hadChoosed = true
                    }
                    contentFragmentAdapter?.setItem(fragmentListIndex, viewContentFragment)
                    viewPager?.updateItemFragment(fragmentListIndex, viewContentFragment)

                }
            }
        } else if (oldFragment.parentFragment is IHammerNavigate4LBS) {//选择的地址和当前上次选择的不一样，证明需要刷新服务器
            if (!sameId && !LBSChooseListener.getInstance().hadHandle) {
                LBSChooseListener.getInstance().hadHandle = true
                val viewContentFragment = getViewContentFragment(catalogItem)
                if (viewContentFragment != null) {
                    var parentFragment = oldFragment.parentFragment
                    if (parentFragment is IHammerNavigate4LBS) {
                        parentFragment.replaceLBSFragment(catalogItem, oldFragment, viewContentFragment)
                    }
                }
            }
        }
    }

    /**
     * Refresh request, passed on only to the current page, and only when that page implements
     * ToolBarActionF5OrTop.
     */
    override fun f5() {
        contentFragmentAdapter?.also {
            viewPager?.apply {
                if (it.count > 0 && currentItem < it.count) {
                    contentFragmentAdapter!!.getItem(currentItem)?.let {
                        if (it is ToolBarActionF5OrTop)
                            it.f5()
                    }
                }
            }
        }
    }


    /**
     * Scroll-to-top request, passed on to the current page in the same way as f5.
     */
    override fun gun() {
        contentFragmentAdapter?.also {
            viewPager?.apply {
                if (it.count > 0 && currentItem < it.count) {
                    contentFragmentAdapter!!.getItem(currentItem)?.let {
                        if (it is ToolBarActionF5OrTop)
                            it.gun()
                    }
                }
            }
        }
    }

    /**
     * Marks this navigation as chosen, which lets choosedIndexNavigate run, and passes the choice
     * on to the current page.
     */
    override fun choosed() {
        isChoosed = true;
        contentFragmentAdapter?.also {
            viewPager?.apply {
                if (it.count > 0 && currentItem < it.count) {
                    val currentFragment = contentFragmentAdapter!!.getItem(currentItem)
                    if (currentFragment is INaviateState) {
                        currentFragment.choosed()
                    }
                }
            }
        }
    }

    /**
     * Clears the chosen flag and passes the change on to the current page.
     */
    override fun unChosoed() {
        isChoosed = false;
        contentFragmentAdapter?.also {
            viewPager?.apply {
                if (it.count > 0 && currentItem < it.count) {
                    val currentFragment = contentFragmentAdapter!!.getItem(currentItem)
                    if (currentFragment is INaviateState) {
                        currentFragment.unChosoed()
                    }
                }
            }
        }
    }

    /**
     * Posts pause or resume video events when isContainsShanshiping is set. Pages are then told of
     * the change: on hide every page is hidden, and on show only the current page is shown while
     * the rest are told they are hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        /** 隐藏或恢复导航栏当前Fragment的视频 **/
        if (isContainsShanshiping && hidden) {
            val videoPause = OnVideoPause()
            EventBus.getDefault().post(videoPause)
        } else if (isContainsShanshiping && !hidden) {
            val videoResume = OnVideoResume()
            EventBus.getDefault().post(videoResume);
        }
        contentFragmentAdapter?.list?.also {
            it.forEachIndexed { index, fragment ->
                run {
                    if (fragment != null) {
                        if (hidden)
                            fragment.onHiddenChanged(hidden)
                        else {
                            if (viewPager != null && index == viewPager!!.currentItem) {
                                fragment.onHiddenChanged(hidden)
                            } else {
                                fragment.onHiddenChanged(!hidden)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when there is no pager.
     */
    fun getCurrentItemIndex(): Int {
        return viewPager?.currentItem ?: 0
    }

    /**
     * Shared key for the channel list in arguments, intents and saved state.
     */
    companion object {
        @JvmField
        val Catatlogs = "catalogs"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("mmm", "secondNav:onViewCreated");
        // Tags the root view with this fragment under secondNavTag, so it can be found from its
        // view.
        view.setTag(R.id.secondNavTag, this);
    }


    override fun onPageScrollStateChanged(state: Int) {}

    fun setTableBottomDivideVisible(visible: Boolean) {}
    /**
     * Recolours the existing indicator and titles without rebuilding them. Immersive mode uses
     * white, the boxed style uses the first tab colour, and the others use lineColor. The current
     * title gets the selected colour, and the indicator redraws at its stored offset. In a
     * NavigateActivity where some page reports hasCMP26, the activity's bar takes the selected
     * colour of each title that is not current.
     */
    fun refreshColor(immersion: Boolean) {
        if (commonNavigator == null) {
            return;
        }
        val linePagerIndicatorX = commonNavigator.pagerIndicator as LinePagerIndicatorX
        val boolean = navigate?.second_navigate?.style == 2
        if (immersion) {
            linePagerIndicatorX.setColors(Color.WHITE)
        } else if (boolean) {
            linePagerIndicatorX.setColors(secondTabColors?.first)
        } else {
            linePagerIndicatorX.setColors(lineColor);
        }
        val adapter = commonNavigator.adapter
        for (i in 0 until adapter.count) {
            val titleView = commonNavigator.getPagerTitleView(i) as SimplePagerTitleView?
            if (titleView != null) {
                if (immersion) {
                    titleView.normalColor = Color.WHITE
                    titleView.selectedColor = Color.WHITE
                } else {
                    titleView.normalColor = secondTabColors?.first!!
                    titleView.selectedColor = secondTabColors?.second!!
                }
                if (viewPager != null && viewPager!!.currentItem == i) {
                    titleView.setTextColor(titleView.selectedColor)
                    linePagerIndicatorX.onPageScrolled(i, linePagerIndicatorX.positionOffset, linePagerIndicatorX.positionOffsetPixels)
                } else {
                    titleView.setTextColor(titleView.normalColor)
                    if (ViewUtils.searchTintContextHostActivity(context) is NavigateActivity) {
                        if ((contentFragmentAdapter?.list?.any { it is ICMP26Holder && it?.hasCMP26() == true }) == true) {
                            //代表一级导航栏是沉浸式，需要使用 下一个的 二级指示器颜色作为 一级导航栏颜色
                            (ViewUtils.searchTintContextHostActivity(context) as NavigateActivity).refreshNavBarColor(titleView.selectedColor)
                        }
                    }

                }
            }
        }
    }
}
