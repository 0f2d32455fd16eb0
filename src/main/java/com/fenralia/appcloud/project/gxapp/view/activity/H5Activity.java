/*
 * Shows a web page from the intent in a WebView, with script and DOM storage on and the app's text
 * size. Back walks the page history first. The share popup shares the link, falling back when the
 * title or summary is missing.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A link article: the page at "data" under the title "title", shared with its "logo" and
 * "content" (summary).
 */
public class H5Activity extends BaseActivity {

    private WebView webView;
    private String title, url, logo, content;

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_h5;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("data");
        logo = getIntent().getStringExtra("logo");
        content = getIntent().getStringExtra("content");
        // A missing title leaves the bar empty rather than showing null.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        showRightText("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShare.showPopupWindow();
            }
        });
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextSize(GXConfig.size);
        // Links inside the page open in the same view.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // With no address nothing loads and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the view before the screen closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void share(SHARE_MEDIA media) {
        super.share(media);
        // The title falls back to the app name and the summary to that title, so a share without
        // extras still has text.
        String t = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
        String desc = TextUtils.isEmpty(content) ? t : content;
        SocialShareControl.share(this, media, new SocialShareInfo(url, t, desc, logo));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources as the screen goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
