/*
 * Coroutine body that installs this detail page's chrome and web clients on the fragment's web
 * view, compacts the HTML held in the shared reference and loads it. It then attaches the height
 * listener, which finishes the layout once the content grows. The clients are set before loading,
 * so the page-finished and link callbacks of this load reach them.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.view.ViewTreeObserver
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * The reference is shared with the caller and overwritten with the compacted markup, for example
 * "<p>a</p>\n  <p>b</p>" becomes "<p>a</p><p>b</p>". Its value must be non-null or the !! below
 * throws.
 */
internal class DetailKitImageText2HtmlLoader(
    private val fragment: ImageTextDetailFragment2,
    private val result: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Bail out when the fragment is detached; the clients below are built with its activity.
        if (fragment.activity == null) {
            return
        }
        fragment.mWebView.webChromeClient =  DetailKitImageText2ChromeClient(fragment, fragment.activity, fragment.mWebView)
        fragment.mWebView.webViewClient =  DetailKitImageText2WebClient(fragment, fragment.activity, fragment.mWebView)
        // Strip whitespace between tags before loading
        result.set(result.get()!!.replace(Regex(">\\s+<"), "><"))
        // Loads the stripped markup with no base URL, so relative links in it have nothing to
        // resolve against.
        fragment.mWebView.loadDataWithBaseURL(null, result.get(), "text/html; charset=utf-8", "utf-8", null)
        val vto: ViewTreeObserver = fragment.mWebView.viewTreeObserver
        // Registered after loading starts, so the listener sees the first draw of the new content.
        vto.addOnPreDrawListener(DetailKitImageText2HeightListener(fragment))

    }
}
