/*
 * Tests the push path. CustomPushBuilder.build posts a notification from a JSON payload, and
 * PushClickReceiver.onReceive reads the JSON under CUSTOM_CONTENT and starts the screen its type
 * selects. Type 1 with an article_id opens the image-text detail, type 4 with a url opens the web
 * page screen, and an unknown type opens the launcher's home activity. The server and waitFor come
 * from UserServerTestBase; the click report is read from the server's recorded requests.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.model.utils.CustomPushBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push shows a notification; tapping it opens the screen its payload names and reports the click. */
@RunWith(RobolectricTestRunner.class)
public class PushClickReceiverTest extends UserServerTestBase {

    /**
     * unique_key k-55 is what the click report carries back and what marks a repeat of this push.
     */
    private static final String ARTICLE = "{\"type\":1,\"article_id\":\"55\",\"unique_key\":\"k-55\"}";

    @Test
    public void tapOnPushOpensArticleAndReportsClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The -1 and false arguments are passed as the app's own push handling passes them.
        CustomPushBuilder.build("Flood warning", "Rain tonight", ARTICLE, -1, app, false);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Flood warning", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent plays the user's tap, so the click report and the screen
        // start both follow from it.
        shown.contentIntent.send();
        // The click report is the only request, so the first recorded one is the one checked
        // below.
        waitFor(() -> !server.posted().isEmpty());

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2", opened.getComponent().getClassName());
        assertEquals("55", opened.getStringExtra("article_id"));
        assertEquals("Flood warning", opened.getStringExtra("title"));
        // The push's unique_key travels as a query parameter, not in a body.
        assertEquals("k-55", server.posted().get(0).getRequestUrl().queryParameter("unique_key"));
        assertEquals("/api/push/click", server.posted().get(0).getRequestUrl().encodedPath());
    }

    @Test
    public void tapOnLinkPushWithoutArticleIdOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent();
        tap.putExtra("CUSTOM_CONTENT", "{\"type\":4,\"url\":\"http://localhost:8080/page.html\"}");
        // onReceive is called directly with a hand-built intent, so no notification is needed for
        // this case.
        new PushClickReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenralia.app.newsmodule.activity.WebViewPageActivity", opened.getComponent().getClassName());
        assertEquals("http://localhost:8080/page.html", opened.getStringExtra("url"));
    }

    @Test
    public void repeatedOrDeletedPushBuildsNothingAndUnknownTypeFallsBackToLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first build records k-55, so the second build below counts as a repeat.
        CustomPushBuilder.build("t", "c", ARTICLE, -1, app, false);
        // the same unique_key again, outside the message centre: dropped
        assertNull(CustomPushBuilder.build("t", "c", ARTICLE, -1, app, false));
        // a delete push cancels and builds nothing
        assertNull(CustomPushBuilder.build("t", "c", "{\"isdelete\":true,\"jpush_msg_id\":\"9\"}", -1, app, false));

        // a tap whose payload names no known screen opens the app's launcher
        Intent tap = new Intent();
        // Type 99 matches no screen, even though an article_id is present.
        tap.putExtra("CUSTOM_CONTENT", "{\"type\":99,\"article_id\":\"1\"}");
        new PushClickReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralrevo.app.HomeActivity", opened.getComponent().getClassName());
    }
}
