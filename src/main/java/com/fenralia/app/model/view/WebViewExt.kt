/*
 * Holds one string constant naming the WebViewVideoPlay event.
 */
package com.fenralia.app.model.view

const val WebViewVideoPlayEvent = "WebViewVideoPlay"
