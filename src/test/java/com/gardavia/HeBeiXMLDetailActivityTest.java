/*
 * Robolectric tests open the live detail screen the way the feed does. open builds a type 15 row
 * and hands it to NewsItemClickUtils. It then checks that the started intent names
 * HeBeiXMLDetailActivity and builds that activity from the intent. Each test runs against the
 * MediaServer started in setUp and shut down in tearDown; one test swaps it for the microlive
 * server. Waits search the view tree for text, and panelImage and shows read a tab's state panel.
 * Two tests point the app's socket address at a MockWebServer room whose messages drive red
 * packets and post removal, restoring the address in finally.
 */
package com.gardavia;

import static android.os.Looper.getMainLooper;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import appserver.AppServer;
import appserver.BaseServer;
import appserver.Waits;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HeBeiXMLDetailActivityTest {
    /**
     * Replaced in one test, so tearDown shuts down whichever server is current at the end.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void microLiveRowOpensTheDetailWhoseLiveTabListsTheServedPosts() throws Exception {
        // Id 7601 is the live whose posts the server lists; other tests open 7602, a live not yet
        // begun, and 7605, one without a comment flag.
        HeBeiXMLDetailActivity activity = open(7601);
        View root = activity.getWindow().getDecorView();

        // The wait lets the page's requests finish before the author's name is looked for.
        MediaServer.await(() -> Waits.find(root, "Reporter Chen") != null);
        assertNotNull(Waits.find(root, "Reporter Chen"));
        // The posts must come from the micro live findPage request, matched by encoded path among
        // the requests the server recorded.
        assertTrue(server.posted().stream().anyMatch(r -> "/spider_cms/api/micro/live/article/findPage".equals(r.getRequestUrl().encodedPath())));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void liveWithNoPostsAndAFailedRecommendListShowTheirPlaceholdersAndThePageStaysOpen() throws Exception {
        // The default server is shut down first so the microlive one can take its place; tearDown
        // then shuts the new one.
        server.shutdown();
        server = BaseServer.start("microlive"); // the live has no posts yet; the recommend list is not served (404)
        HeBeiXMLDetailActivity activity = open(7601);

        // With no posts, the live tab's panel must settle on the no_content placeholder, shown
        // whole.
        MediaServer.await(() -> shows(panelImage(activity.getLiveFragment()), R.drawable.no_content));
        assertTrue(shows(panelImage(activity.getLiveFragment()), R.drawable.no_content));

        View root = activity.getWindow().getDecorView();
        // The tap only starts the pager's scroll; the looper idle and the full draw below let it
        // reach the page.
        tap(Waits.find(root, "推荐"));
        // the pager slides to the tab's page over the frames the screen draws
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // The recommend tab is the last fragment in the list; its list request gets a 404, so its
        // panel must show net_not_give_force.
        Fragment recommend = activity.getFragmentList().get(activity.getFragmentList().size() - 1);
        MediaServer.await(() -> shows(panelImage(recommend), R.drawable.net_not_give_force));
        assertTrue(shows(panelImage(recommend), R.drawable.net_not_give_force));
        // A failed request must leave the activity open rather than finishing it.
        assertFalse(activity.isFinishing());

        // a finger drags the pager back a page: the tab before, comments, fills it
        View pager = activity.findViewById(R.id.xmFooterNorPager);
        // at receives the pager's screen x and y, from which the drag's start and end points are
        // set.
        int[] at = new int[2];
        pager.getLocationOnScreen(at);
        // The drag runs along the pager's vertical middle, left to right, from 10 to 90 percent of
        // its width; for a pager 720 pixels wide at x 0 that is 72 to 648.
        float y = at[1] + pager.getHeight() / 2f, from = at[0] + pager.getWidth() * 0.1f, to = at[0] + pager.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 20 ms apart each cover a further tenth of the way, so the finger travels
        // steadily over 200 ms before lifting at 220 ms.
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // The comments page counts as shown only when its visible rect equals the pager's, meaning
        // the pager came to rest exactly on it.
        Rect seen = new Rect(), page = new Rect();
        // Comments is the second to last fragment, the page just before recommend.
        View comments = activity.getFragmentList().get(activity.getFragmentList().size() - 2).getView();
        assertTrue(pager.getGlobalVisibleRect(page) && comments.getGlobalVisibleRect(seen) && seen.equals(page));
    }

    private static ImageView panelImage(Fragment tab) {
        // Returns null while the tab or its view is not there yet, which shows turns into false,
        // so the waits keep polling.
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.image_loading);
    }

    /** The state panel's image shows this placeholder, whole on the screen. */
    private static boolean shows(ImageView image, int placeholder) {
        Rect seen = new Rect();
        // The drawable must be created from the given resource id, and the view must be shown with
        // a visible rect as large as the view itself, so a placeholder clipped by the screen or
        // still sliding in does not count.
        return image != null && image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == placeholder
                && image.isShown() && image.getGlobalVisibleRect(seen) && seen.width() == image.getWidth() && seen.height() == image.getHeight();
    }

    /** A live not yet begun, with its countdown on, shows the book button (the code tints its shape) and stays open. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void liveAheadShowsItsBookButton() throws Exception {
        HeBeiXMLDetailActivity activity = open(7602);
        View root = activity.getWindow().getDecorView();
        // The book button's text appears only once the page has loaded the live's details.
        MediaServer.await(() -> Waits.find(root, "预约") != null);
        assertNotNull(Waits.find(root, "预约"));
        assertTrue(!activity.isFinishing());
    }

    /** The room's socket tells of a red packet this user has grabbed; a tap on it shows the amount (in cents, 1234 as 12.34). */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void grabbedRedPacketShowsItsAmount() throws Exception {
        // Signs in a user so the packet counts as grabbed by them; the finally block saves an
        // empty user back.
        UserInfo.saveUserInfo("{\"userid\":\"u7\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MockWebServer room = new MockWebServer();
        room.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The type 4 message gives an end time an hour ahead, in seconds, and
                // receive_money 1234 in cents, which the popup must show as 12.34.
                socket.send("{\"type\":4,\"data\":{\"scene_code\":\"s1\",\"status\":2,\"isRob\":1,\"end_time\":"
                        + (System.currentTimeMillis() / 1000 + 3600) + ",\"moneyInfo\":{\"receive_money\":1234}}}");
            }
        }));
        room.start();
        // The wss address is saved and then pointed at the mock room so the activity's socket
        // connects there; finally restores it before the room shuts down.
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
        String wss = config.wss;
        config.wss = room.url("/").toString();
        try {
            HeBeiXMLDetailActivity activity = open(7601);
            View red = activity.findViewById(com.fenralia.app.newsmodule.R.id.llRedPackage);
            // The red packet view is waited on until the socket message has made it show.
            MediaServer.await(() -> red.isShown());
            // Up to three taps are made, stopping as soon as a popup window exists.
            for (int attempt = 0; attempt < 3 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; attempt++) {
                tap(red); // a user whose tap went unanswered taps again
                MediaServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            }
            // The latest popup's content view must hold the amount text.
            View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertNotNull(Waits.find(shown, "12.34"));
        } finally {
            UserInfo.saveUserInfo("{}", RuntimeEnvironment.getApplication());
            config.wss = wss;
            room.shutdown();
        }
    }

    /** A live whose detail carries no comment flag is open to comments: the guest's tap on the comment box asks for a sign-in. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void liveWithoutACommentFlagTakesComments() throws Exception {
        // A guest is saved, so a tap on the comment box must start a sign-in activity instead of
        // opening input.
        UserInfo.saveUserInfo("{}", RuntimeEnvironment.getApplication());
        HeBeiXMLDetailActivity activity = open(7605);
        View root = activity.getWindow().getDecorView();
        MediaServer.await(() -> Waits.find(root, "微评论") != null);
        tap(Waits.find(root, "微评论"));
        // the pager slides to the tab's page over the frames the screen draws
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // The comment box lives in the second to last fragment, the comments page.
        TextView box = activity.getFragmentList().get(activity.getFragmentList().size() - 2).getView().findViewById(R.id.tv_letme_say);
        // Clearing earlier started activities ensures the peeks below see only one started by the
        // tap.
        shadowOf(activity).clearNextStartedActivities();
        for (int attempt = 0; attempt < 3 && shadowOf(activity).peekNextStartedActivity() == null; attempt++) {
            tap(box); // a user whose tap went unanswered taps again
            MediaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        // The box must not show the text of a closed comment section.
        assertNotEquals("全员禁言中...", box.getText().toString());
        assertNotNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The room's socket tells that a listed post was taken down (status 0): the post leaves the live tab. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void postTakenDownLeavesTheLiveTab() throws Exception {
        // Holds the server side of the socket once the app connects, so the test can send at a
        // moment it chooses.
        AtomicReference<WebSocket> opened = new AtomicReference<>();
        MockWebServer room = new MockWebServer();
        room.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                opened.set(socket);
            }
        }));
        room.start();
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
        String wss = config.wss;
        config.wss = room.url("/").toString();
        try {
            HeBeiXMLDetailActivity activity = open(7601);
            View root = activity.getWindow().getDecorView();
            // Waits for both the listed post and the open socket, so the removal is sent only
            // after the post is on screen.
            MediaServer.await(() -> Waits.find(root, "Reporter Chen") != null && opened.get() != null);
            // A type 6 message with status 0 for post id 1 of live 7601, the tab's only post,
            // tells that the post was taken down.
            opened.get().send("{\"type\":6,\"data\":{\"id\":1,\"aid\":7601,\"status\":0,\"type\":1,\"content\":\"The ferry leaves the pier\","
                    + "\"userNick\":\"Reporter Chen\",\"publishdate\":\"1578268800000\",\"imagepath\":\"\",\"videopath\":\"\"}}");
            // With its only post gone, the live tab falls back to the no_content panel, and the
            // author's name must be gone too.
            MediaServer.await(() -> shows(panelImage(activity.getLiveFragment()), R.drawable.no_content));
            assertNull(Waits.find(root, "Reporter Chen"));
            assertTrue(shows(panelImage(activity.getLiveFragment()), R.drawable.no_content));
        } finally {
            config.wss = wss;
            room.shutdown();
        }
    }

    private static HeBeiXMLDetailActivity open(long id) {
        // The click is handled from a plain activity, whose shadow records the intent it starts.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(id);
        // Type 15 is set on the row and passed as the handler's type; the intent it yields must
        // target HeBeiXMLDetailActivity.
        row.setType(15);
        row.setTitle("Harbour festival stage");
        NewsItemClickUtils.OpenItemNewsHandle(feed, 15, row, new CatalogItem());
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(HeBeiXMLDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail is built from the very intent the click produced, so its extras are the ones
        // the feed's click sets.
        return Robolectric.buildActivity(HeBeiXMLDetailActivity.class, opened).setup().get();
    }
}
