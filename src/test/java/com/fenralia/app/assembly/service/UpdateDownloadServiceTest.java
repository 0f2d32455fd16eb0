/*
 * Starts a local test server and asks UpdateConfigs to download a package from it as on Wi-Fi. It
 * then waits until a local broadcast with the update action arrives. Finally it checks that
 * exactly one broadcast was heard and that update.apk was written with content. The server is
 * started before each test and shut down after it.
 */
package com.fenralia.app.assembly.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.appfactory.utils.UpdateConfigs;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.views.UpdateUiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Update on Wi-Fi: the new package downloads in the background and the app is told it is ready to install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadServiceTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void wifiDownloadSavesThePackageAndAnnouncesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FileUtil is initialised with the activity before the download, and FileUtil.FILEAPK is
        // the folder the final check reads from.
        FileUtil.initPackage(activity);
        List<String> heard = new ArrayList<>();
        // The receiver only records actions, so a second broadcast would show up as a size of 2 in
        // the assertion below.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(UpdateUiFactory.UPDATE_ACTION));

        new UpdateConfigs(activity).wifiToDownLoadApp(activity, server.url() + "download/app-2.0");
        // Polls for at most 10 seconds. Idling the main looper delivers queued local broadcasts,
        // and the 20 ms sleep leaves time for the download running off the main thread.
        for (long end = System.currentTimeMillis() + 10000; heard.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, heard.size());
        assertTrue(new File(FileUtil.FILEAPK, "update.apk").length() > 0);
    }
}
