/*
 * Shows a page in a WebBrowser inside a fragment and sends every link tap away from the WebView.
 * The client first offers the link to handleCMSNews, then to isMoreFunSDK. If neither takes it,
 * the link is wrapped in a link-type ArticleItem and opened through NewsItemClickUtils. The
 * webview field is set only in initView, so setContent, callOrderJS and the lifecycle forwards
 * need initView to have run first.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView

import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.SDKNewsItemJump
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle

/**
 * webContent is a URL loaded in initView; null leaves the view empty until setContent is called.
 */
class MicroLiveWebViewFragment(var webContent: String? = null) : BaseFragment(),
    IMicroLiveX {
    lateinit var webview:WebBrowser
    override fun getLayoutResID(): Int {
       return R.layout.fragment_microlive_webfragment
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun initView() {
        webview = mRootView.findViewById<WebBrowser>(R.id.webview).apply {
            isNestedScrollingEnabled = true
            settings.loadWithOverviewMode = true;
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.javaScriptEnabled = true
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true

            // The page starts at 25 percent zoom, and the wide viewport and overview mode are on.
            setInitialScale(25)
            settings.useWideViewPort = true
            webViewClient = object : WebBrowser.WebClient(this@MicroLiveWebViewFragment.activity, this) {
                // One CatalogItem is shared by every link this client handles and is passed to
                // both the CMS check and the opener.
                var catalogItem=CatalogItem()
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.w("XXX", "shouldOverrideUrlLoading${url}")
                    // The URL is normalised once, so the checks and the opened item all use the
                    // same string.
                    var handleUrl: String?=WebViewUtils.replaceDoubleQuesMark(url)
                    var cmsNews =  WebViewLinkCMSNewsHandle.handleCMSNews(
                        handleUrl,
                        this@MicroLiveWebViewFragment.activity, null, catalogItem
                    )
                    // isMoreFunSDK runs only when handleCMSNews returned false, so a link taken as
                    // CMS news is never also offered to the SDK check.
                    if (!cmsNews && !SDKNewsItemJump.isMoreFunSDK(this@MicroLiveWebViewFragment.activity, handleUrl)) {
                        val newsItem = ArticleItem()
                        newsItem.isComment = ("0")
                        newsItem.content = ("APPTAG");
                        newsItem.isLinkNews = (false)
                        // link-type news item
                        newsItem.type = (4)
                        newsItem.url = (handleUrl!!)
                        newsItem.title = ("  ")
                        var tag = WebViewUtils.getNeedTokenTag(handleUrl)
                        val intent = Intent()
                        intent.putExtra(Intent.EXTRA_REFERRER, 1)
                        NewsItemClickUtils.OpenItemNewsHandle(
                            this@MicroLiveWebViewFragment.activity,
                            newsItem.type,
                            newsItem,
                            catalogItem,
                            intent,
                            tag,
                            false, true
                        )
                    }
                    // Returning true for every URL stops the WebView from navigating itself, so
                    // links open only through the handlers above.
                    return true
                }
            }
        }
        webContent?.let{
            webview.loadUrl(it)
        }
    }
    /**
     * A null URL is ignored.
     */
    fun setContent(url: String?){
        url?.let{
            webview.loadUrl(it)
        }
    }
    override fun onPause() {
        super.onPause()
        webview.onPause()
    }
    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    /**
     * Any load in progress is stopped and then the WebView is released, so webview must not be
     * used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        webview.stopLoading()
        webview.destroy()
    }

    /**
     * Calls the page's webViewListSort function and ignores its result. For example, order 2 runs
     * javascript:webViewListSort(2).
     */
    fun callOrderJS(order: Int) {
        var js="javascript:webViewListSort(${order})"
        webview.evaluateJavascript(js,null)
    }
}
