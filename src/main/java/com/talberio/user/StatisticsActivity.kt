/*
 * Shows a statistics screen with two tabs, one labelled for all statistics and one for article
 * statistics, themed from the app configuration's primary and top-bar colors. Selecting a tab
 * replaces the fragment in the container with a new instance for that tab. The first fragment is
 * committed directly at the end of onCreate, because the initial tab selection happens before the
 * listener is attached.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton

import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.user.fragment.ArticleStatisticsFragment
import com.talberio.user.fragment.StatisticsFragment
import com.google.android.material.tabs.TabLayout

class StatisticsActivity : AppConvergentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistics)

        val config = AppConfigManager.getInstance().get()
        val primary: Int = Color.parseColor(config.theme.color)
        findViewById<FrameLayout>(R.id.toolbar).setBackgroundColor(primary)
        window.statusBarColor = primary

        val topbarColor: Int = Color.parseColor(config.theme.topbarColor)
        // Adding the first tab to an empty TabLayout selects it, which occurs before the selection
        // listener below is registered.
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText("全部"))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText("文章统计"))
        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(topbarColor)
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.tabLayout).setBackgroundColor(primary)
        // Normal and selected text use the same color, so only the indicator marks the current
        // tab.
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(topbarColor, topbarColor)

        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null index that matches neither branch, so nothing is
                // replaced.
                val index = tab?.position
                if (index == 0) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, StatisticsFragment.newInstance(Bundle.EMPTY))
                        .commit()
                } else if (index == 1) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ArticleStatisticsFragment())
                        .commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Reselecting does nothing, so tapping the current tab keeps its existing fragment.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Without this commit the container would stay empty at start, since the listener never
        // receives the first tab's selection.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, StatisticsFragment.newInstance(Bundle.EMPTY))
            .commit()
    }
}
