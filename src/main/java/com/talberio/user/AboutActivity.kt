/*
 * Shows the about screen: a fixed version label, a toolbar and status bar tinted from the shared
 * app configuration, a back button that closes the screen, and an info view that opens the service
 * agreement screen. The launcher icon is reused as the logo.
 */
package com.talberio.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager

class AboutActivity : AppConvergentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<TextView>(R.id.versionView).text = "1.1.0"


        val config = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // screen depends on the configuration holding valid colour strings.
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<FrameLayout>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageButton>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)

        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }

        findViewById<TextView>(R.id.infoView).setOnClickListener {
            startActivity(Intent(this, ServiceAgreementActivity::class.java))
        }
        // The icon is looked up by name at runtime in this package's mipmap resources, not through
        // a generated R constant.
        val logoImg = resources.getIdentifier("ic_launcher", "mipmap", packageName)
        findViewById<ImageView>(R.id.logoView).setImageDrawable(getDrawable(logoImg))
    }
}
