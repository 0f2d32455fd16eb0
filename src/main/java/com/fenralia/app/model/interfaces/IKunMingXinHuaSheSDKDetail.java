/*
 * Contract for hooks bound to a WebView page: init, page-finished, activity results and pause.
 */
package com.fenralia.app.model.interfaces;

import android.content.Intent;
import android.webkit.WebView;

public interface IKunMingXinHuaSheSDKDetail
{
    void init(WebView webView);

    void onActivityResult(int requestCode, int responseCode, Intent data);

    void onPageFinished(WebView webView);

    void onPause();
}
