/*
 * Robolectric tests drive the tip-off screen against a local test server. Each test starts the
 * server and saves a signed-in user. It then opens BaoLiaoActivity with catalogId "801" and waits
 * until the catalog label shows the served catalog. It fills the fields, taps submit and inspects
 * the first POST the server recorded. The second test recreates the activity between typing and
 * submitting, to check that the typed content survives the restart. stop shuts the server down
 * after every test.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.user.model.UserInfo;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Tip-off: the form takes the column's first catalog, and a signed-in user's report is posted with its fields; the
 * server's answer is toasted and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoFragmentTest {
    /**
     * Assigned at the start of each test, so it stays null if a test fails before its server
     * starts; stop relies on that.
     */
    private AppServer server;

    @After
    public void stop() throws Exception {
        // The null check keeps teardown from masking the real failure when startServer itself
        // threw.
        if (server != null) server.shutdown();
    }

    @Test
    public void submitsReportWithItsFields() throws Exception {
        server = NewsTestKit.startServer();
        // The saved userid u1 is what the form later posts as uid=u1, so the report goes out as
        // this signed-in user.
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class).putExtra("catalogId", "801");
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        TextView catalog = activity.findViewById(R.id.catalogText);
        // The catalog list arrives from the server asynchronously, so the test waits for the label
        // to read "Traffic" before it types anything.
        NewsTestKit.waitFor("catalogs", () -> "Traffic".contentEquals(catalog.getText()));

        ((EditText) activity.findViewById(R.id.content)).setText("Pothole on Mill Road");
        ((EditText) activity.findViewById(R.id.b_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.b_phone)).setText("13800138000");
        tap(activity.findViewById(R.id.appfacSubmit));
        NewsTestKit.waitFor("screen closed", activity::isFinishing);
        // The toast is read only after isFinishing turns true, so it is the one shown with the
        // server's reply.
        assertEquals("Received", ShadowToast.getTextOfLatestToast());

        // Index 0 is the first POST the server received, which is the report.
        RecordedRequest post = server.posted().get(0);
        assertEquals("/cms/api/com/revelation/add", post.getRequestUrl().encodedPath());
        // The body is form-encoded, so decoding it turns escapes and '+' back into spaces and lets
        // the checks below use plain text.
        String body = URLDecoder.decode(post.getBody().readUtf8(), "UTF-8");
        // The expected catalogId is 31, not the 801 passed in the intent, because the form posts
        // the catalog it shows. The trailing '&' pins the whole value, so a longer value with the
        // same prefix would not match.
        assertTrue(body, body.contains("catalogId=31&content=Pothole on Mill Road&"));
        assertTrue(body, body.contains("realname=Ann Lee&"));
        assertTrue(body, body.contains("phone=13800138000&"));
        assertTrue(body, body.contains("uid=u1&"));
    }

    /** A report typed before the screen turns is the one the form posts after it. */
    @Test
    public void reportTypedBeforeTheScreenTurnsIsPosted() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class).putExtra("catalogId", "801");
        ActivityController<BaoLiaoActivity> controller = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup();
        TextView catalog = controller.get().findViewById(R.id.catalogText);
        NewsTestKit.waitFor("catalogs", () -> "Traffic".contentEquals(catalog.getText()));
        ((EditText) controller.get().findViewById(R.id.content)).setText("Pothole on Mill Road");
        ((EditText) controller.get().findViewById(R.id.b_name)).setText("Ann Lee");

        // recreate destroys this instance and builds a new one the way a rotation does, so every
        // view must be looked up again on the returned activity.
        BaoLiaoActivity turned = controller.recreate().get();
        TextView catalogAfter = turned.findViewById(R.id.catalogText);
        // The new instance loads its catalogs again, so the test waits before tapping.
        NewsTestKit.waitFor("catalogs after the turn", () -> "Traffic".contentEquals(catalogAfter.getText()));
        tap(turned.findViewById(R.id.appfacSubmit));
        NewsTestKit.waitFor("screen closed", turned::isFinishing);

        String body = URLDecoder.decode(server.posted().get(0).getBody().readUtf8(), "UTF-8");
        // Only the content is checked here; it must be the text typed into the earlier instance.
        assertTrue(body, body.contains("content=Pothole on Mill Road&"));
    }
}
