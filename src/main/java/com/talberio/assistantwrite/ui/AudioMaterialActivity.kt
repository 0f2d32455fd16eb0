/*
 * Shows two audio libraries as swipeable tabs under a themed top bar. onCreate reads the theme
 * from AppConfigManager and colors the status bar, tabs and title. It then attaches
 * FragmentAdapter to the ViewPager and links the TabLayout to it. FragmentAdapter creates an
 * AudioLibraryFragment for each page, passing the page index and a server URL built from ApiUrl,
 * and supplies the tab titles.
 */
package com.talberio.assistantwrite.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.AudioLibraryFragment
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.repository.util.ApiUrl
import com.google.android.material.tabs.TabLayout

class AudioMaterialActivity : AppConvergentActivity() {

    companion object{
        /**
         * Page 0 loads ApiUrl.AUDIO_LIBRARY and page 1 loads ApiUrl.VMS_AUDIO_LIBRARY. Because
         * getCount returns 2, the pager never asks for position 2 or higher, so the else branches
         * in getItem and getPageTitle are not reached.
         */
        private class FragmentAdapter(ft: FragmentManager) : FragmentStatePagerAdapter(ft) {
            override fun getItem(position: Int): Fragment =when (position) {
                0 -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.AUDIO_LIBRARY)
                }
                1 -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.VMS_AUDIO_LIBRARY)
                }
                else -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.AUDIO_LIBRARY)
                }
            }

            override fun getPageTitle(position: Int): CharSequence = when (position) {
                0 -> {
                    "素材库"
                }
                1 -> {
                    "VMS音频库"
                }
                else -> {
                    ""
                }
            }

            override fun getCount(): Int = 2
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_material)

        val config = AppConfigManager.getInstance().get()

        // Color.parseColor throws IllegalArgumentException if the configured theme color is not a
        // valid color string, so a bad config value ends onCreate at this point.
        val primary = Color.parseColor(config.theme.color)
        window.statusBarColor = primary
        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(primary)
        // Unselected tabs use a fixed gray, and the selected tab uses the theme color.
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(Color.parseColor("#999999"),primary)

        val topBar = Color.parseColor(config.theme.topbarColor)
        findViewById<LinearLayout>(R.id.topBarLayout).setBackgroundColor(primary)
        // The back arrow and title use the top-bar color, while the bar background uses the
        // primary color.
        findViewById<ImageButton>(R.id.back).imageTintList = Utils.getColorStateList(topBar)
        findViewById<ImageButton>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.titleTextView).text = "音频素材库"
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBar)
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }


        })
        // The adapter is set before setupWithViewPager so that the TabLayout can build its tabs
        // from getPageTitle.
        findViewById<ViewPager>(R.id.viewPager).adapter = FragmentAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
    }
}
