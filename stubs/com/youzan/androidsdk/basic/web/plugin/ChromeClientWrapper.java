/*
 * Stand-in for the Youzan shop SDK's ChromeClientWrapper (not served): a WebChromeClient that
 * hands the page events the app handles (progress, title, file choosing, full-screen video) to a
 * delegate.
 */
package com.youzan.androidsdk.basic.web.plugin;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.YouzanBrowser;

public class ChromeClientWrapper extends WebChromeClient {
    private WebChromeClient delegate;

    public ChromeClientWrapper(YouzanBrowser browser) {
    }

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return delegate != null && delegate.onShowFileChooser(view, callback, params);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) delegate.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) delegate.onHideCustomView();
    }
}
