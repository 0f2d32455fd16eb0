/*
 * Themes the bar from the app config, then requests the agreement and fills the screen once the
 * result arrives. On success the server's title replaces the bar text and the content is rendered
 * in the WebView. On failure the error description is rendered there instead, and the layout's
 * title stays.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.config.AppConfigManager
import com.talberio.repository.AppRepository

/**
 * Shows the service agreement the server holds: its title in the bar, its HTML content below.
 */
class ServiceAgreementActivity : AppConvergentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_agreement)
        val config = AppConfigManager.getInstance().get()
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<View>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageButton>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }

        load {
            AppRepository.getServiceAgreement()
        }.then {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            val agreement = it.data
            if (it.state && agreement != null) {
                // The title is replaced only when the data has a "title" entry; otherwise the
                // layout's text remains.
                agreement["title"]?.let { title -> findViewById<TextView>(R.id.titleView).text = title }
                // A null base URL with the text/html type renders the string as a page; a missing
                // "content" entry gives an empty page.
                findViewById<WebView>(R.id.webView)
                    .loadDataWithBaseURL(null, agreement["content"] ?: "", "text/html", "UTF-8", null)
            } else {
                // A failure without an error description also gives a blank page.
                findViewById<WebView>(R.id.webView)
                    .loadDataWithBaseURL(null, it.error?.description ?: "", "text/html", "UTF-8", null)
            }
        }
    }
}
