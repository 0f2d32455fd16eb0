package com.fenralia.app.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.io.File;
import java.util.concurrent.Callable;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The user centre's tests: the server stand-in seeded from {@code server/user}, and the request set-up the start runs
 * before a user reaches these screens (the splash's AppfacNetSDK.init, AppInit.initNormal's DataInvokeUtil.initVariable).
 */
public abstract class UserServerTestBase {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(new File("src/test/resources/server/user"));
        server.start(8080);
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until the condition holds (requests run on their own threads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
