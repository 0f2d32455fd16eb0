package com.fenralia.app.newsmodule.fragment.component;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.GungboAdapter;
import com.fenralia.app.newsmodule.adaptor.component.Component80Holder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.user.model.UserInfo;
import com.torvarex.project.shanshipin.activity.PopActivity;
import com.torvarex.project.shanshipin.listadpter.Component29HolderX;

import appserver.AppServer;
import appserver.BaseServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A component tab (category 6, style 1) shows the served component's title, more text and elements; an item that is no
 * component takes no room, so the live album's grid of two channels shows on the same screen, right under the component:
 * its untitled group headers take no room and the list draws no group arrows. */
@RunWith(RobolectricTestRunner.class)
public class ComponentListFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
        UserInfo.loginOut(RuntimeEnvironment.getApplication()); // a new user, signed out (an earlier test may sign in)
        // the splash's default image for pictures still loading
        AppFactoryGlobalConfig.defaultImageLoadDrawable = RuntimeEnvironment.getApplication().getDrawable(com.ralrevo.app.R.drawable.default_loading);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabShowsTheServedComponentAndTheAlbumGrid() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the page hands its list the served videos a moment after it shows the components
        componentPage(home, "601", "New tram line opens");
        View root = home.getWindow().getDecorView();
        waitFor(() -> grid(root) != null && grid(root).getChildCount() == 2);
        assertNotNull(find(root, "Editors' picks"));
        assertNotNull(find(root, "全部精选"));
        assertNotNull(find(root, "Harbour lights festival"));
        ExpandableListView list = root.findViewById(com.fenralia.app.newsmodule.R.id.mCatalogContentItemListView);
        View component = find(root, "Editors' picks");
        while (component.getParent() != list) component = (View) component.getParent();
        assertEquals("the grid starts where the component ends", component.getBottom(), grid(root).getTop());
        assertNull("no arrow drawn at the groups", ReflectionHelpers.getField(list, "mGroupIndicator"));
    }

    private static final String TITLE = "Widget %d";
    private static final String ELEMENT = "%d first element";

    /** Each widget code the component list maps, as the server sends it (widget 27 is component 999927), with what its
     * row shows of the served component: the title "Widget n" where its holder binds a title bar, the first element
     * "n first element" where it lists the elements, else what the widget itself shows (an image grid, a separator
     * line, the signed-out user card, the weather without a location, the follow entry of the signed-out user). */
    private static final Object[][] WIDGETS = {{2, TITLE, ELEMENT}, {3, R.id.ass_image}, {4, TITLE}, {5, R.id.sliceLine},
            {6, TITLE, ELEMENT}, {7, ELEMENT}, {8, TITLE, ELEMENT}, {9, TITLE, ELEMENT}, {10, TITLE, ELEMENT}, {11, ELEMENT},
            {13, ELEMENT}, {16, TITLE, ELEMENT}, {17, TITLE, ELEMENT}, {19, TITLE, ELEMENT}, {20, ELEMENT},
            {21, TITLE, ELEMENT}, {22, TITLE, ELEMENT}, {23, TITLE, ELEMENT}, {24, TITLE, ELEMENT}, {25, ELEMENT},
            {26, ELEMENT}, {27, TITLE, ELEMENT}, {28, "\u2014"}, {29, ELEMENT}, {30, ELEMENT}, {31, ELEMENT},
            {32, TITLE, ELEMENT}, {33, ELEMENT}, {34, TITLE, ELEMENT}, {35, "未获取位置"}, {36, ELEMENT},
            {39, TITLE, ELEMENT}, {49, TITLE, "关注更多公众号"}, {50, ELEMENT}, {64, TITLE, ELEMENT}, {80, ELEMENT}};

    /** A component page served one component of each widget code, each with a text title and its elements: the page
     * stays open, and scrolled through, each component shows what it shows whole on screen, its texts unclipped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyWidgetShowsItsTitleAndFirstElement() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "602", "Widget 2");
        List<String> missing = new ArrayList<>();
        for (Object[] widget : WIDGETS) {
            for (int i = 1; i < widget.length; i++) {
                Object what = widget[i] instanceof String ? String.format((String) widget[i], widget[0]) : widget[i];
                if (shown(list, what) == null) missing.add(widget[0] + ": " + what);
            }
        }
        assertTrue("not shown: " + missing, missing.isEmpty());
        assertTrue(!home.isFinishing());
    }

    /** A component whose style asks for its own title colour but names none: it shows its title and its elements. */
    @Test
    public void componentWithoutItsTitleColourShowsItsElements() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "603", "Widget 32");
        assertNotNull(shown(list, "32 first element"));
    }

    private static final String MORE = "More %d", ARTICLE = "ImageTextDetailActivity2", COLUMN = "NavigateActivity",
            AUTHOR = "MediaAuthorDetailActivity", ACCOUNTS = "XSubscribeMoreActivity";

    /** What a finger taps on each widget's row, its first element (or what shows it) and the more entry it has, and the
     * screen that opens (null: none). An element opens the screen of its type (type 1: the article), the author, the
     * tip-off, the station's live audio or the audio column it shows; the marquee (10) and the more entries open the
     * component's column (its navigate), or the widget's own list; the row of 4 opens its first element. A table's
     * selection (11), a video or channel that plays in place (13, 29, 33), the notice (39) and the separator (5)
     * open nothing. Signed out, the score card (28) opens the sign-in, and the weather (35) asks for the location. */
    private static final Object[][] TAPS = {{2, ELEMENT, ARTICLE}, {2, MORE, COLUMN}, {3, R.id.ass_image, ARTICLE},
            {4, "更多", ARTICLE}, {5, R.id.sliceLine, null}, {6, ELEMENT, ARTICLE}, {6, MORE, COLUMN}, {7, ELEMENT, ARTICLE},
            {8, ELEMENT, ARTICLE}, {9, ELEMENT, ARTICLE}, {10, ELEMENT, COLUMN}, {10, R.id.mTop_back, COLUMN},
            {11, ELEMENT, null}, {13, ELEMENT, null}, {16, ELEMENT, AUTHOR}, {16, MORE, ACCOUNTS}, {17, "%d人关注", AUTHOR},
            {17, (Function<ListView, View>) ComponentListFragmentTest::lastAccountCell, ACCOUNTS}, {19, ELEMENT, ARTICLE},
            {19, MORE, COLUMN}, {20, ELEMENT, ARTICLE}, {21, R.id.first, AUTHOR}, {22, ELEMENT, ARTICLE},
            {22, "More %d＞", COLUMN}, {23, ELEMENT, ARTICLE}, {23, TITLE, COLUMN}, {23, R.id.more, COLUMN},
            {24, ELEMENT, "BaoLiaoDetailActivity"}, {24, R.id.text_all_rank, "BaoLiaoRankActivity"}, {25, ELEMENT, ARTICLE},
            {26, ELEMENT, ARTICLE}, {27, ELEMENT, ARTICLE}, {27, MORE, COLUMN}, {28, "\u2014", "LoginBySMSActivity"},
            {29, ELEMENT, null}, {30, ELEMENT, ARTICLE}, {31, ELEMENT, ARTICLE}, {32, ELEMENT, "TikTokActivity"},
            {32, MORE, "SmallVideoGridActivity"}, {33, ELEMENT, null}, {34, ELEMENT, ARTICLE},
            {35, "未获取位置", "android.content.pm.action.REQUEST_PERMISSIONS"}, {36, ELEMENT, ARTICLE}, {39, ELEMENT, null},
            {49, MORE, ACCOUNTS}, {49, "关注更多公众号", ACCOUNTS}, {50, R.id.img_guangbo, "AudioLiveDetailActivity"},
            {64, ELEMENT, "AudioLiveColumnHomeActivity"}, {64, MORE, COLUMN}, {80, ELEMENT, ARTICLE}};

    /** On the same page, a finger's tap on each widget's first element and on its more entry opens what the widget
     * means to open, and no tap stops the app. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnEachWidgetOpensItsScreen() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "602", "Widget 2");
        List<String> wrong = new ArrayList<>();
        for (Object[] tap : TAPS) {
            Object what = tap[1] instanceof String ? String.format((String) tap[1], tap[0]) : tap[1];
            String opened;
            try {
                opened = opened(home, list, what, tap[2] != null);
            } catch (RuntimeException e) { // thrown from a tap, it stops the app
                opened = e.toString();
            }
            if (!Objects.equals(tap[2], opened)) {
                wrong.add(tap[0] + " " + (what instanceof Integer ? home.getResources().getResourceEntryName((Integer) what) : what) + ": " + opened);
            }
        }
        assertTrue("taps opening the wrong screen: " + wrong, wrong.isEmpty());
        assertFalse(home.isFinishing());
    }

    /** A component served with no custom fields ("other_field": null): a tap on its first element opens the article,
     * and the app keeps running. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAComponentWithoutCustomFieldsOpensItsElement() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "604", "Plain first element");
        assertEquals(ARTICLE, opened(home, list, "Plain first element", true));
        assertFalse(home.isFinishing());
    }

    /** Closing a component page lets go of its components: the event bus keeps no strip of widget 80. */
    @Test
    public void closingTheComponentPageLetsGoOfItsComponents() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ListView list = componentPage(controller.get(), "602", "Widget 2");
        View strip = shown(list, "80 first element");
        while (!(strip.getTag() instanceof Component80Holder)) strip = (View) strip.getParent();
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(strip.getTag()));
    }

    /** On an audio strip, a program picked on another, shorter day of a station's guide shows as the one playing, and
     * the app keeps running. */
    @Test
    @Config(qualifiers = "w411dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProgramPickedOnAShorterDayOfTheGuideShowsAsPlaying() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "605", "节目");
        opened(home, list, (Function<ListView, View>) ComponentListFragmentTest::secondStation, false);
        waitFor(() -> shown(list, "Relay") != null);
        opened(home, list, R.id.layout_jiemudan, false);
        View guide = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(guide, "1.05"));
        tap(find(guide, "Dawn news"));
        assertNotNull(find(home.getWindow().getDecorView(), "正在直播：Dawn news"));
    }

    /** The play switch of a station served a guide of no days plays the station, and the app keeps running. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePlaySwitchOfAStationWithAnEmptyGuidePlaysIt() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "605", "节目");
        waitFor(() -> shown(list, R.id.layout_jiemudan).isEnabled()); // the guide has come
        opened(home, list, R.id.img_kaiguan, false);
        Intent play = null;
        for (Intent i = shadowOf(home.getApplication()).getNextStartedService(); i != null;
                i = shadowOf(home.getApplication()).getNextStartedService()) {
            if (i.hasExtra("url")) play = i;
        }
        assertEquals("http://127.0.0.1:8080/live/fm6501.m3u8", play.getStringExtra("url"));
    }

    /** An audio strip whose stations are served without their audio shows the station it centres, and the app keeps
     * running. */
    @Test
    public void anAudioStripOfStationsWithoutAudioShowsItsStation() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = componentPage(home, "606", "节目");
        assertNotNull(shown(list, "Station three"));
        assertFalse(home.isFinishing());
    }

    /** A strip of two live channels whose second channel alone has a served guide: the live bar of the first channel,
     * picked, lists none of the second channel's programs. */
    @Test
    public void anotherChannelsGuideStaysOffThePickedChannel() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        componentPage(home, "6290", "Quay channel");
        long answered = System.currentTimeMillis() + 2000; // both channels' guides answer meanwhile
        waitFor(() -> System.currentTimeMillis() > answered);
        View row = find(home.getWindow().getDecorView(), "Quay channel");
        while (!(row.getTag() instanceof Component29HolderX)) row = (View) row.getParent();
        View bar = ((Component29HolderX) row.getTag()).getPlayer().findViewById(R.id.mProgramListBar);
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(bar, "programs")).size());
    }

    /** A channel's program guide, rebuilt by the system (the phone turned), still lists the channel's programs. */
    @Test
    public void theProgramGuideKeepsItsProgramsWhenRebuilt() throws Exception {
        ArticleItem channel = new ArticleItem();
        channel.setVid("629002");
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), PopActivity.class).putExtra("articleItem", channel);
        ActivityController<PopActivity> controller = Robolectric.buildActivity(PopActivity.class, guide).setup();
        waitFor(() -> find(controller.get().getWindow().getDecorView(), "Ridge dawn") != null);
        controller.recreate();
        waitFor(() -> find(controller.get().getWindow().getDecorView(), "Ridge dawn") != null);
        assertFalse(controller.get().isFinishing());
    }

    /** The audio strip's station two, beside the station it centres. */
    private static View secondStation(ListView list) {
        View strip = shown(list, "Station one");
        while (strip.findViewById(R.id.recyclerView) == null) strip = (View) strip.getParent();
        RecyclerView stations = strip.findViewById(R.id.recyclerView);
        for (int i = 0; i < stations.getChildCount(); i++) {
            View station = stations.getChildAt(i);
            ArticleItem item = ((GungboAdapter) stations.getAdapter()).getItem(stations.getChildAdapterPosition(station));
            if ("Station two".equals(item.getTitle()) && onScreen(station)) return station;
        }
        return null;
    }

    /** Opens a component tab (category 6, style 1) as the app does; its list a second after the text shows. */
    private static ListView componentPage(AppCompatActivity home, String id, String text) throws Exception {
        Navigate navigate = new Navigate();
        navigate.setId(id);
        navigate.setCategory("6");
        navigate.setStyle(1);
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return root.findViewById(R.id.mCatalogContentItemListView);
    }

    private long lastTap;

    /** Taps the view of the target (text, id, or how a finger reaches it) once it lies whole in the window, and names
     * the screen that opens then: its activity's class, or the action of the system's screen; null if none. A turning
     * banner may show its other element, or take a touch while it turns as a drag: a user waits and taps again. The
     * app drops a tap within 1.5 s of the last one it took; a station's screen opens after a request. */
    @SuppressWarnings("unchecked")
    private String opened(AppCompatActivity home, ListView list, Object target, boolean screenExpected) throws Exception {
        String opened = "not on screen";
        for (int attempt = 0; attempt < 5; attempt++) {
            View view = target instanceof Function ? ((Function<ListView, View>) target).apply(list) : shown(list, target);
            if (view != null && onScreen(view)) {
                Thread.sleep(Math.max(0, lastTap + 1600 - System.currentTimeMillis()));
                // a pager that turned its banner settles in the next frame it draws (computeScroll), as a device
                // draws them; Robolectric draws none, and the unsettled pager would take the touch as a drag
                View window = view.getRootView();
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                lastTap = System.currentTimeMillis();
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent started = shadowOf(home).getNextStartedActivity();
                for (int wait = 0; started == null && screenExpected && wait < 30; wait++) {
                    Thread.sleep(100);
                    shadowOf(getMainLooper()).idle();
                    started = shadowOf(home).getNextStartedActivity();
                }
                if (started != null) {
                    return started.getComponent() == null ? started.getAction()
                            : started.getComponent().getClassName().replaceAll(".*\\.", "");
                }
                opened = null;
                if (!screenExpected) return null;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return opened;
    }

    /** Widget 17's more entry: the last cell of its strip of accounts, swiped into view. */
    private static View lastAccountCell(ListView list) {
        View strip = shown(list, "17人关注");
        while (strip != null && !(strip instanceof RecyclerView)) strip = (View) strip.getParent();
        if (strip == null) return null;
        strip.scrollBy(strip.getWidth(), 0);
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) strip).getChildAt(((RecyclerView) strip).getChildCount() - 1);
    }

    /** Scrolls the list from its top until a view showing the text (or of the id) lies whole in the window, its text
     * laid out within it; null if none does. */
    private static View shown(ListView list, Object what) {
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        for (int step = 0; step < 400; step++) {
            View view = first(list, what);
            if (view != null) return view;
            if (!list.canScrollList(1)) return null;
            list.scrollListBy(list.getHeight() / 3);
            shadowOf(getMainLooper()).idle();
        }
        return null;
    }

    /** The first view under root showing the text (or of the id) that lies whole in the window, its text fitting. */
    private static View first(View root, Object what) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if ((what instanceof String ? root instanceof TextView && ((String) what).contentEquals(((TextView) root).getText())
                : root.getId() == (Integer) what) && onScreen(root) && textFits(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = first(((ViewGroup) root).getChildAt(i), what);
            if (view != null) return view;
        }
        return null;
    }

    /** The view shows, whole in the window (a card's rounding may add a pixel). */
    private static boolean onScreen(View view) {
        Rect rect = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(rect)
                && rect.width() >= view.getWidth() && rect.height() >= view.getHeight();
    }

    /** A text view's words fit in it: not cut short, and its lines no taller than the room inside it. */
    private static boolean textFits(View view) {
        if (!(view instanceof TextView)) return true;
        TextView text = (TextView) view;
        Layout layout = text.getLayout();
        return layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) == 0
                && layout.getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
    }

    /** The album's grid row among the rows the page's list has laid out on screen, or null. */
    private static RecyclerView grid(View root) {
        ViewGroup list = root.findViewById(com.fenralia.app.newsmodule.R.id.mCatalogContentItemListView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecyclerView) return (RecyclerView) list.getChildAt(i);
        }
        return null;
    }
}
