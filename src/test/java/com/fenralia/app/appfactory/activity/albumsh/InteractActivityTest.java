package com.fenralia.app.appfactory.activity.albumsh;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interactive ad: tapping its picture joins the activity (its lottery page opens and shows) and the ad closes. */
@RunWith(RobolectricTestRunner.class)
public class InteractActivityTest {

    @Test
    public void tapOpensTheActivityPageAndCloses() throws Exception {
        // the network settings the app's start makes
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        AmbushDetail detail = new AmbushDetail();
        detail.setAct_name("Lucky draw");
        // No server is started in this test. Only the started intent and the URL the WebView is
        // asked to load are checked, never a response.
        detail.setAct_url("http://127.0.0.1:8080/act/draw.html");
        detail.setImg_url("http://127.0.0.1:8080/act/draw.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractActivity.class).putExtra("data", detail);
        InteractActivity activity = Robolectric.buildActivity(InteractActivity.class, intent).setup().get();

        tap(activity.findViewById(R.id.interact_thumb));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // toUri(0) writes string extras into the URI, so the page URL is found wherever the intent
        // carries it.
        assertTrue(opened.toUri(0), opened.toUri(0).contains("draw.html"));
        assertTrue(activity.isFinishing());

        // the lottery page itself opens on a config without detail-page settings and loads the draw
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.mWebBrowser);
        // The last loaded URL is null until the first load, and String.valueOf keeps the check
        // from failing on it.
        appserver.Waits.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("draw.html"));
    }
}
