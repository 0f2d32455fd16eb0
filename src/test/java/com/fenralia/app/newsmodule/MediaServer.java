package com.fenralia.app.newsmodule;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.ralrevo.app.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import appserver.BaseServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The server stand-in seeded for the media tests, and waiting for the app's answers to land. */
public final class MediaServer {
    private MediaServer() {
    }

    /**
     * Starts the stand-in on 8080 (waiting while another run holds the port), then sets up the app's requests as the
     * splash screen does before any other screen opens.
     */
    public static AppServer start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppServer server = BaseServer.start("media");
        // AppfacNetSDK.init takes an Application, and the Robolectric application is one.
        AppfacNetSDK.init((Application) app, true);
        DataInvokeUtil.initVariable(app);
        // The order here follows the splash screen: variables first, then the host, then the API
        // setup that uses them.
        DataInvokeUtil.ServerURL = app.getString(R.string.apihost);
        DataInvokeUtil.initLanmeLorApi(app);
        // The packaged config is loaded last, so screens opened afterwards read it.
        NewsTestKit.packagedConfig();
        return server;
    }

    /** Runs the main looper (its clock moving with the wait) until the condition holds or ten seconds pass. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses the wall clock, so a wait never runs longer than about ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The looper clock and real time both advance by 20 ms each round, so posted delays
            // and background threads progress together; after the timeout it simply returns, so
            // the caller's assertion reports the failure.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
