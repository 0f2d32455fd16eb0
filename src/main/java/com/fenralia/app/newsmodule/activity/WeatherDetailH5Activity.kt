/*
 * Shows a web page inside the WebBrowser from the activity_weather_h5 layout, taking its address
 * from the launching intent's WEATHER_URL extra and giving the page a script bridge.
 */
package com.fenralia.app.newsmodule.activity

import android.os.Bundle

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.XinZHiJavaScriptInterface

class WeatherDetailH5Activity:BaseBackActivity(){
    override fun getLayoutResID(): Int {
        return R.layout.activity_weather_h5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bridge is added before loadUrl, so scripts on the loaded page can reach it under the
        // name xin_zhi.
        findViewById<WebBrowser>(R.id.mWebBrowser).addJavascriptInterface(XinZHiJavaScriptInterface(), "xin_zhi");
        findViewById<WebBrowser>(R.id.mWebBrowser).loadUrl(intent.getStringExtra("WEATHER_URL"))
    }
}
