/*
 * Web client for the image-text detail page. It completes the native parts of the page once the
 * HTML has finished loading and keeps all navigation inside the app. onPageFinished runs the
 * fragment's one-time setup calls, then either adds the component or sets onDetailNext so it can
 * be added later. shouldInterceptRequest and shouldOverrideUrlLoading both check the delayed-login
 * parameter with mode 2 and start login for signed-out users. Other clicked links go to the CMS
 * news handler, the SDK jump or the generic item opener, in that order.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.SDKNewsItemJump
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle
import com.fenralia.app.user.model.UserInfo

/**
 * Web client that adds native extras after the first page load and routes every link through the
 * app.
 */
class DetailKitImageText2WebClient (private val fragment:ImageTextDetailFragment2,activity:FragmentActivity?,browser:WebBrowser):WebBrowser.WebClient(activity,browser) {
    /**
     * Super runs first, so the base client's page-finished handling always happens, even when the
     * guard below returns early.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The extras are added at most once and never after dispose; the flag is set before the
        // work starts.
        if (fragment.isOtherAdded || fragment.isDispose) return
        fragment.isOtherAdded = true

        // initReadNews runs only for quick data. The calls after it run on every first finish.
        if (fragment.isQuickData) fragment.initReadNews()

        fragment.setDisclaimer()
        fragment.zerenbianji()
        fragment.initReward()
        fragment.setKeyWord()

        // Without a received article the component is deferred and onDetailNext marks it for
        // later.
        if (fragment.mArticleItemReciver != null) {
            // The flag is set on both branches, so a true left over from before is cleared
            // whenever the article is present at the first finish.
            fragment.onDetailNext = false
            fragment.addComponent()
        } else {
            fragment.onDetailNext = true
        }

    }

    /**
     * Requests with the delayed-login parameter may swap to the current URL and start login when
     * the user is signed out.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // url is copied into a local var so it can be replaced with the web view's current URL
        // before super receives it.
        var url = url
        // When the fragment has no activity, nothing is checked and super receives the original
        // url.
        if (fragment.activity != null) {
            val parmMap = WebViewUtils.getUrlParms(url)
            if (WebViewUtils.judgeDelayLoginParam(fragment.activity, 2, parmMap)) {
                val activity = fragment.activity
                if (activity != null && WebViewUtils.judgeDelayLoginParamAndRefresh(activity, 2, parmMap)) {
                    // This callback does not run on the UI thread, so the web view's URL is read
                    // through a FutureTask posted with runOnUiThread. get() blocks this thread
                    // until the UI thread has run the task.
                    val task = FutureTask<String?>(Callable { fragment.mWebView.url })
                    activity.runOnUiThread(task)
                    url = task.get()
                }
                // Login starts whenever the parameter is present and the user is signed out,
                // whether or not the URL was swapped.
                if (!UserInfo.isLogin(fragment.activity)) {
                    fragment.intoLogin(fragment.activity)
                }
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    /**
     * Always returns true, so the web view never follows a link on its own.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var url = url
        Log.w("XXX", "shouldOverrideUrlLoading$url")
        // Normalised first so parameter parsing and the handlers see the same URL.
        url = WebViewUtils.replaceDoubleQuesMark(url)
        // Both login checks below read this same parameter map with mode 2, matching
        // shouldInterceptRequest.
        val parmMap = WebViewUtils.getUrlParms(url)
        //检查是否需要登录
        if (WebViewUtils.judgeDelayLoginParam(
                fragment.activity,
                2,
                parmMap
            )
        ) {
            if (WebViewUtils.judgeDelayLoginParamAndRefresh(
                    fragment.activity,
                    2,
                    parmMap
                )
            ) fragment.mWebView.getUrl()
            // A link carrying the login parameter stops here. It is never opened; at most, login
            // is started.
            if (!UserInfo.isLogin(fragment.activity)) {
                fragment.intoLogin(fragment.activity)
            }
        } else {
            // CMS news and SDK links are consumed by their handlers before the generic opener.
            if (WebViewLinkCMSNewsHandle.handleCMSNews(
                    url,
                    fragment.activity, fragment.article, fragment.catalogItem
                )
            ) return true
            if (SDKNewsItemJump.isMoreFunSDK(fragment.activity, url)) return true
            // Other links open as a type 4 item with comments off and a blank title.
            val item = ArticleItem()
            item.setIsComment("0")
            item.content = "APPTAG"
            item.setLinkNews(false)
            item.type = 4
            item.url = url
            item.title = "  "
            // needLoginToken is derived from the normalised url. It goes first in the extra
            // argument array, followed by false and true.
            val needLoginToken =
                WebViewUtils.getNeedTokenTag(url)
            // A catalog item is created when missing because the opener is passed one.
            if (fragment.catalogItem == null) fragment.catalogItem = CatalogItem()
            val intent = Intent()
            // The referrer extra is an int 1, not a Uri. The intent is passed on to the opener.
            intent.putExtra(Intent.EXTRA_REFERRER, 1)
            NewsItemClickUtils.OpenItemNewsHandle(
                fragment.activity, item.getType(),
                item as Parcelable, fragment.catalogItem, intent,
                arrayOf<Any>(needLoginToken, false, true)
            )
        }

        return true
    }

}
