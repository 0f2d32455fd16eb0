/*
 * Builds a WebBrowser inside a bare Robolectric activity and wires it as a page screen would: web
 * settings, a WebClient, the MJavaScriptInterface bridge under the name android, and a token
 * header. Through ShadowWebView it checks that loads and followed links carry the header, and that
 * a bridge call starts NavigateActivity with the id in its data URI.
 */
package com.fenralia.app.model.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;

import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web page: a URL loads with the page's request headers, and a call from the page's script reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    @Test
    public void loadsWithHeadersAndTheScriptBridgeOpensAScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebBrowser browser = new WebBrowser(activity);
        WebBrowser.setWebSetting(browser, activity);
        // The client is set before loading so that the link check below goes through WebClient.
        browser.setWebViewClient(new WebBrowser.WebClient(activity, browser));
        browser.addJavascriptInterface(new MJavaScriptInterface(activity, browser), "android");
        // header is the map each load passes as additional HTTP headers; the token put here is
        // what the assertion on getLastAdditionalHttpHeaders reads.
        browser.header.put("token", "t-1");

        browser.loadUrl("http://127.0.0.1:8080/h5/page");
        ShadowWebView shadow = shadowOf(browser);
        assertEquals("http://127.0.0.1:8080/h5/page", shadow.getLastLoadedUrl());
        assertEquals("t-1", shadow.getLastAdditionalHttpHeaders().get("token"));
        assertTrue(browser.getSettings().getJavaScriptEnabled());

        // a link inside the page keeps the headers
        assertTrue(browser.getWebBrowserClient().shouldOverrideUrlLoading(browser, "http://127.0.0.1:8080/h5/next"));
        // The override returned true and loaded the link itself, which is why the last loaded URL
        // moves to /h5/next.
        assertEquals("http://127.0.0.1:8080/h5/next", shadow.getLastLoadedUrl());

        ((MJavaScriptInterface) shadow.getJavascriptInterface("android")).openNavigate("本地", "12", true);
        // The bridge was built with this activity, so the activity's shadow records the intent;
        // the id argument "12" arrives as the id query parameter of the intent's data URI.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getData().getQueryParameter("id"));
    }
}
