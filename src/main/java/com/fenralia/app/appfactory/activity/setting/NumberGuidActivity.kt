/*
 * Fetches an HTML guide from a remote API and shows it in a web view. onCreate sets the title from
 * the LINK_TITLE extra and makes the title bar white. It then runs the request on an IO thread and
 * handles the result on the main thread. Errors are swallowed, and responses missing a level are
 * dropped without touching the view.
 */
package com.fenralia.app.appfactory.activity.setting

import android.graphics.Color
import android.os.Bundle

import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.reslib.util.DataInvokeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class NumberGuidActivity : BaseBackActivity() {

    override fun getLayoutResID() = R.layout.activity_number_guid
    override fun getContent_show_top_color(): String {
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getStringExtra("LINK_TITLE"))
        mTitileBar.setBackgroundColor(Color.WHITE)
        val api = DataInvokeUtil.getLanmeLorApi()
        api.numberGuide
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ jsonObject: JSONObject? ->
                if (jsonObject == null || !jsonObject.optBoolean("state")) return@subscribe
                // Each missing level (state false, no data, no meta) ends the handler early, so
                // the web view keeps whatever it showed before.
                val obj = jsonObject.optJSONObject("data")
                    ?: return@subscribe
                val meta = obj.optJSONObject("meta")
                    ?: return@subscribe
                val number_guide = meta.optString("number_guide")
                    ?: return@subscribe
                // The markup is loaded inline with about:blank as the base URL, so relative links
                // inside it have no real origin to resolve against.
                findViewById<WebBrowser>(R.id.webView)
                    .loadDataWithBaseURL(
                        "about:blank", number_guide, "text/html", "UTF-8", null
                    )
            }, { _: Throwable -> })
    }
}
