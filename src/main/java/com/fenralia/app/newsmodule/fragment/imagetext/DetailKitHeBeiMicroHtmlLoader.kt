/*
 * Installs chrome and view clients on a HeBeiMicroImageTextDetailFragment's web view, then loads
 * the parsed article HTML into it on the main thread. The chrome client resizes native controls
 * after every JavaScript alert, confirm or prompt. The view client records the current page URL as
 * pages start and finish. It uses that URL in place of requests flagged for delayed login. It also
 * takes over every link: CMS news and SDK links go to their own handlers, login links are only
 * checked, and all other links open as new article items. The HTML is compacted in the shared
 * reference before it is loaded.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.Log
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.gardavia.HeBeiMicroImageTextDetailFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.SDKNewsItemJump
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that installs the web clients, then loads the compacted HTML held in the
 * reference.
 */
internal class DetailKitHeBeiMicroHtmlLoader(
    private val fragment: HeBeiMicroImageTextDetailFragment,
    private val result: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs under withContext(Dispatchers.Main) from the parser, so it can touch the web view
     * directly.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A detached fragment has no activity for the clients below, so nothing is installed or
        // loaded.
        if (fragment.activity == null) {
            return
        }

        // Both clients are set before the load below, so events from the first page already reach
        // them.
        val webView = fragment.mWebView
        webView.setWebChromeClient(object : WebBrowser.WebChrome(fragment.activity, webView) {
            override fun onJsConfirm(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Either way the native controls are resized after a confirm dialog; only the
                // returned flag differs.
                return if (super.onJsConfirm(webView, url, message, result)) {
                    try {
                        // A failing resize is logged and swallowed so the dialog result still
                        // reaches the web view.
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                } else {
                    try {
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    false
                }
            }

            // Same rule as confirm: resize after the dialog, keep the super result.
            override fun onJsAlert(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return if (super.onJsAlert(webView, url, message, result)) {
                    try {
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                } else {
                    try {
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    false
                }
            }

            // Same rule as confirm, for prompt dialogs.
            override fun onJsPrompt(
                webView: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                return if (super.onJsPrompt(webView, url, message, defaultValue, result)) {
                    try {
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                } else {
                    try {
                        fragment.webViewInsertHandle?.resizeNativeControl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    false
                }
            }
        })

        // The request and link handling below are built with fragment.activity, which was checked
        // to be non-null just above.
        webView.setWebViewClient(object : WebBrowser.WebClient(fragment.activity, webView) {
            // Page URL recorded on the UI thread for use by the background request callback.
            @Volatile
            private var currentPageUrl: String? = null

            // Both start and finish store view.url rather than the url argument, so the value is
            // whatever the web view reports at that moment.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                currentPageUrl = view?.url
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                currentPageUrl = view?.url
            }

            // When the request carries the delayed-login parameter and the refresh check passes,
            // the current page URL replaces the requested one.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                var url = url
                // Skipped once the fragment is detached, since the login checks need the activity.
                if (fragment.activity != null) {
                    val parmMap = WebViewUtils.getUrlParms(url)
                    // The replacement needs both checks to pass; if only the first one passes, the
                    // original URL is kept.
                    if (WebViewUtils.judgeDelayLoginParam(fragment.activity, 2, parmMap)) {
                        if (WebViewUtils.judgeDelayLoginParamAndRefresh(
                                fragment.activity, 2,
                                parmMap
                            )
                        ) url = currentPageUrl
                    }
                }

                // If no page has started yet, currentPageUrl is null, and that null is what super
                // receives.
                return super.shouldInterceptRequest(view, url)
            }

            // Always returns true, so the web view never navigates itself; every link is handled
            // here or dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                var url = url
                // Every URL is logged at warning level before any handling.
                Log.w("XXX", "shouldOverrideUrlLoading$url")
                // The URL is normalised before its parameters are parsed, so both checks see the
                // same string.
                url = WebViewUtils.replaceDoubleQuesMark(url)
                val parmMap = WebViewUtils.getUrlParms(url)
                //检查是否需要登录
                if (WebViewUtils.judgeDelayLoginParam(fragment.activity, 2, parmMap)) {
                    if (WebViewUtils.judgeDelayLoginParamAndRefresh(fragment.activity, 2, parmMap)) {
                        // This value is read and discarded; a login link only goes through the two
                        // checks and opens nothing.
                        fragment.mWebView.url
                    }
                } else {
                    // CMS news links and SDK feature links are consumed by their own handlers
                    // first.
                    if (WebViewLinkCMSNewsHandle.handleCMSNews(
                            url,
                            fragment.activity, fragment.article,
                            fragment.catalogItem
                        )
                    ) return true
                    // isMoreFunSDK returning true means the link was taken, so no article is
                    // opened.
                    if (SDKNewsItemJump.isMoreFunSDK(fragment.activity, url)) return true
                    // Any other link opens as a type 4 item with comments off and a blank title.
                    val item = ArticleItem()
                    item.setIsComment("0")
                    item.content = "APPTAG"
                    item.setLinkNews(false)
                    item.type = 4
                    item.url = url
                    item.title = "  "
                    // The token flag is read from the URL and passed to the opener as the first
                    // extra argument.
                    val needLoginToken = WebViewUtils.getNeedTokenTag(url)
                    // The opener receives a catalog item, so an empty one is made when none is
                    // set.
                    if (fragment.catalogItem == null) fragment.catalogItem = CatalogItem()
                    val intent = Intent()
                    // The intent carries EXTRA_REFERRER with the value 1 to the screen being
                    // opened.
                    intent.putExtra(Intent.EXTRA_REFERRER, 1)
                    // The item's type, the item itself, the catalog item and the intent go to the
                    // opener, together with the token flag and two fixed booleans.
                    NewsItemClickUtils.OpenItemNewsHandle(
                        fragment.activity, item.getType(),
                        item as Parcelable, fragment.catalogItem, intent,
                        arrayOf<Any>(needLoginToken, false, true)
                    )
                }


                return true
            }
        })
        // Remove whitespace between adjacent tags before loading
        result.set(result.get()!!.replace(Regex(">\\s+<"), "><"))
        // Reads the reference again so the compacted string is the one loaded.
        webView.loadDataWithBaseURL(null, result.get(), "text/html; charset=utf-8", "utf-8", null)
    }
}
