/*
 * Builds the "mine" screen as a ViewPager2 with two tabs, the organization message home first and
 * the user's organizations second, and links it to the indicator through bindMagicIndicator. It
 * also makes the title bar and status bar white.
 */
package com.torvarex.project.yunfu.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvarex.project.shanshipin.utils.bindMagicIndicator
import com.torvarex.project.yunfu.fragment.YunFuMineOrgFragment
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgHomeFragment
import com.fenralia.app.newsmodule.R
import kotlinx.android.synthetic.main.yunfu_activity_myorganization.*

class YunFuMineActivity:YunfuBaseBackActivity(){
    override fun getLayoutResID(): Int {
        return R.layout.yunfu_activity_myorganization
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mine)
        // The array order is the tab order, and createFragment uses the position as its index.
        val fragmentList = arrayOf<Fragment>(
            YunFuOrgMsgHomeFragment(),
            YunFuMineOrgFragment()
        )
        // createFragment returns these pre-built instances rather than making a new fragment on
        // each call.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragmentList.size
            override fun createFragment(position: Int) = fragmentList[position]
        }
        viewPager.bindMagicIndicator(indicator)
        indicator.viewPager2 = viewPager
    }


    // Apart from returning the text color, this call also paints the title bar white.
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
