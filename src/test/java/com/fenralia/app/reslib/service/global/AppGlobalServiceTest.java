/*
 * Creates the global service so it can receive statistics broadcasts, then fires those broadcasts
 * through StatisticUtil. It follows the chain at two points: the statistics-service start that
 * Robolectric records, and the POST requests the base test server captures. Every wait uses the
 * same loop: idle the main looper, sleep 20 ms, give up after 10 s.
 */
package com.fenralia.app.reslib.service.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.StatisticItemBuilder;
import com.fenralia.app.reslib.service.statistic.StatisticService;
import com.fenralia.app.reslib.util.StatisticUtil;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's global service hands statistics broadcasts to the statistics service: the first open once, article clicks in batches. */
@RunWith(RobolectricTestRunner.class)
public class AppGlobalServiceTest {

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        app = RuntimeEnvironment.getApplication();
        // flush clicks that earlier tests left in the app's buffer, and forget what that started
        StatisticUtil.callClickStatistic(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void firstOpenBroadcastIsReportedOnce() throws Exception {
        // The service is only created, never started; the test relies on creation alone for it to
        // hear the broadcasts sent below.
        Robolectric.buildService(AppGlobalService.class).create();
        StatisticUtil.callFirstOpenStatistic(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatisticService.class.getName(), started.getComponent().getClassName());
        for (long end = System.currentTimeMillis() + 10000; server.posted().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/api/statistics/activation", server.posted().get(0).getPath());
        // Waits until the "FirstOpen" preference key is written, which marks the activation as
        // confirmed; only after that does the repeat call test anything.
        for (long end = System.currentTimeMillis() + 10000; !app.getSharedPreferences("FirstOpen", 0).contains("FirstOpen") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // once the server confirmed it, the next start reports nothing
        StatisticUtil.callFirstOpenStatistic(app);
        shadowOf(Looper.getMainLooper()).idle();
        // A real 500 ms pause and another idle give any second request time to arrive before the
        // count is checked to still be 1.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.posted().size());
    }

    @Test
    public void articleClicksAreBatchedThenPostedTogether() throws Exception {
        Robolectric.buildService(AppGlobalService.class).create();
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("7");
        for (int i = 1; i <= 10; i++) {
            ArticleItem article = new ArticleItem();
            article.setId(100 + i);
            article.setTitle("新闻" + i);
            StatisticUtil.addClickBuffer(app, StatisticItemBuilder.build(app, article, catalog));
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing is started for the first nine clicks; the tenth fills the batch and starts
            // the statistics service.
            if (i < 10) assertNull(shadowOf(app).peekNextStartedService());
        }
        assertEquals(StatisticService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (long end = System.currentTimeMillis() + 10000; server.posted().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        RecordedRequest hit = server.posted().get(0);
        assertEquals("/api/statistics/hit", hit.getPath());
        // The body is form-encoded. Prefixing a dummy URL lets HttpUrl decode it and extract the
        // "para" field, a JSON array of the ten clicks in buffer order: ids 101 to 110, each with
        // catalog 7.
        JSONArray batch = new JSONArray(HttpUrl.get("http://x/?" + hit.getBody().readUtf8()).queryParameter("para"));
        assertEquals(10, batch.length());
        assertEquals("101", batch.getJSONObject(0).getString("id"));
        assertEquals("7", batch.getJSONObject(9).getString("catalog_id"));
    }
}
