/*
 * Hosts a StatisticsFragment under a themed toolbar, handing the fragment all extras this activity
 * was started with; the back button finishes the activity.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.user.fragment.StatisticsFragment

class ArticleStatisticsActivity : AppConvergentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_statistics)

        val config = AppConfigManager.getInstance().get()
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageView>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)

        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }

        // The !! requires the activity to be started with an Intent that carries extras; without
        // them this throws a NullPointerException before the fragment is added. replace swaps out
        // whatever already sits in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StatisticsFragment.newInstance(intent.extras!!))
            .commit()
    }
}
