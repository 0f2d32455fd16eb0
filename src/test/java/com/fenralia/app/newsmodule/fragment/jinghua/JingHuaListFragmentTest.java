/*
 * Drives the highlights tab against a local test server started from the "movies" fixtures. Each
 * test builds a bare activity, instantiates the tab with catalog arguments for navigate 4101, adds
 * it with commitNow so its views exist at once, and waits for served text. The second test also
 * taps "更多", reads the intent Robolectric recorded instead of launching it, and replays that
 * intent into a real NewsListActivity to check the list it opens.
 */
package com.fenralia.app.newsmodule.fragment.jinghua;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.activity.NewsListActivity;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The highlights tab shows the served rows below its loading panel. */
@RunWith(RobolectricTestRunner.class)
public class JingHuaListFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server runs for one test only and is shut down in tearDown, so every test starts
        // against fresh fixtures.
        server = BaseServer.start("movies");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabShowsTheServedRows() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("4101");
        Fragment tab = Fragment.instantiate(home, JingHuaListFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        // No assert follows: the wait on the served row's title is the whole check.
        waitFor(() -> find(root, "Old town walls restored") != null);
    }

    @Test
    public void moreOpensTheCatalogsListUnderItsName() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("4101");
        Fragment tab = Fragment.instantiate(home, JingHuaListFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "更多") != null);
        com.fenralia.app.appfactory.UserServerTestBase.tap(find(root, "更多"));
        // A tapped entry's activity is not started for real; its intent is read back from the home
        // activity's shadow.
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());

        // Building the activity from the captured intent passes it the extras the tab put there,
        // so it loads its own rows and shows the heading "本周精选".
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, opened).setup().get();
        View page = list.getWindow().getDecorView();
        waitFor(() -> find(page, "Lantern walk by the river") != null);
        assertNotNull(find(page, "本周精选"));
    }
}
