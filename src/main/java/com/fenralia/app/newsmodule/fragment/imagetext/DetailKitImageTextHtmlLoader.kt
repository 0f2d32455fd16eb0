/*
 * Loads the given HTML string into an ImageTextDetailFragment's web view as UTF-8 with no base
 * URL. It neither sets the web view's clients nor compacts whitespace.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the given HTML into the fragment's web view; a null content is passed
 * straight through.
 */
internal class DetailKitImageTextHtmlLoader(
    private val fragment: ImageTextDetailFragment,
    private val content: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mWebView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null)
    }
}
