package com.dralania.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** The politics list shows the server's questions; tapping one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PoliticsListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listShowsSeededQuestionsAndOpensDetail() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("31");
        Intent intent = started(from -> PoliticsListActivity.startActivity(from, catalog));
        PoliticsListActivity activity = Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Bus stop shelter broken") != null);

        View row = find(root, "Streetlights out on Elm Road");
        while (row.getTag(com.fenralia.app.newsmodule.R.id.recyclerItemTag) == null) row = (View) row.getParent();
        row.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliticsItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra(PoliticsItemDetailActivity.ID, -1));
    }
}
