/*
 * Builds a tabbed live page inside the host activity. The constructor creates the web fragment,
 * feeds fragmentList() into a MicroLiveTableAdaptor, labels the tabs from titleList(), and wires
 * the pager to the tab bar. The microOder checkbox shows only on the last page, and each check
 * change is passed to the web fragment as an order call.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveTableAdaptor
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveWebViewFragment

/**
 * 升级版的图形直播(直播里面有多个tab, 图形 web 视频)
 */
abstract class BaseMicroLiveTab(activity: FragmentActivity) : BaseMicroLive(activity),
    CompoundButton.OnCheckedChangeListener {

    var microLiveTableAdaptor: MicroLiveTableAdaptor
    var microTableLayout: XTabLayout
    var microOder: CheckBox
    var microViewPager: ViewPager
    var microLiveWebViewFragment: MicroLiveWebViewFragment

    init {
        // Made first: fragmentList() of a subclass may hand this fragment to the adaptor.
        microLiveWebViewFragment = MicroLiveWebViewFragment()
        microLiveTableAdaptor = MicroLiveTableAdaptor(
            activity.supportFragmentManager,
            fragmentList()
        )
        microTableLayout = findViewById(R.id.microTableLayout)
        microOder = findViewById(R.id.microOder)
        microViewPager = findViewById(R.id.microViewPager)
        for (s in titleList()) {
            // Keys each title by the current count, so titleList() ["a", "b"] is stored as 0 to
            // "a" and 1 to "b", in the same order as the fragments.
            microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), s)
        }
        // With the limit equal to the adaptor's list size, pages stay attached when swiped away
        // and are not recreated.
        microViewPager.offscreenPageLimit = microLiveTableAdaptor.list.size
        microViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // With three attached page views, only position 2 shows microOder, and every other
                // position hides it.
                if (position == microViewPager.childCount - 1) {
                    microOder.visibility = View.VISIBLE
                } else {
                    microOder.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        microViewPager.adapter = microLiveTableAdaptor
        // Runs after the adapter is set, so the tab bar builds its tabs from the adaptor's pages.
        microTableLayout.setupWithViewPager(microViewPager)
        microTableLayout.setTabTextColors(
            activity.resources.getColor(R.color.appfac_microlive_jinan),
            DefaultBgUtil.getTintColor(activity)
        )
        microTableLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(activity))
        microOder.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A checked box sends 0 and an unchecked one sends 1.
        microLiveWebViewFragment.callOrderJS(if (isChecked) 0 else 1)
    }


    /**
     * Called from the base init, so it runs before the subclass's own property initializers and
     * must not depend on them.
     */
    abstract fun fragmentList(): ArrayList<Fragment>
    abstract fun titleList(): List<String>
}
