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
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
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
import org.robolectric.annotation.GraphicsMode;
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
        Navigate navigate = new Navigate();
        navigate.setId("602");
        navigate.setCategory("6");
        navigate.setStyle(1);
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "Widget 2") != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = root.findViewById(R.id.mCatalogContentItemListView);
        List<String> missing = new ArrayList<>();
        for (Object[] widget : WIDGETS) {
            for (int i = 1; i < widget.length; i++) {
                Object what = widget[i] instanceof String ? String.format((String) widget[i], widget[0]) : widget[i];
                if (!shows(list, what)) missing.add(widget[0] + ": " + what);
            }
        }
        assertTrue("not shown: " + missing, missing.isEmpty());
        assertTrue(!home.isFinishing());
    }

    /** Scrolls the list from its top until the view showing the text (or of the id) lies whole in the window, its
     * text laid out within it; false if none does. */
    private static boolean shows(ListView list, Object what) {
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        for (int step = 0; step < 400; step++) {
            View view = what instanceof String ? find(list, (String) what) : list.findViewById((Integer) what);
            Rect rect = new Rect();
            if (view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && view.getGlobalVisibleRect(rect) && rect.width() >= view.getWidth()
                    && rect.height() >= view.getHeight() && textFits(view)) { // (a card's rounding may add a pixel)
                return true;
            }
            if (!list.canScrollList(1)) return false;
            list.scrollListBy(list.getHeight() / 3);
            shadowOf(getMainLooper()).idle();
        }
        return false;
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
