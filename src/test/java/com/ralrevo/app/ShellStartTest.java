/*
 * Drives the app's start from its launcher activity under Robolectric, from the splash through the
 * guide, app lock and start ad to the home and the screens the home opens, against a local server
 * started per test from a named setup. Robolectric only records the intents an activity starts, so
 * each helper builds the next activity by hand from the intent the previous screen's shadow
 * recorded. Input goes through tap, which sends real down and up touch events at a view's centre
 * and then runs the main looper. Checks either poll with waitFor until the served content shows or
 * compare laid-out positions and visible heights. setUp and tearDown reset MMKV keys so values
 * stored by one test are not read by the next.
 */
package com.ralrevo.app;

import static android.os.Looper.getMainLooper;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static appserver.Waits.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StartAdInfoActivity;
import com.fenralia.app.appfactory.activity.home.GuideActivity;
import com.fenralia.app.appfactory.activity.search.SearchActivity;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.fenralia.location.LocationKit;
import com.fenralia.location.LocationService;
import com.fenralia.appcloud.project.gxapp.view.activity.matrix.MatrixInfoActivity;
import com.fenralia.appcloud.project.gxapp.view.activity.SearchMatrixActivity;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher on a config of our own: guide, app lock, start ad page, location in the home's weather, tabs by
 * category (topics, the gxapp matrix), second-level tabs, the top bar's search box. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    /**
     * The server the app's requests reach; splashShowingTheStartAd replaces it, so tearDown always
     * shuts the current one.
     */
    private AppServer server;

    /**
     * The server starts before any activity is built so the splash's first requests reach it. The
     * removed keys keep this launch from reading start state, configuration or tags stored by an
     * earlier test, and GUIDE_PAGE_TAG set to true makes the launch skip the guide, which
     * firstStartShowsTheGuideTheConfigNames checks by removing it.
     */
    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("shell");
        MMKV.defaultMMKV().removeValueForKey("IS_FIRST_START");
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        MMKV.defaultMMKV().removeValueForKey("CHANNEL_LIST"); // an earlier test's tags
        MMKV.defaultMMKV().putBoolean("GUIDE_PAGE_TAG", true);
    }

    /**
     * Only the keys the tests themselves set are removed here; IS_FIRST_START and CHANNEL_LIST are
     * cleared by the next setUp instead.
     */
    @After
    public void tearDown() throws Exception {
        server.shutdown();
        for (String key : new String[]{"CACHE_CONFIGURATION", "GUIDE_PAGE_TAG", "USE_SYS_LOCK", "USE_PSW"}) {
            MMKV.defaultMMKV().removeValueForKey(key);
        }
    }

    /** Starts the launcher, accepts the privacy consent and gives the screen the splash opens next. */
    private Intent launch() throws Exception {
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the splash's posted work so its consent dialog, if any, is created before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog is tapped only when it is showing, so a launch without it goes straight on to
        // polling.
        if (consent != null && consent.isShowing()) tap(consent.findViewById(R.id.tv_i_known));
        Intent next = null;
        // Each of the up to 300 rounds moves the looper's clock on by 100 ms and also sleeps 100
        // ms of real time for the app's background requests, so the splash gets about 30 seconds
        // to start its next screen; the loop ends at the first recorded intent.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** Starts the launcher on a server that serves a start ad, accepts the privacy consent and waits for the ad's countdown. */
    private HomeActivity splashShowingTheStartAd() throws Exception {
        // The ad server must be up before the splash is built, since the splash asks for its start
        // ad during setup.
        server.shutdown();
        server = BaseServer.start("startad");
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) tap(consent.findViewById(R.id.tv_i_known));
        View countdown = splash.findViewById(R.id.splash_adv_ship);
        // The countdown becomes visible only once the ad is on screen, so the later tap on the ad
        // image hits a shown view.
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        return splash;
    }

    /** Opens the home on its matrix tab and waits for the tab's first matrix. */
    private AppHome21Style matrixTab() throws Exception {
        AppHome21Style home = home();
        // In this config the third tab of the bottom group opens the matrix list.
        tap(((ViewGroup) home.findViewById(R.id.homeTableGuideGroup)).getChildAt(2));
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "城市发布") != null);
        return home;
    }

    /**
     * Launches, waits for the tags the home's editor needs, then builds the home from the splash's
     * intent, because Robolectric does not start it.
     */
    private AppHome21Style home() throws Exception {
        Intent next = launch();
        // the splash opens the home at once while its tag reply is on the way; the home's editor reads the tags as it is built
        waitFor(() -> MMKV.defaultMMKV().getString("CHANNEL_LIST", "").contains("频道"));
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, next).setup().get();
        // Lets the home's posted layout and start-up work run before the caller looks at its
        // views.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    @Test
    public void firstStartShowsTheGuideTheConfigNames() throws Exception {
        // Without the flag that setUp stored, the splash routes to the guide instead of the home.
        MMKV.defaultMMKV().removeValueForKey("GUIDE_PAGE_TAG");
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void appLockOnADeviceWithoutScreenLockGoesOnToHome() throws Exception {
        // Both lock flags are on; the launch is still expected to start the home directly rather
        // than a lock screen.
        MMKV.defaultMMKV().putBoolean("USE_SYS_LOCK", true);
        MMKV.defaultMMKV().putBoolean("USE_PSW", true);
        assertEquals(AppHome21Style.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tappingTheStartAdOpensItsPage() throws Exception {
        HomeActivity splash = splashShowingTheStartAd();
        tap(splash.findViewById(R.id.adImageView));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartAdInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The ad page is built from the very intent the tap produced, so the URL it loads comes
        // from that intent's extras.
        StartAdInfoActivity page = Robolectric.buildActivity(StartAdInfoActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.mWebBrowser);
        // String.valueOf turns a not-yet-loaded null URL into the text "null", so the condition
        // stays false rather than throwing while the page starts.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/ad/page.html"));
    }

    @Test
    public void comingBackFromTheStartAdPageOpensTheHomeOnce() throws Exception {
        HomeActivity splash = splashShowingTheStartAd();
        tap(splash.findViewById(R.id.adImageView));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartAdInfoActivity.class.getName(), opened.getComponent().getClassName());

        // Delivers a cancelled result to the splash, as if the user came back from the ad page.
        shadowOf(splash).receiveResult(opened, android.app.Activity.RESULT_CANCELED, null);
        int started = 0;
        // For about three seconds of looper and real time, every recorded start is drained and
        // counted, so the test fails if more than one screen is started in that window, whichever
        // path starts it.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            while (shadowOf(splash).getNextStartedActivity() != null) started++;
        }
        assertEquals(1, started);
    }

    @Test
    public void homeWeatherShowsThePlaceTheStartLocated() throws Exception {
        // Clearing both location holders means the place shown in the weather can only come from a
        // fresh locate during this start.
        AppFactoryGlobalConfig.location = null;
        LocationKit.INSTANCE.setCache(null);
        // With these permissions granted the app's location request is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS);
        AppHome21Style home = home();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "-3℃") != null);
        Intent service;
        // Started services are popped in order until the location service's intent is reached.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!LocationService.class.getName().equals(service.getComponent().getClassName()));
        // The service must have been started with its switch extra set to true.
        assertTrue(service.getBooleanExtra(LocationService.LOCATION_SWITCH_KEY, false));
    }

    @Test
    public void topicCategoryTabShowsTheTopicList() throws Exception {
        AppHome21Style home = home();
        ViewGroup tabs = home.findViewById(R.id.homeTableGuideGroup);
        // The second tab of the bottom group shows the topic list.
        tap(tabs.getChildAt(1));
        View root = home.getWindow().getDecorView();
        // the topic row sets its title after room for its tag
        waitFor(() -> find(root, "               冬季安全生产专题") != null);
    }

    @Test
    public void matrixTabListsTheMatricesAndOpensOne() throws Exception {
        AppHome21Style home = matrixTab();
        View root = home.getWindow().getDecorView();
        // The parent of the label is tapped, so the touch lands on the matrix's item rather than
        // only its text.
        tap((View) find(root, "城市发布").getParent());

        Intent opened = shadowOf(home).getNextStartedActivity();
        MatrixInfoActivity matrix = Robolectric.buildActivity(MatrixInfoActivity.class, opened).setup().get();
        View page = matrix.getWindow().getDecorView();
        // Both texts come from the server's replies for the opened matrix, so each is waited for
        // separately.
        waitFor(() -> find(page, "冬季供暖服务热线开通") != null);
        waitFor(() -> find(page, "本市政务信息发布") != null);
    }

    @Test
    public void matrixTabsFindOpensTheListOfAllMatrices() throws Exception {
        AppHome21Style home = matrixTab();
        View root = home.getWindow().getDecorView();
        tap(root.findViewById(R.id.lin_find));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchMatrixActivity.class.getName(), opened.getComponent().getClassName());
        SearchMatrixActivity search = Robolectric.buildActivity(SearchMatrixActivity.class, opened).setup().get();
        // The list's heading is looked up right after setup, without waiting for any reply.
        assertNotNull(find(search.getWindow().getDecorView(), "发现更多"));
    }

    @Test
    public void secondLevelTabsSwitchAndTheEditorMovesChannelsBetweenTabsAndTheirTag() throws Exception {
        AppHome21Style home = home();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "全市重点项目集中开工") != null);
        View strip = home.findViewById(R.id.table_layout);
        // The strip must have exactly the height given by its dimension resource.
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.second_tablelayout_height), strip.getHeight());
        View bar = near(strip, R.id.mediacloudapp_toolbar);
        // The strip starts at or below the toolbar's bottom edge, so the bar does not cover it.
        assertTrue(top(strip) >= top(bar) + bar.getHeight());
        // The first row starts at or below the strip's bottom edge, so no row is hidden under the
        // tabs.
        assertTrue(top(row(find(root, "全市重点项目集中开工"))) >= top(strip) + strip.getHeight());
        assertNull(find(strip, "财经")); // the optional channel starts outside the tabs
        tap(find(strip, "体育"));
        waitFor(() -> find(root, "冬季长跑赛开跑") != null);

        ViewGroup edit = home.findViewById(R.id.editcolumnview);
        tap(home.findViewById(R.id.expand_container_taps));
        assertEquals(1, edit.getChildCount()); // one panel, one 编辑
        // The text "频道" sits in the tag panel's header, so its parent is the panel that holds the
        // channels outside the tabs.
        View tag = (View) find(edit, "频道").getParent();
        assertNotNull(find(tag, "财经"));
        // After the commit text is tapped, exactly one cell of the user's grid may show its delete
        // icon, and it must be the one for 体育.
        tap(edit.findViewById(R.id.tx_commit));
        ViewGroup mine = edit.findViewById(R.id.userGridView);
        View delete = null;
        for (int i = 0; i < mine.getChildCount(); i++) {
            View icon = mine.getChildAt(i).findViewById(R.id.icon_new);
            if (icon.isShown()) {
                assertNull("a second delete icon", delete);
                delete = icon;
            }
        }
        assertNotNull(find((View) delete.getParent(), "体育"));
        tap(delete);
        // Deleting 体育 moves it from the user's grid into the tag panel.
        waitFor(() -> find(tag, "体育") != null && find(mine, "体育") == null);
        // Tapping 财经 in the tag panel moves it into the user's grid.
        tap(find(tag, "财经"));
        waitFor(() -> find(mine, "财经") != null && find(tag, "财经") == null);

        // Closing the editor applies both moves to the strip: 财经 joins the tabs and 体育 leaves
        // them.
        tap(edit.findViewById(R.id.btn_close_the_exp));
        waitFor(() -> find(strip, "财经") != null && find(strip, "体育") == null);
    }

    @Test
    public void theEditorsDraggedChannelShowsItsNameWhereItIsDropped() throws Exception {
        AppHome21Style home = home();
        ViewGroup edit = home.findViewById(R.id.editcolumnview);
        tap(home.findViewById(R.id.expand_container_taps));
        ViewGroup mine = edit.findViewById(R.id.userGridView);
        // The second and third cells of the user's grid; the first is not used in the drag.
        View cell = mine.getChildAt(1), target = mine.getChildAt(2);
        String picked = ((TextView) cell.findViewById(R.id.text_item)).getText().toString();
        // the finger holds the second channel until it is picked up, slides onto the third and lifts there
        int[] from = new int[2], to = new int[2];
        cell.getLocationInWindow(from);
        target.getLocationInWindow(to);
        View root = cell.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0] + cell.getWidth() / 2f, from[1] + cell.getHeight() / 2f, 0));
        // The finger stays down for a full second of looper time, longer than a long press, so the
        // grid picks the cell up before the move.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to[0] + target.getWidth() / 2f, to[1] + target.getHeight() / 2f, 0));
        // The lift shares the down time of the move and comes 50 ms later, at the target cell's
        // centre.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to[0] + target.getWidth() / 2f, to[1] + target.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        // After the drop, the third cell must show the name that was picked up.
        assertEquals(picked, ((TextView) mine.getChildAt(2).findViewById(R.id.text_item)).getText().toString());
    }

    @Test
    public void secondLevelTabsWithoutATopBarShowTheFirstRowBelowTheStripOnAWhitePage() throws Exception {
        AppHome21Style home = home();
        View root = home.getWindow().getDecorView();
        // The fifth tab of the bottom group opens a page with second-level tabs and no top bar.
        tap(((ViewGroup) home.findViewById(R.id.homeTableGuideGroup)).getChildAt(4));
        waitFor(() -> find(root, "供暖管网检修完成") != null);
        View row = row(find(root, "供暖管网检修完成"));
        // row stops at a child of a ListView, so its parent is the list that holds the rows.
        ListView list = (ListView) row.getParent();
        View strip = near(list, R.id.table_layout);
        assertTrue(strip.isShown());
        assertTrue(top(row) >= top(strip) + strip.getHeight());

        assertTrue(top(list) + list.getHeight() > top(row) + row.getHeight()); // page left below the one row
        // The list itself must be white while the refresh layout around it keeps its own colour.
        assertEquals(Color.WHITE, ((ColorDrawable) list.getBackground()).getColor());
        View refresh = list;
        while (!(refresh instanceof XSmartRefreshLayout)) refresh = (View) refresh.getParent();
        // The refresh layout around the list must have the colour #E53935.
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) refresh.getBackground()).getColor());
    }

    /** The list's row that holds this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        // Climbs one parent at a time until the parent is a ListView; for a label inside a row,
        // the row itself is returned.
        return view;
    }

    /** The view with this id in the nearest enclosing group that has one. */
    private static View near(View view, int id) {
        View found = null;
        // findViewById searches a view and all of its descendants, so each step widens the search
        // by one parent. For example, a strip that is a sibling of the list is found once the
        // search reaches their shared parent.
        for (View v = view; found == null; v = (View) v.getParent()) found = v.findViewById(id);
        return found;
    }

    /** A finger's tap at the view's centre through the window, on the screen as laid out, then time for the editor's moves. */
    private static void tap(View view) {
        // The tap is refused unless the view is shown and has a size, so a hidden or unlaid view
        // fails here rather than taking the touch silently.
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates; a view at (100, 200) that is 80 by 40 pixels is
        // touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the event to the root lets Android's own hit testing pick the view under the
        // point, as a finger on the screen would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of looper time lets posted clicks, started activities and the editor's
        // animations run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Native graphics mode lets views measure and draw through Android's native graphics code,
     * which the size checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeBarsAreFingerSizedAndATouchOnTheSearchBoxOpensSearch() throws Exception {
        AppHome21Style home = home();
        View root = home.getWindow().getDecorView();
        waitFor(() -> described(root, "搜索框") != null && home.findViewById(R.id.table_layout) != null);
        // Sizes in dp are turned into pixels; at a density of 2, the 48 dp minimum for a tab is 96
        // pixels.
        float dp = home.getResources().getDisplayMetrics().density;
        View box = described(root, "搜索框");
        assertTrue(shownHeight(box) >= 32 * dp);
        TextView word = box.findViewById(R.id.text_old_search);
        assertTrue(shownHeight(word) >= word.getLineHeight());
        for (String icon : new String[]{"扫一扫", "语音"}) assertTrue(icon, shownHeight(described(root, icon)) >= 40 * dp);
        assertTrue(shownHeight(home.findViewById(R.id.table_layout)) >= 40 * dp);
        ViewGroup tabs = home.findViewById(R.id.homeTableGuideGroup);
        // Each child of the bottom tab group must leave at least 48 dp visible.
        for (int i = 0; i < tabs.getChildCount(); i++) assertTrue(shownHeight(tabs.getChildAt(i)) >= 48 * dp);

        // the bar's bottom search box: whole within the toolbar under the bar's items, its icon beside the hot word
        View hot = described(root, "热搜"), icon = hot.findViewById(R.id.toolbar_bottom_search_image);
        View words = hot.findViewById(R.id.toolbar_bottom_search_VerticalTextview);
        waitFor(() -> find(hot, "冬季供暖") != null);
        int[] at = new int[2], bar = new int[2];
        hot.getLocationInWindow(at);
        box.getLocationInWindow(bar);
        // The hot search box must start at or below the search box's bottom edge and be shown at
        // its full height.
        assertTrue(at[1] >= bar[1] + box.getHeight() && shownHeight(hot) == hot.getHeight());
        // The sum of top and bottom is twice the vertical centre, so equal sums mean icon and
        // words share one centre line; an icon from 10 to 30 and words from 0 to 40 both give 40.
        assertTrue(icon.getRight() <= words.getLeft() && icon.getTop() + icon.getBottom() == words.getTop() + words.getBottom());
        tap(hot);
        // A tap on the hot search box must open the search screen.
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(box);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        // The opened search screen must show its text field.
        assertTrue(search.findViewById(R.id.searchText).isShown());
    }

    /**
     * Collects every view under the root whose content description contains the text, ignoring
     * case, and returns the first one found or null when there is none.
     */
    private static View described(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The height of the view that its parents leave on screen. */
    private static int shownHeight(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, giving 0;
        // otherwise the height left after clipping, so a 100-pixel view with 30 pixels cut off by
        // its parent gives 70.
        return view.getGlobalVisibleRect(shown) ? shown.height() : 0;
    }
}
