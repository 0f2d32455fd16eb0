package com.fenralia.app.newsmodule.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The audio column home, opened from the column grid, shows the column's title and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveColumnHomeActivityTest {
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
    public void columnHomeShowsTitleAndTabs() throws Exception {
        AudioLiveColumnHomeActivity home = openColumn().get();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "节目") != null && find(root, "推荐") != null);
        assertEquals("Night Jazz", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The back arrow closes the column home, whose intro tab holds a web view, without a crash. */
    @Test
    public void backArrowClosesTheColumnHome() throws Exception {
        ActivityController<AudioLiveColumnHomeActivity> controller = openColumn();
        AudioLiveColumnHomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "节目") != null);
        tap(home.findViewById(R.id.iv_back));
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(home.isDestroyed());
    }

    /** Closing the column home clears the intro page's web cache and keeps the disk cache for offline pages. */
    @Test
    public void closingTheColumnHomeClearsTheIntroCache() throws Exception {
        ActivityController<AudioLiveColumnHomeActivity> controller = openColumn();
        AudioLiveColumnHomeActivity home = controller.get();
        waitFor(() -> home.findViewById(R.id.webView) != null);
        WebView intro = home.findViewById(R.id.webView);
        tap(home.findViewById(R.id.iv_back));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(intro).wasClearCacheCalled());
        assertFalse(shadowOf(intro).didClearCacheIncludeDiskFiles());
    }

    /** Built again by the system (the phone turned), the column home shows its title and its tabs again. */
    @Test
    public void columnHomeShowsItsTabsAgainWhenBuiltAgain() throws Exception {
        ActivityController<AudioLiveColumnHomeActivity> controller = openColumn();
        waitFor(() -> find(controller.get().getWindow().getDecorView(), "推荐") != null);
        controller.recreate();
        AudioLiveColumnHomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "节目") != null && find(root, "推荐") != null);
        assertEquals("Night Jazz", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The column home as the column's entry opens it. */
    private ActivityController<AudioLiveColumnHomeActivity> openColumn() throws Exception {
        ArticleItem column = new ArticleItem();
        column.setId(6401);
        column.setTitle("Night Jazz");
        Intent intent = started(from -> AudioLiveColumnHomeActivity.startActivity(from, column, null));
        return Robolectric.buildActivity(AudioLiveColumnHomeActivity.class, intent).setup();
    }
}
