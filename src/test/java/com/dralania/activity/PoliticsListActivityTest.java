/*
 * Drives the politics list screen under Robolectric against a local server on port 8080, seeded
 * from src/test/resources/server/modules. Each test opens the list through the screen's own
 * launcher with catalog id 31 and waits for a seeded question to appear. It then checks one of
 * three things: that tapping a row opens its detail, that the sort tab reloads the list, or that a
 * status chosen on the filter screen reloads it through the activity result.
 */
package com.dralania.activity;

import static android.os.Looper.getMainLooper;
import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** The politics list shows the server's questions; tapping one opens its detail; its sort tabs and filter reload it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PoliticsListActivityTest {

    /**
     * One server per test: setUp starts it and tearDown shuts it down. Port 8080 is fixed, so two
     * runs cannot hold it at once.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        // Runs after the server is up, so the network clients and cached configuration exist
        // before any screen loads.
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listShowsSeededQuestionsAndOpensDetail() throws Exception {
        PoliticsListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Bus stop shelter broken") != null);

        View row = find(root, "Streetlights out on Elm Road");
        while (row.getTag(com.fenralia.app.newsmodule.R.id.recyclerItemTag) == null) row = (View) row.getParent();
        tap(row);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliticsItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 501 is the seeded id of that question. The -1 default would show that the extra is
        // missing.
        assertEquals(501L, detail.getLongExtra(PoliticsItemDetailActivity.ID, -1));
    }

    @Test
    public void sortTabReloadsTheListInItsOrder() throws Exception {
        PoliticsListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Bus stop shelter broken") != null);
        assertNotNull(find(root, "已回复"));
        // Advances the main looper's clock by a second, so delayed posts queued by the first load
        // run before the tab is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        tap(find(root, "最热"));
        // The reload is shown by a question and a 已转办 tag from the other ordering appearing.
        waitFor(() -> find(root, "Potholes on Main Street") != null);
        assertNotNull(find(root, "已转办"));
    }

    @Test
    public void filterReloadsTheListWithTheChosenStatus() throws Exception {
        PoliticsListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Bus stop shelter broken") != null);

        tap(activity.findViewById(com.fenralia.app.newsmodule.R.id.politicsFilter));
        // The filter screen's intent is kept so receiveResult below can match the result to it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PoliticsFilterActivity filter = Robolectric.buildActivity(PoliticsFilterActivity.class, intent).setup().get();
        View filterRoot = filter.getWindow().getDecorView();
        waitFor(() -> find(filterRoot, "Works Office") != null);
        tap(find(filterRoot, "已回复"));
        tap(find(filterRoot, "确定"));
        // Tapping 确定 finishes the filter screen with its result set.
        assertTrue(filter.isFinishing());

        // Hands the filter's result code and intent back to the list, as the system would on
        // return.
        shadowOf(activity).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The first question disappearing shows the list reloaded under the 已回复 status, while the
        // Elm Road question still matches.
        waitFor(() -> find(root, "Bus stop shelter broken") == null);
        assertNotNull(find(root, "Streetlights out on Elm Road"));
    }

    /**
     * started() captures the intent the launcher builds from a plain activity, so the list is
     * created with the launcher's own extras.
     */
    private PoliticsListActivity openList() {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("31");
        Intent intent = started(from -> PoliticsListActivity.startActivity(from, catalog));
        return Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();
    }
}
