/*
 * Fetches an author's menu configuration and builds the author detail screen from it, as extension
 * functions on MediaAuthorDetailActivity. getAuthorMenu requests the menu for author_id and, on
 * success, passes the result to showTabLayoutMenu. That call turns each top_menu entry into a
 * pager page and a tab title. getAuthorMenu then adds one equal-width button per bottom_menu
 * entry. The pages go into the activity's frags list, which feeds a ViewPager and a
 * CommonNavigator tab strip. Bottom buttons go through showAuthorMenuPop, which keeps one
 * PopupWindow per button view in popMenuMap, and menuItemClickCall opens an activity or a link
 * depending on the item's type.
 */
package com.lanmelor.details

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.dralania.activity.PoliticsListActivity
import com.dralania.controller.PoliticsListController
import com.dralania.fragment.PoliticsListFragment
import com.lanmelor.activity.ZiMenTiMenuItemActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menu.AuthorMenuResult
import com.lanmelor.fragment.XLanmeLorFragment
import com.lanmelor.fragment.LanmeLorLinkFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * The screen is built only in the success callback, so nothing appears until the request returns
 * on the thread chosen by RxUtils.schedulersTransformer.
 */
fun MediaAuthorDetailActivity.getAuthorMenu() {

    val error: (Throwable) -> Unit = AuthorMenuUtilsErrorLogger

    val result: (AuthorMenuResult) -> Unit = {
        if (!isFinish) {
            // A null state counts as failure, the same as false, so neither tabs nor bottom
            // buttons are built.
            if (it.state == true) { // success
                val bottomMenuBar = findViewById<LinearLayout>(R.id.bottomMenu)
                showTabLayoutMenu(it)

                // When bottom_menu is null or empty, the bar keeps the visibility set in its
                // layout.
                it.data?.meta?.bottom_menu?.let { bottom_menu ->
                    if (bottom_menu.isNotEmpty()) {
                        bottomMenuBar.visibility = View.VISIBLE
                        // Each cell gets width 0 and weight 1, so cells split the bar equally. For
                        // example, four items each take a quarter of its width.
                        bottom_menu.forEach { childItem ->
                            val tv = TextView(this@getAuthorMenu).apply {
                                setTextViewFont()
                            }

                            val itemCon = LinearLayout(this@getAuthorMenu).apply {
                                // The cell view itself becomes the popMenuMap key in
                                // showAuthorMenuPop, so each cell has its own cached popup.
                                setOnClickListener { view ->
                                    showAuthorMenuPop(view, childItem)
                                }
                            }
                            tv.setTextColor(resources.getColor(R.color.text333))
                            tv.gravity = Gravity.CENTER
                            tv.text = sliceChar(childItem.name)
                            // getDimension already returns pixels, so the size is applied in PX to
                            // avoid scaling it a second time.
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen13))
                            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                                topMargin = 1
                                weight = 1f
                            }

                            itemCon.addView(tv)
                            itemCon.gravity = Gravity.CENTER
                            bottomMenuBar.addView(itemCon, lp)
                        }
                    }
                }
            }
        }
    }

    // The response is parsed into AuthorMenuResult before the thread switch, and failures go to
    // the error lambda instead of result.
    DataInvokeUtil.getLanmeLorApi().getAuthorMenu(author_id)
        .compose(TransUtils.fastJSonTransform(AuthorMenuResult::class.java))
        .compose(RxUtils.schedulersTransformer())
        .subscribe(result, error)
}

/**
 * Returns without touching the pager or tabs when top_menu is null. Pages and titles are appended
 * in the same loop, so page i always pairs with title i.
 */
fun MediaAuthorDetailActivity.showTabLayoutMenu(result: AuthorMenuResult) {
    val topMenu = result.data?.meta?.top_menu ?: return

    var titleList = java.util.ArrayList<String>()

    // The adapter reads frags and titleList only when it is asked, so both lists can be filled
    // after this object is created but before it is set on viewPager.
    var adapter = object : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return frags[position]
        }

        override fun getCount(): Int {
            return frags.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList!![position]
        }

        // Both destroyItem overloads are empty and skip the superclass, so pages leaving the
        // offscreen range are not detached and keep their fragments.
        override fun destroyItem(container: View, position: Int, `object`: Any) {
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }


    for (item in topMenu) {
        // Type 2 gives a politics list and type 3 a link page. Any other type, including 1, gives
        // an XLanmeLorFragment, which is told whether it is the only page.
        val fragment: Fragment = when (item.type) {
            2 -> PoliticsListFragment.newInstance(
                author_id,
                numberInfo?.userName,
                false,
                PoliticsListController(),
                CatalogItem()
            )

            3 ->
                LanmeLorLinkFragment().apply {
                    Bundle().apply {
                        // The item's link is passed to the link page under the argument key "URL".
                        putString("URL", item.link)
                    }.let {
                        this.arguments = it
                    }
                }

            else -> XLanmeLorFragment.newInstance(item, author_id, topMenu.size == 1)
        }

        frags.add(fragment)
        titleList.add(item.name)
    }

    viewPager?.adapter = adapter
    // Keeps two pages on each side of the current one alive in the pager.
    viewPager?.offscreenPageLimit = 2

    val commonNavigator = CommonNavigator(this)
    commonNavigator.setSkimOver(true)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // The tab count comes from titleList, which gets one entry per top_menu item built in
            // this call.
            return titleList?.size ?: 0
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.setTextViewFont()
            colorTransitionPagerTitleView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.dimen3), 0, this@showTabLayoutMenu.resources.getDimensionPixelOffset(R.dimen.dimen3), 0)

            colorTransitionPagerTitleView.normalColor = context.resources.getColor(R.color.text909090)
            colorTransitionPagerTitleView.selectedColor = context.resources.getColor(R.color.text333)
            colorTransitionPagerTitleView.text = titleList[index]
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen15))
            // Tapping a title scrolls the pager to the matching page with animation.
            colorTransitionPagerTitleView.setOnClickListener { viewPager?.setCurrentItem(index, true) }
            return colorTransitionPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the indicator at the fixed lineWidth of dimen12, whatever the
            // title's width.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.roundRadius = context.resources.getDimension(R.dimen.dimen3)
            indicator.lineHeight = context.resources.getDimension(R.dimen.dimen3)
            indicator.lineWidth = context.resources.getDimension(R.dimen.dimen12)
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            indicator.setColors(DefaultBgUtil.getTintColor(context))
            return indicator
        }
    }
    // titleContainer is read only after setNavigator, because the navigator builds its title views
    // when it is attached.
    mTabLayout?.setNavigator(commonNavigator)


    val titleContainer: LinearLayout = commonNavigator.titleContainer as LinearLayout
    // A blank ALPHA_8 bitmap, dimen20 wide and 1px high, is used as the divider. It only adds a
    // fixed gap between neighbouring tabs, not before the first or after the last.
    titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    titleContainer.setDividerDrawable(
        BitmapDrawable(
            resources,
            Bitmap.createBitmap(
                resources.getDimensionPixelOffset(R.dimen.dimen20),
                1,
                Bitmap.Config.ALPHA_8
            )
        )
    )


    val parent = titleContainer.parent as FrameLayout
    val fl = parent.layoutParams as FrameLayout.LayoutParams
    // The strip starts centred, and the pre-draw listener below may switch it to START.
    fl.gravity = Gravity.CENTER_HORIZONTAL

    // Once laid out, align the tabs to the start if they are wider than the screen
    titleContainer.viewTreeObserver.addOnPreDrawListener(object :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Reads the navigator's private position list by reflection. A missing field throws
            // here, and nothing in this listener catches it.
            val mPositionDataListField =
                CommonNavigator::class.java.getDeclaredField("mPositionDataList")
            mPositionDataListField.isAccessible = true
            val mPositionDataList = mPositionDataListField[commonNavigator] as List<PositionData>
            val screenWidth: Int =
                commonNavigator.getContext().getResources().getDisplayMetrics().widthPixels
            // For example, on a 1080px screen, a last tab ending at 1200 switches to START so the
            // first tab stays visible. A last tab ending at 900 stays centred. An empty list
            // changes nothing.
            if (mPositionDataList.isNotEmpty() && mPositionDataList.last().mRight > screenWidth) {
                val parent = titleContainer.parent as FrameLayout
                val fl = parent.layoutParams as FrameLayout.LayoutParams
                fl.gravity = Gravity.START
                parent.requestLayout()
            }
            // The listener removes itself, so the check runs once, and returning true lets the
            // frame draw.
            titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
    })

    // Forwards the pager's scroll and selection events to the tab strip so the indicator follows
    // swipes.
    ViewPagerHelper.bind(mTabLayout, viewPager)

    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Only XLanmeLorFragment pages get the selection state. Each one is told whether it is
            // now the current page, so at most one of them is checked.
            for ((index, fragment) in frags.withIndex()) {
                if (fragment is XLanmeLorFragment) {
                    fragment.isChecked(index == position)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    })
    // A single page needs no tab strip, which matches the single-page flag given to
    // XLanmeLorFragment above.
    if(topMenu.size==1) {
        mTabLayout.visibility=View.GONE
    }
}


// Forces single-line tab titles and applies the given padding to each tab view via reflection
fun reflexTabLayoutItemPadding(tabLayout: XTabLayout, start: Int, end: Int) {
    // Waits for the first pre-draw so the tab views exist. It removes itself before the
    // reflection, so it runs once even if that reflection throws.
    tabLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            tabLayout.viewTreeObserver.removeOnPreDrawListener(this)

            try {
                // The tab strip is taken as the layout's first child. Every child of it is
                // expected to have an mTextView field, and a NoSuchFieldException stops the loop
                // at the first tab without that field.
                val mTabStrip = tabLayout.getChildAt(0) as LinearLayout
                val mTextViewChildCount = mTabStrip.childCount
                for (i in 0 until mTextViewChildCount) {
                    val view = mTabStrip.getChildAt(i)
                    val mTextViewField = view.javaClass.getDeclaredField("mTextView")
                    mTextViewField.isAccessible = true
                    val mTextView: TextView = mTextViewField.get(view) as TextView
                    mTextView.maxLines = 1
                    // Only start and end padding are set, with top and bottom forced to 0. The
                    // relative form follows the layout direction.
                    view.setPaddingRelative(
                        start,
                        0,
                        end,
                        0
                    )
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return true
        }
    }
    )
}

/**
 * Toggles the popup for one bottom cell, or acts on the item directly when it has no children.
 */
fun MediaAuthorDetailActivity.showAuthorMenuPop(relativeView: View, menuItem: AuthorMenuItem) {
    // A null children list counts as empty here, so it does not reach the popup branch.
    if (menuItem.children.isNullOrEmpty()) {
        // A leaf item runs its action and closes any popup that is open.
        menuItemClickCall(menuItem)
        popMenuMap.forEach {
            if (it.value.isShowing) it.value.dismiss()
        }
        return
    }
    // The popup is built on the first tap of a cell and reused on later taps. It keeps the
    // children list from that first build.
    val popMenu = if (popMenuMap[relativeView] != null) popMenuMap[relativeView] else {
        val rootView = LayoutInflater.from(this).inflate(R.layout.bottom_menu_pop_layout, null, false)
        val listView = rootView.findViewById<ListView>(R.id.listview).apply {
            setBackgroundResource(R.drawable.appfac_media_popbg)
            setPaddingRelative(resources.getDimensionPixelSize(R.dimen.dimen10), 0, resources.getDimensionPixelSize(R.dimen.dimen10), 0)
        }
        val dataList = menuItem.children.map { sliceChar(it.name) }

        val adapter =
            ArrayAdapter<CharSequence>(
                this,
                R.layout.media_fk_popmenu_item,
                android.R.id.text1,
                dataList
            )
        listView.adapter = adapter
        listView.divider = null
        // The height is children count × dimen44. For example, 3 children at 44px give 132px, and
        // the window adds dimen20 on top of that.
        val height = adapter.count * resources.getDimensionPixelOffset(R.dimen.dimen44)
        listView.minimumHeight = height

        val popwindow = PopupWindow(
            rootView,
            resources.getDimensionPixelOffset(R.dimen.dimen110),
            height + resources.getDimensionPixelSize(R.dimen.dimen20)
        )
        popwindow.setOnDismissListener {
            Log.w("APPTAG", "dismiss")
            // Every way of dismissing the popup also hides the dimmed background.
            findViewById<View>(R.id.menuPopBg).visibility = View.GONE
        }
        popwindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches do not close the popup. The menuPopBg click handler below closes it
        // instead.
        popwindow.isOutsideTouchable = false
        popwindow.isTouchable = true
        popMenuMap[relativeView] = popwindow

        // Tapping the dimmed background closes any open popup
        findViewById<View>(R.id.menuPopBg).setOnClickListener {
            popMenuMap.forEach {
                if (it.value.isShowing) it.value.dismiss()
            }
        }

        listView.setOnItemClickListener { parent, view, position, id ->
            popwindow.dismiss()
            // position indexes children in the same order as dataList, so the tapped label maps to
            // its item.
            menuItemClickCall(menuItem.children[position])
        }
        popwindow
    }

    // A second tap on the same cell closes every showing popup. Otherwise the background is dimmed
    // and the popup is shown.
    if (popMenu?.isShowing == true) {
        popMenuMap.forEach {
            if (it.value.isShowing) it.value.dismiss()
        }
    } else {
        findViewById<View>(R.id.menuPopBg).visibility = View.VISIBLE
        // The x offset centres the popup on the cell. For example, a 270px cell and a 330px popup
        // give (270 − 330) / 2 = −30.
        PopupWindowCompat.showAsDropDown(popMenu!!, relativeView, (relativeView.measuredWidth - popMenu.width) / 2, 0, Gravity.TOP + Gravity.CENTER_HORIZONTAL)
    }
}

/**
 * Acts only on types 1, 2 and 3, and any other type does nothing.
 */
fun MediaAuthorDetailActivity.menuItemClickCall(menuItem: AuthorMenuItem) {

    when (menuItem.type) {
        1 -> {
            Intent(this, ZiMenTiMenuItemActivity::class.java).apply {
                // The whole item is passed under "data", together with the author's id under
                // "user_id".
                putExtra("data", menuItem)
                putExtra("user_id", author_id)
                startActivity(this)
            }
        }
        2 -> {
            Log.w("APPTAG", "no action")
            PoliticsListActivity.startActivity(
                this,
                numberInfo?.userName ?: menuItem.name,
                author_id,
                numberInfo?.userName?: menuItem.name,
                false, false,
                PoliticsListController(), CatalogItem()
            )
        }
        3 -> {
            with(ArticleItem()) {
                // The link is wrapped in an ArticleItem of type 4, which is also passed as the
                // handler's type, and the item's name becomes its title.
                this.type = 4
                this.url = menuItem.link
                this.title = menuItem.name
                NewsItemClickUtils.OpenItemNewsHandle(
                    this@menuItemClickCall,
                    4,
                    this,
                    CatalogItem()
                )
            }
        }

    }

}

/**
 * 截取字符
 */

fun sliceChar(charSequence: String) :CharSequence{
// Counts UTF-16 chars. More than four keeps the first four and adds "...", so "ABCDE" becomes
// "ABCD..." and "ABCD" stays as it is.
return if(charSequence.length>4){
    charSequence.subSequence(0,4).toString()+"..."
}else{
    charSequence
}
}
