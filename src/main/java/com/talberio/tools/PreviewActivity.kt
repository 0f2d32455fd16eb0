/*
 * Shows a read-only preview of the HTML passed in the launching intent's "html" extra, rendered in
 * a WebView under a themed toolbar. All work happens in onCreate. The WebView is configured, then
 * the fragment is wrapped into a full page and loaded. After that, the status bar, toolbar, back
 * button and title are coloured from the app config theme.
 */
package com.talberio.tools

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import org.jetbrains.anko.backgroundColor

class PreviewActivity : AppConvergentActivity() {



  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.preview_activity)
    val webView = findViewById<WebView>(R.id.webView)
    webView.settings.javaScriptEnabled = true
    webView.settings.useWideViewPort = true
    webView.settings.loadWithOverviewMode = true
    webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    // 加载html代码
    var html = getIntent().getStringExtra("html")
    // Wraps the fragment in a page with a device-width viewport, UTF-8 charset, light gray
    // background and a rule hiding elements of class zwf; a missing extra becomes the text null.
    html =
      "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style>.zwf{display:none} body{background:#F8F8F8;}</style></head><body >" +
              html +
              "</body></html>"
    webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "UTF-8", null)
    val appConfig = AppConfigManager.getInstance().get()
    // Color.parseColor throws IllegalArgumentException on an unrecognized theme string, so a bad
    // config aborts the screen here.
    val colorInt = Color.parseColor(appConfig.theme.color)
    window.statusBarColor = colorInt
    findViewById<RelativeLayout>(R.id.toolbar).backgroundColor = colorInt

    val iconColorInt = Color.parseColor(appConfig.theme.topbarColor)

    findViewById<ImageButton>(R.id.navUpButton).imageTintList =
            Utils.getEnabledColorStateList(iconColorInt, 0xFF)

    findViewById<ImageButton>(R.id.navUpButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        onBackPressed()
      }
    })
    findViewById<TextView>(R.id.titleView).setTextColor(iconColorInt)
    findViewById<TextView>(R.id.titleView).text = "编辑预览"
  }
}
