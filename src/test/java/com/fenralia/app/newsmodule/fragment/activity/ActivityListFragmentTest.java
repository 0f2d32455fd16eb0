/*
 * Starts the movies fixture server and the app before each test, mounts the category 7 tab in a
 * bare AppCompatActivity, and waits until a served event title appears in its view tree. The
 * server is shut down after each test.
 */
package com.fenralia.app.newsmodule.fragment.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The events tab (category 7) shows the served rows below its loading panel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabShowsTheServedRows() throws Exception {
        // A plain AppCompatActivity hosts the tab, which goes into android.R.id.content, the
        // activity's root content frame.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("7701");
        navigate.setCategory("7");
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        // commitNow adds the fragment at once rather than on a later pass, so its views exist when
        // the decor view is taken and searched.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        // This wait is the only check, so the test passes once the served title is found anywhere
        // under the root.
        waitFor(() -> find(root, "Lantern festival sign-up") != null);
    }
}
