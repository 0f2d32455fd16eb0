/*
 * Hosts two AppointmentFragment instances in a tabbed ViewPager: the first is given STATUS 1 and
 * the second STATUS 2. Both fragments are built once in onCreate, and the pager adapter returns
 * them by position, taking the tab titles from the tabs array at the same index.
 */
package com.fenralia.app.appfactory.activity.myappointment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.BaseBackActivity
import kotlinx.android.synthetic.main.activity_appointment.*

class MyAppointment : BaseBackActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_appointment
    }

    override fun getContent_show_top_color(): String {
        // Sets the title bar background as a side effect and then returns the color string that
        // the caller asked for.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#FF333333"
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的预约")
        // Must match tabs in length and order, because getItem and getPageTitle index both with
        // the same position.
        val list = ArrayList<Fragment>().apply {
            this.add(AppointmentFragment().apply {
                arguments = Bundle().apply {
                    putInt("STATUS", 1)
                }
            })
            this.add(AppointmentFragment().apply {
                arguments = Bundle().apply {
                    putInt("STATUS", 2)
                }
            })
        }
        val tabs = arrayOf("预约中", "已结束")
        val fragmentPagerAdapter = object : FragmentPagerAdapter(this@MyAppointment.supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return list.get(position)
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabs[position]
            }

            // Both destroyItem overloads are empty, so the adapter does not detach the page
            // fragments when they leave the pager's range.
            override fun destroyItem(container: View, position: Int, `object`: Any) {}
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
        }
        viewpager.adapter = fragmentPagerAdapter
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.style_blue))
        // setupWithViewPager builds the tabs from the adapter's page titles, so it comes after
        // viewpager.adapter is set.
        mTabLayout?.setupWithViewPager(viewpager)
    }
}
