/*
 * Exercises the live channel detail screen against MediaServer. liveScreen builds
 * VideoLiveDetailActivity for channel 7401, and days() collects the per-day guide fragments from
 * the ComponentLiveListFragment's child manager. Tests wait with MediaServer.await until both day
 * pages, and where needed the ProgramListBar, are present. They then check the served programmes,
 * a booking request, the time bar's drawing, touch handling and width, and the end-of-programme
 * broadcasts. Reflection reaches the MockWebServer behind the AppServer, to delay answers, and
 * private ProgramListBar fields, for positions and its handler.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.controller.live.ProgramListBar;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the user that some tests save, so the next test starts logged out unless it logs
        // in itself.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    /**
     * Returns only the day fragments whose program list already has an adapter, so a size of 2
     * means both days have their programmes bound. The list is empty while the guide fragment is
     * not yet added, which keeps await polling instead of throwing.
     */
    private static List<LiveProgramItemFragment> days(VideoLiveDetailActivity activity) {
        List<LiveProgramItemFragment> days = new ArrayList<>();
        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("ComponentLiveListFragment");
        if (guide == null) return days;
        for (Fragment f : guide.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveProgramItemFragment && ((LiveProgramItemFragment) f).programList.getAdapter() != null) {
                days.add((LiveProgramItemFragment) f);
            }
        }
        return days;
    }

    /** Opens the served live channel 7401, whose guide has two days. */
    private static VideoLiveDetailActivity openLive() {
        return liveScreen().get();
    }

    /**
     * Returns the controller as well as the activity, for tests that must pause, stop and destroy
     * the screen themselves; setup() takes it through create, start and resume.
     */
    private static ActivityController<VideoLiveDetailActivity> liveScreen() {
        ArticleItem item = new ArticleItem();
        item.setId(7401);
        item.setType(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveDetailActivity.class).putExtra("data", item);
        return Robolectric.buildActivity(VideoLiveDetailActivity.class, intent).setup();
    }

    @Test
    public void liveDetailListsTheSeededProgrammesAndBooksAComingOne() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Viewer\"}", RuntimeEnvironment.getApplication());
        VideoLiveDetailActivity activity = openLive();

        // Polls until both days are bound, then calls days() again to hold the two fragments.
        MediaServer.await(() -> days(activity).size() == 2);
        List<LiveProgramItemFragment> days = days(activity);
        ListAdapter past = days.get(0).programList.getAdapter();
        assertEquals(2, past.getCount());
        assertEquals("Morning news", ((ProgramListItem) past.getItem(0)).getName());
        // Day one has two programmes; the second is already over and has a replay.
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState((ProgramListItem) past.getItem(1)));
        ProgramListItem gala = (ProgramListItem) days.get(1).programList.getAdapter().getItem(0);
        assertEquals("New year gala", gala.getName());
        // The gala airs in 2099, so it stays COMING_SOON whatever day the test runs.
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(gala));

        // the gala's day is the guide's second page: its tab slides the guide there as the screen draws its frames
        View screen = activity.getWindow().getDecorView();
        // The date label's parent is the tab view that takes the tap.
        tap((View) appserver.Waits.find(screen, "6 Jan 2099").getParent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // A second of idle time plus one drawn 720x1280 frame let the slide to page two finish, so
        // its rows are laid out before tapRow.
        screen.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // Tapping a coming programme while u100 is logged in sends a booking.
        tapRow(days.get(1).programList, 0);
        MediaServer.await(() -> gala.isAppointment());
        assertEquals(ProgramListItem.GuideItemState.APPOINTMENTED, ProgramListItem.getItemState(gala));
        // The last recorded POST is the booking. Its query carries playbill id 3, the saved user
        // id and the start time in yyyy-MM-dd HH:mm:ss form.
        RecordedRequest booking = server.posted().get(server.posted().size() - 1);
        assertEquals("/api/appointment/add", booking.getRequestUrl().encodedPath());
        assertEquals("3", booking.getRequestUrl().queryParameter("playbill_id"));
        assertEquals("u100", booking.getRequestUrl().queryParameter("user_id"));
        assertEquals("2099-01-06 20:00:00", booking.getRequestUrl().queryParameter("start_time"));
    }

    @Test
    public void leavingBeforeABookingIsAnsweredKeepsTheAppRunning() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Viewer\"}", RuntimeEnvironment.getApplication());
        ActivityController<VideoLiveDetailActivity> live = liveScreen();
        VideoLiveDetailActivity activity = live.get();
        MediaServer.await(() -> days(activity).size() == 2);
        List<LiveProgramItemFragment> days = days(activity);
        View screen = activity.getWindow().getDecorView();
        tap((View) appserver.Waits.find(screen, "6 Jan 2099").getParent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // the server is slow: each answer comes a second late
        MockWebServer mock = ReflectionHelpers.getField(server, "server");
        // Swaps the dispatcher of the AppServer's private MockWebServer. Each response still comes
        // from the AppServer's own answer method, with only a one-second delay added before its
        // headers.
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = ReflectionHelpers.callInstanceMethod(server, "answer", ReflectionHelpers.ClassParameter.from(RecordedRequest.class, request));
                return answer.setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS);
            }
        });
        // The post count before the tap lets the loop below see when the booking reaches the
        // server.
        int sent = server.posted().size();
        // the user taps the coming gala to book it and leaves before the answer lands
        tapRow(days.get(1).programList, 0);
        // Destroyed right after the tap, so the booking is still in flight when the screen is
        // gone.
        live.pause().stop().destroy();
        // Polls at most 150 times 20 ms, three seconds in all, for the booking to be recorded; the
        // 1.5 s sleep then covers the one-second delay on its answer.
        for (int i = 0; i < 150 && server.posted().size() == sent; i++) Thread.sleep(20);
        Thread.sleep(1_500);
        List<Throwable> stops = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stops.add(e)); // what stops the app on a device
        try {
            // Runs the callbacks the late answer posted; anything handed to the default handler is
            // collected. The previous handler is put back in finally so later tests keep it.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("the app stopped: " + stops, stops.isEmpty());
    }

    /**
     * Depth-first search of the view tree for the first ProgramListBar; it returns null while none
     * is attached, which keeps the await condition false.
     */
    private static ProgramListBar bar(View v) {
        if (v instanceof ProgramListBar) return (ProgramListBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ProgramListBar found = bar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void programmeTimeBarDrawsTheServedProgrammesOnThePlayer() throws Exception {
        VideoLiveDetailActivity activity = openLive();

        MediaServer.await(() -> days(activity).size() == 2 && bar(activity.getWindow().getDecorView()) != null);
        ProgramListBar bar = bar(activity.getWindow().getDecorView());
        assertNotNull(bar);
        // Measured exactly 1080 px wide with an unspecified height, so the bar chooses its own
        // height; max(..., 1) keeps the bitmap at least one pixel tall, since createBitmap rejects
        // a height of 0.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1080, Math.max(bar.getMeasuredHeight(), 1));
        Bitmap shown = Bitmap.createBitmap(1080, Math.max(bar.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shown));
        boolean drawn = false;
        // A new ARGB_8888 bitmap is fully transparent (0), so the first non-zero pixel proves the
        // bar drew something, and both loops stop there.
        for (int x = 0; x < shown.getWidth() && !drawn; x++) {
            for (int y = 0; y < shown.getHeight() && !drawn; y++) drawn = shown.getPixel(x, y) != 0;
        }
        assertTrue(drawn);
    }

    /**
     * Reads a private ProgramListBar field by name; if the field is renamed, the test fails with
     * NoSuchFieldException.
     */
    private static Object field(ProgramListBar bar, String name) throws Exception {
        java.lang.reflect.Field f = ProgramListBar.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(bar);
    }

    @Test
    public void pressingTheCursorWithoutDraggingKeepsTheTimeBarMoving() throws Exception {
        VideoLiveDetailActivity activity = openLive();

        MediaServer.await(() -> days(activity).size() == 2 && bar(activity.getWindow().getDecorView()) != null);
        ProgramListBar bar = bar(activity.getWindow().getDecorView());
        float x = (Float) field(bar, "thumbPointX");
        // The touch lands on the cursor: at its x, and defaultYOffset up from the bar's bottom
        // edge.
        float y = (Float) field(bar, "viewHeight") - (Float) field(bar, "defaultYOffset");
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, with no move in between, so this is a press
        // without a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The bar's handler still has a message with what 0 queued, which the test takes as the
        // bar still moving after the press.
        assertTrue(((Handler) field(bar, "handler")).hasMessages(0));
    }

    @Test
    public void programmeTimeBarLaidOutBeforeTheGuideCameWidensToShowIt() throws Exception {
        VideoLiveDetailActivity activity = openLive();

        MediaServer.await(() -> days(activity).size() == 2 && bar(activity.getWindow().getDecorView()) != null);
        ProgramListBar bar = bar(activity.getWindow().getDecorView());
        // Runs layout and updates posted after the guide arrived, so the width read next reflects
        // the served programmes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        float liveEdge = (Float) field(bar, "playBackTimeLineSize");
        assertTrue(liveEdge > 0);
        // playBackTimeLineSize is read as the live edge's position; the bar must now be wider than
        // it, even though it was laid out before the guide came.
        assertTrue(bar.getWidth() + " px for a live edge at " + liveEdge, bar.getWidth() > liveEdge);
    }

    @Test
    public void aGuideTableHearingItsSiblingsKeepsOneEndOfProgrammeTimer() throws Exception {
        VideoLiveDetailActivity activity = openLive();

        MediaServer.await(() -> days(activity).size() == 2);
        List<LiveProgramItemFragment> days = days(activity);
        // Day one's second programme becomes the one on air: it started an hour ago and ends in
        // two seconds, with its end-time text set to match.
        ProgramListItem harbour = (ProgramListItem) days.get(0).programList.getAdapter().getItem(1);
        long now = System.currentTimeMillis();
        harbour.setStartLong(now - 3_600_000);
        harbour.setEndLong(now + 2_000);
        harbour.setEndtime(DateParse.formatDate(now + 2_000, null));
        // the other day's table tells the guide twice that its live programme changed
        for (int i = 0; i < 2; i++) {
            // Both broadcasts name day two's table and are sent before the receiver below is
            // registered, so they are not counted.
            activity.sendBroadcast(new Intent("UpdateState").putExtra("index", days.get(1).liveTableIndex));
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A one-cell array, so the anonymous receiver can change the count.
        int[] sent = {0};
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent it) {
                // Counts only broadcasts that name day one's table, the table whose programme is
                // ending.
                if (it.getIntExtra("index", -1) == days.get(0).liveTableIndex) sent[0]++;
            }
        }, new IntentFilter("UpdateState"));
        Thread.sleep(2_500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        // The real sleep passes the two-second end, and ten seconds of looper time fire what is
        // due. Exactly one broadcast means the sibling broadcasts above did not leave extra
        // end-of-programme timers behind.
        assertEquals(1, sent[0]);
    }
}
