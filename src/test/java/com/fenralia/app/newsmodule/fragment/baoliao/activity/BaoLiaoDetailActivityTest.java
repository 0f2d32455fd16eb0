/*
 * Walks from the my tip-offs list into BaoLiaoDetailActivity against NewsTestKit's server, with
 * user u1 saved. Each test waits for the list's two reports, taps one, and builds the detail
 * screen from the Intent the tap started. It then checks the report text and bottom bar, the media
 * grid's video and picture taps, a report whose JSON lacks catalogName, and a screen destroyed
 * while a delayed answer is still on its way. Two tests empty the shared HTTP cache first, so
 * their requests reach the server, where the edited document or the delay takes effect.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A tip-off tapped in my tip-offs opens its detail: the served report with the bottom bar of a published one. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoDetailActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        // server is only set inside each test, so it is null if a test failed before starting one.
        if (server != null) server.shutdown();
    }

    @Test
    public void tappedReportShowsWithItsBottomBar() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Polls until both served reports have rows; row 0 is the streetlight report.
        NewsTestKit.waitFor("reports", () -> list.getChildCount() == 2);
        tap(list.getChildAt(0));

        // The tap only records the started Intent on the list's shadow, and the detail screen is
        // built from that Intent.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), intent.getComponent().getClassName());
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "The lamp at number 12 has been dark since Monday.") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_news_bottom_back_bar).getVisibility());
    }

    /** A report's video, tapped in its media grid, plays on its own page; on a phone-sized screen, the size a finger's tap lays the page out at. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w720dp-h1280dp")
    public void tappedVideoOfAReportPlaysOnItsOwnPage() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Waits on the adapter's item count; position 1 is the flooded underpass report, whose
        // media are a video and a picture.
        NewsTestKit.waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertNotNull(find(mine.getWindow().getDecorView(), "Flooded underpass"));
        com.fenralia.app.appfactory.UserServerTestBase.tap(list.findViewHolderForAdapterPosition(1).itemView);
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "Water stands knee-deep under the rail bridge.") != null);

        // the report's media grid: its video first, then its picture
        RecyclerView media = detail.findViewById(R.id.mRecyclerView);
        // Position 0 of the media grid is the report's video.
        com.fenralia.app.appfactory.UserServerTestBase.tap(media.findViewHolderForAdapterPosition(0).itemView);
        // The video page is started after the tap, not during it, so the shadow is polled. peek
        // leaves the Intent in place for getNextStartedActivity.
        com.fenralia.app.newsmodule.MediaServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaoLiaoVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        BaoLiaoVideoDetailActivity video = Robolectric.buildActivity(BaoLiaoVideoDetailActivity.class, opened).setup().get();
        com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer player = video.findViewById(R.id.video_player);
        // The player's first media object carries the served video address on the local server.
        assertEquals("http://127.0.0.1:8080/vod/72.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
    }

    /** The picture of a report with a video, tapped in its media grid, opens the gallery at that picture, the first of its pictures. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w720dp-h1280dp")
    public void tappedPictureOfAReportWithAVideoOpensTheGalleryAtIt() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "Water stands knee-deep under the rail bridge.") != null);

        RecyclerView media = detail.findViewById(R.id.mRecyclerView);
        // Position 1 is the picture; an index extra of 0 means the gallery opens at the report's
        // first picture, with the video not counted.
        tap(media.findViewHolderForAdapterPosition(1).itemView);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("index", -1));
    }

    /** A report the server sends without its catalog name shows its title and text. */
    @Test
    public void reportWithoutACatalogNameShows() throws Exception {
        server = NewsTestKit.startServer();
        // Emptied first, so the detail request reaches the server and gets the edited document
        // rather than a cached copy.
        freshHttpCache();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        Map<String, String> documents = ReflectionHelpers.getField(server, "documents");
        // Edits the server's private documents map in place. Report 71's JSON loses the
        // catalogName key, its value and the trailing comma, so what remains is still valid JSON.
        documents.put("/api/content/tip-off/71", server.document("/api/content/tip-off/71").replace("\"catalogName\":\"Roads\",", ""));
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getChildCount() == 2);
        tap(list.getChildAt(0));
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "The lamp at number 12 has been dark since Monday.") != null);
        TextView title = detail.fragment.getView().findViewById(R.id.title);
        // endsWith allows any text before the title; what matters is that the title still shows
        // without a catalog name.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("Streetlight out on Hill Lane"));
    }

    /** A report left before the slow server sends it: the late answer lands on no page, and the app keeps running. */
    @Test
    public void leavingBeforeTheReportArrivesKeepsTheAppRunning() throws Exception {
        server = NewsTestKit.startServer();
        // Emptied so the detail's request goes through the delaying dispatcher instead of being
        // answered from the cache.
        freshHttpCache();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getChildCount() == 2);
        MockWebServer mock = ReflectionHelpers.getField(server, "server");
        // Same answers as the server gives, each held back one second before its headers.
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = ReflectionHelpers.callInstanceMethod(server, "answer", ReflectionHelpers.ClassParameter.from(RecordedRequest.class, request));
                return answer.setHeadersDelay(1, TimeUnit.SECONDS);
            }
        });
        tap(list.getChildAt(0));
        ActivityController<BaoLiaoDetailActivity> detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        // Set up and destroyed at once, so the report request is still pending when the screen is
        // gone.
        detail.pause().stop().destroy();
        // Two seconds covers the one-second delay, so the answer has arrived before the looper
        // runs what it posted.
        Thread.sleep(2_000);
        List<Throwable> stops = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stops.add(e)); // what stops the app on a device
        try {
            // Runs the late callbacks; anything handed to the default handler is collected, and
            // the previous handler is put back in finally.
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("the app stopped: " + stops, stops.isEmpty());
    }

    /** Empties the app's HTTP cache, which an earlier test of this JVM filled, as on a phone that never opened these reports. */
    private static void freshHttpCache() throws Exception {
        // Opens the responses directory under the app context's cache dir as an okhttp3.Cache and
        // evicts every stored entry; the size of 1 only bounds this handle.
        new okhttp3.Cache(new java.io.File(com.fenralia.app.reslib.util.DataInvokeUtil.mContext.getCacheDir(), "responses"), 1).evictAll();
    }
}
