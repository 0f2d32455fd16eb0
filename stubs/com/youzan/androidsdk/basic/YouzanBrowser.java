/*
 * Stand-in for the Youzan shop SDK's YouzanBrowser (not served): a WebView for the shop pages.
 * sync(token) sets the login cookie (cookie key = value) for the page shown, or for the next page
 * loaded when none is shown yet; syncNot() drops a login waiting for a page. sharePage() hands
 * the shown page's title and link to the share events. The shop's own script bridge (its
 * login request) is not rebuilt.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<AbsShareEvent> shareEvents = new ArrayList<>();
    private YouzanToken pendingToken;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The shop script that asks for a login is not bridged here, so this event is never raised. */
    public void subscribe(AbsAuthEvent event) {
    }

    public void subscribe(AbsShareEvent event) {
        if (event != null) shareEvents.add(event);
    }

    public void sync(YouzanToken token) {
        if (token == null) return;
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            pendingToken = token;
        } else {
            setLoginCookie(url, token);
            reload();
        }
    }

    public void syncNot() {
        pendingToken = null;
    }

    @Override
    public void loadUrl(String url) {
        if (pendingToken != null) {
            setLoginCookie(url, pendingToken);
            pendingToken = null;
        }
        super.loadUrl(url);
    }

    private static void setLoginCookie(String url, YouzanToken token) {
        if (TextUtils.isEmpty(token.getCookieKey())) return;
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
        cookies.flush();
    }

    public void sharePage() {
        GoodsShareModel share = new GoodsShareModel(getTitle(), getTitle(), null, getUrl());
        for (AbsShareEvent event : new ArrayList<>(shareEvents)) event.call(getContext(), share);
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }
}
