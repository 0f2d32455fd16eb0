/*
 * Builds the messages screen: a ViewPager of message fragments with a MagicIndicator tab strip
 * above it. onCreate reads the server config to decide whether a private-message page comes before
 * the notification page. It then builds the fragment list and the title array under the same
 * condition and in the same order, so a position means the same page in the pager adapter, the
 * navigator adapter and the ViewPagerHelper binding. The overrides at the end give the base
 * activity a white title bar and a white status bar.
 */
package com.fenralia.app.msg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.OtherFunctionBean
import com.fenralia.app.reslib.util.setTextViewFont
import kotlinx.android.synthetic.main.usmsgactivity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat

/**
 * 我的消息
 */
class MsgActivity : BaseBackActivity() {

    /**
     * This layout supplies the viewpager and tableLayout views reached through the synthetic
     * import.
     */
    override fun getLayoutResID(): Int {
        return R.layout.usmsgactivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "我的消息"
        val appServerConfig: OtherFunctionBean? = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction

        // The private-message tab is only shown when IM is enabled in the server config
        val hasAddFun: Boolean = appServerConfig != null && appServerConfig.attention_im == 1

        // For example, attention_im == 1 gives two pages, with 私信 at index 0 and 通知 at index 1. A
        // null otherFunction, or any other value, gives a single 通知 page at index 0.
        val fra = ArrayList<Fragment>()
        if (hasAddFun) {
            fra.add(MyImMsgFragment(false))
        }

        fra.add(MyMsgNoteFragment(false))
        // The titles follow the same condition and order as fra, because getPageTitle and the
        // navigator both index arrays with pager positions.
        val arrays: Array<String> = if (hasAddFun) {
            arrayOf("私信", "通知")
        } else {
            arrayOf("通知")
        }

        val fragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fra[position]
            }

            override fun getCount(): Int {
                return fra.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return arrays[position]
            }

            // Both destroyItem overloads do nothing, so pages that move out of the offscreen range
            // are never detached from the fragment manager and keep their views and state.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}


            override fun destroyItem(container: View, position: Int, `object`: Any) {}
        }
        viewpager.adapter = fragmentPagerAdapter

        val commonNavigator = CommonNavigator(this)
        // Skim-over mode lets the titles between the old and the new position also get transition
        // callbacks when the pager jumps several pages.
        commonNavigator.setSkimOver(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return arrays.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ColorTransitionPagerTitleView(context)
                clipPagerTitleView.setTextViewFont()
                clipPagerTitleView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.dimen3), 0, resources.getDimensionPixelOffset(R.dimen.dimen3), 0)
                val strColorSel = ContextCompat.getColor(context, R.color.style_blue)
                // Unselected titles are grey, and ColorTransitionPagerTitleView blends each title
                // between this grey and the selected blue as the pager scrolls.
                clipPagerTitleView.normalColor = 0xFF999999.toInt()
                clipPagerTitleView.selectedColor = strColorSel
                clipPagerTitleView.text = arrays[index]
                clipPagerTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.dimen16)
                )
                // Tapping a title smooth-scrolls the pager to that index. The indicator follows
                // through the binding made at the end of onCreate.
                clipPagerTitleView.setOnClickListener { viewpager.setCurrentItem(index, true) }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth (dimen12) instead of matching
                // the width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen12).toFloat()
                indicator.roundRadius =
                    context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                // The two interpolators move the line's start and end edges at different rates, so
                // the line stretches and then contracts while sliding between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        context, R.color.style_blue
                    )
                )
                return indicator
            }
        }
        tableLayout.navigator = commonNavigator
        // A blank ALPHA_8 bitmap of dimen12 by dimen3 serves as an invisible divider.
        // SHOW_DIVIDER_MIDDLE puts it only between adjacent titles: two tabs get one dimen12-wide
        // gap, and a single tab gets none.
        with(commonNavigator.titleContainer) {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val size = this@MsgActivity.resources.getDimensionPixelOffset(R.dimen.dimen12)
            val size2 = this@MsgActivity.resources.getDimensionPixelOffset(R.dimen.dimen3)
            dividerDrawable = BitmapDrawable(
                this@MsgActivity.resources,
                Bitmap.createBitmap(size, size2, Bitmap.Config.ALPHA_8)
            )
            (this.parent as FrameLayout).run {
                // This centers the title container's FrameLayout parent inside its own parent.
                // That parent must also be a FrameLayout, because layoutParams is cast to
                // FrameLayout.LayoutParams.
                val lp = layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.CENTER_HORIZONTAL
                requestLayout()
            }
        }

        // Feeds the pager's scroll and page-change events to the tab strip, so the indicator
        // position and title colors track swipes as well as taps.
        ViewPagerHelper.bind(tableLayout, viewpager)

    }

    /**
     * Besides returning the dark top-content color, this paints the title bar white each time the
     * base class calls it.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#FF333333"
    }

    /**
     * A white status bar matches the white title bar set above.
     */
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
