/*
 * Builds the fragment for a catalog entry through the navigation helper and hosts it in a bare
 * activity. It then waits until both served questions appear anywhere in the window. A server
 * seeded from "modules" is started, and the app is marked started, before each test; the server is
 * shut down after.
 */
package com.torvarex.answer.fragment;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.nav.SDKNavUtils;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.Navigate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;
import appserver.BaseServer;

/** The community Q&A tab (catalog type 48) loads the served questions under its loading view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AnswerFragmentForListTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        // Runs after the server starts, so app start-up can reach its address.
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabShowsServedQuestions() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CatalogItem catalog = new CatalogItem();
        catalog.setCatalog_type("48");
        // An empty Navigate is attached so the catalog carries a navigate object when the helper
        // reads it.
        catalog.setNavigate(new Navigate());
        Fragment tab = SDKNavUtils.getFragment(catalog, activity);
        // commitNow attaches the fragment and creates its view synchronously, so the decor view
        // already holds it when the waits begin.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = activity.getWindow().getDecorView();
        // Both waits match by text across the whole decor view, so the rows only have to exist
        // somewhere in the hosted fragment.
        waitFor(() -> find(root, "新大桥什么时候通车？") != null);
        waitFor(() -> find(root, "Where can I renew a library card?") != null);
    }
}
