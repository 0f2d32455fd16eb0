package com.fenralia.app.reslib.service.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.reslib.service.statistic.StatisticService;
import com.fenralia.app.reslib.util.StatisticUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's global service hands the statistics broadcast to the statistics service, which reports the first open once. */
@RunWith(RobolectricTestRunner.class)
public class AppGlobalServiceTest {

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void firstOpenBroadcastIsReportedOnce() throws Exception {
        Robolectric.buildService(AppGlobalService.class).create();
        StatisticUtil.callFirstOpenStatistic(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatisticService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(StatisticService.class, started).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 10000; server.posted().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/api/statistics/activation", server.posted().get(0).getPath());
        for (long end = System.currentTimeMillis() + 10000; !app.getSharedPreferences("FirstOpen", 0).contains("FirstOpen") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // once the server confirmed it, the next start reports nothing
        StatisticUtil.callFirstOpenStatistic(app);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(StatisticService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.posted().size());
    }
}
