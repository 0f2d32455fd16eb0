package com.torvarex.youzan

import android.content.Context
import android.webkit.CookieManager

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 有赞 Service: present when the shop module is built in, so shop links (youzan_sdk://) and the shop tab open the
 * shop's web pages (YouZanWebActivity, YouZanNavigateWebFragment); the pages hold the shop login as a cookie.
 */
@Route(path = "/chinamclound/youzan")
class IYouZanProviderImp : IYouZanProvider {

    override fun init(context: Context) {
    }

    /** The shop pages need no set-up of their own here: the login reaches them with each page (YouzanBrowser.sync). */
    override fun init(context: Context, clientId: String) {
    }

    /** Drops the shop login the pages keep. */
    override fun userLogout(context: Context) {
        // Removes every WebView cookie of the app, not only the shop's. flush writes the removal
        // to storage so it survives a restart.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }
}
