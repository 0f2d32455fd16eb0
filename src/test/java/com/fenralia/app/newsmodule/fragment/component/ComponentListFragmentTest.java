package com.fenralia.app.newsmodule.fragment.component;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.time.Duration;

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

    /** The album's grid row among the rows the page's list has laid out on screen, or null. */
    private static RecyclerView grid(View root) {
        ViewGroup list = root.findViewById(com.fenralia.app.newsmodule.R.id.mCatalogContentItemListView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecyclerView) return (RecyclerView) list.getChildAt(i);
        }
        return null;
    }
}
