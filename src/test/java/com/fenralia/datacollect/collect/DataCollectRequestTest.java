/*
 * Robolectric tests that point the data-collection config at a local server, initialise collection
 * with an app id, version, name and tenant, fire events, and then read back the POSTs the server
 * recorded. setUp starts the server and uses reflection to put a new DataCollectImpl into the
 * manager's "dataCollect" field; tearDown shuts the server down. Each test polls until the
 * expected number of posts arrives or ten seconds pass. body() checks the path of each recorded
 * request and unwraps the event JSON it carries.
 */
package com.fenralia.datacollect.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.datacollect.collect.config.DataCollectConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Data collection: the start and a button tap are each posted to the collection server with the app's details. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectRequestTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        // the app's start already ran appInit once in this process, and only the first call takes effect
        java.lang.reflect.Field collect = DataCollectManager.class.getDeclaredField("dataCollect");
        collect.setAccessible(true);
        // The field is written on the instance that getDataCollectManager() returns, so the
        // request calls below go through the new DataCollectImpl.
        collect.set(DataCollectManager.getDataCollectManager(), new DataCollectImpl());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startAndTapArePostedToTheCollectionServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataCollectConfig config = DataCollectConfig.getConfig();
        // url() is joined straight to "api/collect", and body() expects the path "/api/collect",
        // so the base URL has to end with a slash.
        config.setHost(server.url() + "api/collect");
        // The host is set on the config object that was fetched, and that object is then handed
        // back through updateConfig.
        DataCollectConfig.updateConfig(config);
        DataCollectRequest.initDataCollect(app, "10", "1.0", "News", "tenant9", "");

        DataCollectRequest.onAppInitEvent();
        Map<String, String> tap = new HashMap<>();
        tap.put("button", "share");
        DataCollectRequest.onButtonClick("ArticlePage", tap);
        // Each round runs the main looper's pending work and then sleeps 20 ms so the sending
        // threads can progress. The loop stops at two posts or after ten seconds, and a timeout
        // then shows up as a failed count in the assertion below.
        for (long end = System.currentTimeMillis() + 10000; server.posted().size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(2, server.posted().size());
        // the two posts travel on their own threads: either may arrive first
        JSONObject first = body(server.posted().get(0));
        // The start post is told apart by its eventType, so the order in which the posts arrive
        // does not matter.
        boolean startFirst = "onAppInitEvent".equals(first.getString("eventType"));
        JSONObject start = startFirst ? first : body(server.posted().get(1));
        JSONObject click = startFirst ? body(server.posted().get(1)) : first;
        assertEquals("onAppInitEvent", start.getString("eventType"));
        assertEquals("tenant9", start.getString("tenantId"));
        assertEquals("onButtonClick", click.getString("eventType"));
        assertEquals("ArticlePage", click.getJSONObject("data").getString("pageName"));
        // The tap's map arrives nested as data.vData, so its "share" value is checked two objects
        // deep.
        assertEquals("share", click.getJSONObject("data").getJSONObject("vData").getString("button"));
    }

    /** The start event names the device's product, not its maker. */
    @Test
    public void startCarriesTheDeviceProduct() throws Exception {
        // The maker and the product get different values, so the assertion shows which of the two
        // fills the "product" field.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setProduct("sunfish");
        DataCollectConfig config = DataCollectConfig.getConfig();
        config.setHost(server.url() + "api/collect");
        DataCollectConfig.updateConfig(config);
        DataCollectRequest.initDataCollect(RuntimeEnvironment.getApplication(), "10", "1.0", "News", "tenant9", "");

        DataCollectRequest.onAppInitEvent();
        // Only the first post is waited for, because this test sends a single event.
        for (long end = System.currentTimeMillis() + 10000; server.posted().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("sunfish", body(server.posted().get(0)).getJSONObject("data").getString("product"));
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        assertEquals("/api/collect", request.getPath());
        // The request body is JSON whose "body" field is itself a JSON string, so it is parsed
        // twice. clone() reads a copy of the buffer, which leaves the recorded body readable for a
        // later call.
        return new JSONObject(new JSONObject(request.getBody().clone().readUtf8()).getString("body"));
    }
}
