/*
 * Wraps the app's browser chrome client so that every JavaScript confirm, alert or prompt also
 * resizes the native controls placed next to the fragment's web page. Each override lets
 * WebBrowser.WebChrome handle the dialog first. It then calls resizeNativeControl through the
 * fragment's webViewInsertHandle, which is skipped when that handle is null, and returns exactly
 * the flag that super gave. The handle is read from the fragment on each dialog rather than
 * stored, so the current handle is always the one used.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.fenralia.app.model.view.WebBrowser

/**
 * Chrome client that resizes the fragment's native controls after every JS dialog, whatever the
 * dialog returns.
 */
class DetailKitImageText2ChromeClient (private val fragment:ImageTextDetailFragment2, activity:FragmentActivity?, browser: WebBrowser):WebBrowser.WebChrome(activity,browser) {


    /**
     * Super runs before the resize, so the base client has already taken over the dialog when the
     * controls are resized. The value returned to the web view depends only on super and never on
     * whether the resize succeeded.
     */
    override fun onJsConfirm(
        webView: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {

        // Resize runs on both branches; only the flag from super is passed on.
        return if (super.onJsConfirm(webView, url, message, result)) {
            try {
                // A resize failure is logged and ignored so the dialog result is still returned.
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
    /**
     * Same handling as confirm: resize, then return the super result.
     */
    override fun onJsAlert(
        webView: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // Alerts follow the same order as confirm: super handles the dialog first, then the
        // guarded resize runs on whichever branch is taken.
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

    /**
     * Same handling as confirm, for prompt dialogs.
     */
    override fun onJsPrompt(
        webView: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {

        // Prompts are passed to super together with their default value, so the base client
        // decides what the prompt shows and returns.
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


}
