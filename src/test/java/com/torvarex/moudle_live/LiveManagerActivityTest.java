/*
 * Exercises the anchor's live screens against the media server that MediaServer.start brings up.
 * Every test stores the anchor user u100 before building an activity. tearDown logs that user out
 * and shuts the server, so no test sees the previous one's user. MediaServer.await holds the test
 * until a condition on the view tree or the latest toast is true. Navigation is followed through
 * the intents Robolectric records, each next screen built from the intent the previous one
 * started.
 */
package com.torvarex.moudle_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.user.model.UserInfo;

import appserver.AppServer;
import appserver.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveManagerActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so tests can read the recorded requests or shut the server down on purpose.
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    /** Nothing in the app opens the anchor's live list, so it is opened directly. */
    @Test
    public void anchorLiveListShowsTheLivesTheSpiderCmsServes() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Anchor\"}", RuntimeEnvironment.getApplication());
        LiveManagerActivity activity = Robolectric.buildActivity(LiveManagerActivity.class).setup().get();

        MediaServer.await(() -> Waits.find(activity.getWindow().getDecorView(), "Harbour festival stage") != null);
        assertNotNull(Waits.find(activity.getWindow().getDecorView(), "Harbour festival stage"));
        // anyMatch over every recorded request: the list must have been asked of the findPage
        // endpoint, whatever else was posted before or after.
        assertTrue(server.posted().stream().anyMatch(r -> "/spider_cms/api/liveAudit/findPage".equals(r.getRequestUrl().encodedPath())));
    }

    /** With no network the live list cannot load, and the anchor is told so. */
    @Test
    public void anchorLiveListThatCannotLoadSaysSo() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Anchor\"}", RuntimeEnvironment.getApplication());
        // The server is gone before the activity is built, so the list's first load has nothing to
        // reach.
        server.shutdown();
        LiveManagerActivity activity = Robolectric.buildActivity(LiveManagerActivity.class).setup().get();

        // 加载失败 is the toast text the failed load produces.
        MediaServer.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberAccountOfANewLiveIsPickedFromTheServedNumbers() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Anchor\"}", RuntimeEnvironment.getApplication());
        LiveManagerActivity lives = Robolectric.buildActivity(LiveManagerActivity.class).setup().get();
        com.fenralia.app.appfactory.UserServerTestBase.tap(Waits.find(lives.getWindow().getDecorView(), "创建直播"));
        // The create form is built from the intent the live list recorded when 创建直播 was tapped.
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class, org.robolectric.Shadows.shadowOf(lives).getNextStartedActivity()).setup().get();
        View form = create.getWindow().getDecorView();
        // 冀时号 is tapped before 请选择冀时号; this is the order in which the test reaches the picker
        // start.
        com.fenralia.app.appfactory.UserServerTestBase.tap(Waits.find(form, "冀时号"));
        com.fenralia.app.appfactory.UserServerTestBase.tap(Waits.find(form, "请选择冀时号"));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(create).getNextStartedActivity();
        // The picker must be NumberSelectActivity before it is built from the same intent.
        assertEquals(NumberSelectActivity.class.getName(), pick.getComponent().getClassName());

        NumberSelectActivity numbers = Robolectric.buildActivity(NumberSelectActivity.class, pick).setup().get();
        // Harbour Daily is one of the served numbers, so its appearance means the list has loaded.
        MediaServer.await(() -> Waits.find(numbers.getWindow().getDecorView(), "Harbour Daily") != null);
        // 当前选择：无 shows that nothing is selected yet, even once the numbers have loaded.
        assertNotNull(Waits.find(numbers.getWindow().getDecorView(), "当前选择：无"));
    }
}
