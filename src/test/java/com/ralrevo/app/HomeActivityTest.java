/*
 * Drives the launcher under Robolectric from the splash and its privacy consent to the screen the
 * splash starts next, against a local AppServer on port 8080. Each test picks which directory of
 * documents the server serves: start by default, or run/server or startad, which replace it. Tests
 * that need a first start clear the IS_FIRST_START and CACHE_CONFIGURATION keys in the default
 * MMKV store, and they clear the cached configuration again at the end so later tests do not reuse
 * it. launch() does the consent and waits for the next intent; each test then builds that screen
 * from the intent or inspects the splash itself.
 */
package com.ralrevo.app;

import static android.os.Looper.getMainLooper;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.view.FaceBookImage;
import com.fenralia.app.nav2.AppHome21Style;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reassigned by the tests that switch directories, so tearDown always shuts down whichever
     * server is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/start"));
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Starts the launcher, accepts the privacy consent and gives the screen the splash opens next. */
    private static Intent launch() throws Exception {
        // setup() runs the splash through create, start and resume; the idle afterwards runs what
        // it posted, which brings up the consent dialog.
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent is tapped only if it is showing, so a run where it is not shown goes
        // straight on to the wait below.
        if (consent != null && consent.isShowing()) tap(consent.findViewById(R.id.tv_i_known));
        Intent next = null;
        // This polls at most 300 times. Each round advances the main looper's clock by 100 ms so
        // posted delays fire, and sleeps 100 ms of real time so background replies can arrive.
        // That allows about 30 s of each before giving up with null.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launcherOpensHomeWithTheServersTabs() throws Exception {
        Intent next = launch();
        assertEquals(AppHome21Style.class.getName(), next.getComponent().getClassName());

        // The home is built from the splash's own intent, so whatever extras the splash put on it
        // reach the home.
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup tabs = home.findViewById(R.id.homeTableGuideGroup);
        List<String> titles = new ArrayList<>();
        // Reads the title view of every child of the tab group in layout order; the exact list
        // comparison below therefore checks both the tabs' count and their order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText().toString());
        }
        assertEquals(Arrays.asList("头条", "视频", "我的"), titles);
    }

    /** The start command's served documents (run/server): a touch on the home's 我的 tab lists the user centre's entries. */
    @Test
    public void startRunsMyTabListsItsEntries() throws Exception {
        server.shutdown();
        // The field is reassigned here so that tearDown stops this server rather than the one
        // already shut down.
        server = new AppServer(new File("run/server"));
        server.start(8080);
        MMKV.defaultMMKV().removeValueForKey("IS_FIRST_START");
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        // visible() attaches the home's window, so its views report as shown and can take the tap
        // below.
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launch()).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        tap(find(home.findViewById(R.id.homeTableGuideGroup), "我的"));
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "消息中心") != null);
        for (String entry : new String[]{"我的积分", "我的收藏", "观看历史"}) assertNotNull(entry, find(root, entry));
        // Clears the configuration this server's documents left in the cache, so the next test
        // starts from the server again.
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
    }

    @Test
    public void startAdShowsItsImageThenCountsDownToHome() throws Exception {
        server.shutdown();
        server = new AppServer(new File("src/test/resources/server/startad"));
        server.start(8080);
        // a first start, which waits for the server's config and its start ad rather than using an earlier start's
        MMKV.defaultMMKV().removeValueForKey("IS_FIRST_START");
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        // The splash is built directly, not through launch(), because launch() would wait for the
        // home and this test must look at the splash while the ad is still up.
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) tap(consent.findViewById(R.id.tv_i_known));

        FaceBookImage ad = splash.findViewById(R.id.adImageView);
        View countdown = splash.findViewById(R.id.splash_adv_ship);
        // The countdown view appears once the start ad is ready. The assertions below then check
        // that the ad image has a drawable and that no next screen has been started yet.
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(ad.getHierarchy().hasImage());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two seconds of looper time let the countdown run out, after which the splash must have
        // started AppHome21Style.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppHome21Style.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
    }
}
