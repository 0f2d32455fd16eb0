package com.fenralia.app.newsmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.dexapplication.AppInit;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test support for the news module: the server seeded from server/news, the app's normal init, and waiting. */
public final class NewsTestKit {
    private NewsTestKit() {
    }

    /** Starts the server on the port the app's settings name, then the init the splash runs (AppfacNetSDK.init, AppInit.initNormal). */
    public static AppServer startServer() throws Exception {
        AppServer server = new AppServer(new File("src/test/resources/server/news"));
        server.start(8080);
        packagedConfig();
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        AppInit.initNormal(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Makes the app's server config the packaged one again, dropping a copy cached by an earlier test. */
    public static void packagedConfig() {
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
