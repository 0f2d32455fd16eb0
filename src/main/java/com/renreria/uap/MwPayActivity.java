/*
 * Hosts one X5 WebView as the whole screen. onCreate reads the isH5 flag and the url from the
 * intent, enables JavaScript and DOM storage, and loads the page. The client keeps http and https
 * links inside the WebView and sends every other scheme to an ACTION_VIEW intent. onBackPressed
 * uses the flag to choose between page history and closing.
 */
package com.renreria.uap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 统一支付的 H5 页面（X5 内核）。"url" 为页面地址；"isH5" 为 "1" 时是普通 H5 页，返回键先回退网页历史，
 * 否则是支付页，返回键直接关闭。非 http(s) 链接（微信、支付宝等客户端）交给系统打开。
 */
public class MwPayActivity extends Activity {
    private WebView webView;
    private boolean isH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "1" counts, and a missing extra gives false.
        isH5 = "1".equals(getIntent().getStringExtra("isH5"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                try {
                    // When no app handles the scheme, the exception is only logged, and returning
                    // true still keeps the WebView from loading the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (isH5 && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
