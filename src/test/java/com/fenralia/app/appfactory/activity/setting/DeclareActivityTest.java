/*
 * Opens the statement from SettingHomeNewActivity without signing in, builds DeclareActivity from
 * the intent the declare row started and finds its WebView by walking the webFragment view tree.
 * It waits until HTML has been loaded with a base URL, checks the statement text and the 声明 title,
 * then taps back and expects the activity to finish.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The statement, from settings: the web page shows the served statement under its title, and its title bar's back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class DeclareActivityTest extends UserServerTestBase {

    @Test
    public void showsTheServedStatement() throws Exception {
        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        tap(settings.findViewById(R.id.declareLayout));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeclareActivity.class.getName(), next.getComponent().getClassName());

        DeclareActivity page = Robolectric.buildActivity(DeclareActivity.class, next).setup().get();
        WebView web = webView(page.findViewById(R.id.webFragment));
        // The wait looks only at the last loadDataWithBaseURL call, so a page loaded by URL would
        // not satisfy it; the statement is expected as HTML text.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本应用所载内容仅供参考"));
        assertNotNull(Waits.find(page.getWindow().getDecorView(), "声明"));
        tap(page.findViewById(R.id.mTop_back));
        assertTrue(page.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView found, the view itself included; a leaf
     * that is not a WebView, an empty group or null yields null. Example: for a FrameLayout
     * holding a TextView and then a WebView, the TextView gives null and the WebView is returned.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
