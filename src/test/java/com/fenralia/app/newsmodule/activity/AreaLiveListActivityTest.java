/*
 * Opens AreaLiveListActivity for an area that has only a title, against the server started with
 * the "shell" set. It waits until the image_loading view is shown, which is the state panel for an
 * area with nothing to list.
 */
package com.fenralia.app.newsmodule.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;

import android.content.Intent;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An audio live area with nothing served shows the state panel. */
@RunWith(RobolectricTestRunner.class)
public class AreaLiveListActivityTest {

    /**
     * A new server for each test, shut down in tearDown.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("shell");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void emptyAreaShowsStatePanel() throws Exception {
        // No id is set; the area carries only its title.
        ArticleItem area = new ArticleItem();
        area.setTitle("城区台");
        // started captures the intent the activity's own startActivity builds, so the screen opens
        // with the same extras the app gives it.
        Intent open = started(from -> AreaLiveListActivity.startActivity(from, area));
        AreaLiveListActivity list = Robolectric.buildActivity(AreaLiveListActivity.class, open).setup().get();
        // The test passes once the panel is shown; waitFor is the only check.
        waitFor(() -> list.findViewById(R.id.image_loading).isShown());
    }
}
