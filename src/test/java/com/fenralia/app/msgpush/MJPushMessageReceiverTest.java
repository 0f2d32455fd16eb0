/*
 * Calls MJPushMessageReceiver.onNotifyMessageOpened directly with a NotificationMessage whose
 * notificationExtras JSON carries a type and either an article id or a url. Each test checks the
 * activity started on the application shadow; article screens are then built and must show served
 * content. setUp starts the news test server, removes the cached configuration from MMKV so the
 * receiver loads config itself, and initialises the network SDK and DataInvokeUtil.
 * openShanShiPinPush places a modified copy of the app's asset config in MMKV for one push, then
 * always removes it and reloads the local global config.
 */
package com.fenralia.app.msgpush;

import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import appserver.AppServer;
import appserver.BaseServer;

import cn.jpush.android.api.NotificationMessage;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening a push notification with the app in the background opens the article it names. */
@RunWith(RobolectricTestRunner.class)
public class MJPushMessageReceiverTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The news resource server, shut down again in tearDown.
        server = BaseServer.start("news");
        // a push opened with the app in the background: the receiver loads the config itself
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** On a 720x1280 phone the article's scrolling content takes most of the screen, under the title bar and over the bottom bar, whose share a finger opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void openedPushShowsItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "River bridge opens";
        message.notificationExtras = "{\"type\":1,\"article_id\":\"9001\",\"unique_key\":\"k-9001\"}";
        // Type 1 with article_id 9001 asks for the article screen.
        new MJPushMessageReceiver().onNotifyMessageOpened(app, message);

        // The receiver starts its screen from the application, so the application's shadow holds
        // the intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity2.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an application context
        // rather than an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // visible() attaches the window, so the layout sizes checked below come from a real layout
        // pass.
        ImageTextDetailActivity2 article = Robolectric.buildActivity(ImageTextDetailActivity2.class, opened).setup().visible().get();
        View root = article.getWindow().getDecorView();
        // The title appears only once the article has been fetched from the server.
        waitFor(() -> find(root, "River bridge opens") != null);

        View content = article.findViewById(R.id.mNewsdetailContent);
        // Under w360dp-h640dp-xhdpi the window is 720x1280 pixels. The content must hold the title
        // and be at least three quarters of the root height: 1280 * 3 / 4 = 960.
        assertTrue(find(content, "River bridge opens") != null && content.getHeight() >= root.getHeight() * 3 / 4);
        View bar = article.findViewById(R.id.linear_news_bottom_back_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's window y plus its height must equal the root height, so the bar ends exactly
        // at the bottom of the screen.
        assertEquals(root.getHeight(), at[1] + bar.getHeight());
        UserServerTestBase.tap(bar.findViewById(R.id.image_bottom_share));
        // The share tap must leave a popup showing, read from the application shadow.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** A link push carries a url and no article id; opening it opens that page. */
    @Test
    public void openedLinkPushWithoutArticleIdOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Harbour timetable";
        // Type 4 carries a url and no article_id.
        message.notificationExtras = "{\"type\":4,\"url\":\"http://localhost:8080/page.html\",\"unique_key\":\"k-link\"}";
        new MJPushMessageReceiver().onNotifyMessageOpened(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The web screen is matched by its class name string, and the url extra must be the pushed
        // url unchanged.
        assertEquals("com.fenralia.app.newsmodule.activity.WebViewPageActivity", opened.getComponent().getClassName());
        assertEquals("http://localhost:8080/page.html", opened.getStringExtra("url"));
    }

    /** A micro-live push, where the stored config gives content_list_micro_live 4, shows the served live. */
    @Test
    public void openedMicroLivePushShowsTheServedLive() throws Exception {
        // Type 15 with id 9015 must open the micro-live screen and show the live the server
        // returns for that id.
        openShanShiPinPush(15, "9015", com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity.class, "Harbour lantern parade");
    }

    /** A video push, with that same style, opens the horizontal video screen showing the served video. */
    @Test
    public void openedVideoPushShowsTheServedVideo() throws Exception {
        // Type 5 with id 9005 must open the horizontal video screen and show the served video.
        openShanShiPinPush(5, "9005", com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity.class, "Night ferry crossing");
    }

    /**
     * Reads the packaged asset config, sets content_list_micro_live to 4 in its data object, and
     * caches it under CACHE_CONFIGURATION before the push is opened. The unique_key is k- followed
     * by the id, for example k-9015.
     */
    private void openShanShiPinPush(int type, String id, Class<? extends android.app.Activity> screen, String servedTitle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.json.JSONObject config = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/app_config.json")), "UTF-8"));
        config.getJSONObject("data").put("content_list_micro_live", 4);
        MMKV.defaultMMKV().putString("CACHE_CONFIGURATION", config.toString());
        try {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = "Tonight";
            message.notificationExtras = "{\"type\":" + type + ",\"article_id\":\"" + id + "\",\"unique_key\":\"k-" + id + "\"}";
            new MJPushMessageReceiver().onNotifyMessageOpened(app, message);

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screen.getName(), opened.getComponent().getClassName());
            // Built without visible(); only the served title is waited for.
            View root = Robolectric.buildActivity(screen, opened).setup().get().getWindow().getDecorView();
            waitFor(() -> find(root, servedTitle) != null);
        } finally {
            // The finally block drops the cached config and reloads the local global config, so
            // the modified style does not carry into later tests.
            MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
            com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(app);
        }
    }
}
