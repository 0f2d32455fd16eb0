package com.fenralia.app.newsmodule.fragment.component;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Navigate navigate = new Navigate();
        navigate.setId("601");
        navigate.setCategory("6");
        navigate.setStyle(1);
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "New tram line opens") != null);
        // the page hands its list the served videos a moment after it shows the components
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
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

    /** Every widget code the component list maps, as the server sends it (widget 27 is component 999927). */
    private static final int[] WIDGETS = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 16, 17, 19, 20, 21, 22, 23, 24, 25, 26, 27,
            28, 29, 30, 31, 32, 33, 34, 35, 36, 39, 49, 50, 64, 80};

    /** A component page served one component of each widget code, each with a text title and its elements: the page
     * stays open, and scrolled through, each component shows its title and its first element whole on screen. */
    @Test
    public void everyWidgetShowsItsTitleAndFirstElement() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("602");
        navigate.setCategory("6");
        navigate.setStyle(1);
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "Widget 2") != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = root.findViewById(com.fenralia.app.newsmodule.R.id.mCatalogContentItemListView);
        List<String> missing = new ArrayList<>();
        for (int widget : WIDGETS) {
            if (!shows(list, "Widget " + widget)) missing.add(widget + " title");
            if (!shows(list, widget + " first element")) missing.add(widget + " element");
        }
        assertTrue("not shown: " + missing, missing.isEmpty());
        assertTrue(!home.isFinishing());
    }

    /** Scrolls the list from its top until a view showing the text lies whole in the window; false if none does. */
    private static boolean shows(ListView list, String text) {
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        for (int step = 0; step < 400; step++) {
            View view = find(list, text);
            Rect rect = new Rect();
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(rect)
                    && rect.width() == view.getWidth() && rect.height() == view.getHeight()) {
                return true;
            }
            if (!list.canScrollList(1)) return false;
            list.scrollListBy(list.getHeight() / 3);
            shadowOf(getMainLooper()).idle();
        }
        return false;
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
