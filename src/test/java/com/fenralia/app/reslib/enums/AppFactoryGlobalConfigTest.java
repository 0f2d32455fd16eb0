/*
 * Runs the config loader against the base test server, then re-initialises the global config as a
 * new app start would. Each test begins with the stored copy removed from the default MMKV store,
 * so the results do not depend on test order. The first test waits for the loader's callback by
 * pumping the main looper, then reloads and expects the values and navigation tree the server
 * sent. The second reloads with nothing stored and expects packaged values.
 */
package com.fenralia.app.reslib.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.appfactory.utils.ServerConfigRx;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached server config: what the server sends is stored, read back on the next start, and defaults fill the gaps. */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryGlobalConfigTest {

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        app = RuntimeEnvironment.getApplication();
        // Deleting the CACHE_CONFIGURATION key ensures the second test sees no stored copy even if
        // the first test ran earlier in the same process.
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void fetchedConfigIsStoredAndReadBackOnTheNextStart() throws Exception {
        AtomicReference<JSONObject> ready = new AtomicReference<>();
        // onFailed stores an empty object so that the wait ends early; the "state" assertion then
        // fails, because the key is absent.
        new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            public void onBaseReady(JSONObject object) {
            }

            public void onAllReady(JSONObject object) {
                ready.set(object);
            }

            public void onFailed() {
                ready.set(new JSONObject());
            }
        }, false);
        // Polls for up to 10 s. Each pass idles the main looper so callbacks posted to it run,
        // then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; ready.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ready.get().optBoolean("state"));

        // a new start reads the stored copy, second-level navigation included
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), app);
        AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(app);
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
        assertEquals("22", info.frame);
        assertEquals(Color.parseColor("#00AA00"), info.mainColor);
        assertEquals("http://localhost:8080/cms2", info.cms);
        // Two top-level navigation entries are expected, and the first holds two child categories.
        assertEquals(2, info.getNavigates().size());
        assertEquals("视频", info.getNavigates().get(1).name);
        assertEquals(2, info.getNavigates().get(0).getCategoryChildren().size());
    }

    @Test
    public void withoutStoredCopyThePackagedConfigAndDefaultsApply() {
        AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(app);
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
        assertEquals("21", info.frame);
        assertEquals(Color.parseColor("#E53935"), info.mainColor);
        assertEquals("#333333", info.navigate_show_selected_color);
        // With nothing stored, the underline colour is expected to equal the main colour.
        assertEquals(info.mainColor, info.underLineColor);
    }
}
