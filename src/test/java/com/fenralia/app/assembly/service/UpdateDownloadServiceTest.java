package com.fenralia.app.assembly.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.assembly.util.FileUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App update: the new package downloads with a progress notification, then the installer is asked to open it. */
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
    public void downloadsWithNotificationThenOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the package goes under shared storage, which the app's file provider serves
        FileUtil.FILEAPK = FileUtil.createDirectory(Environment.getExternalStorageDirectory() + "/appfactory/apk").getPath();
        Intent intent = new Intent(app, UpdateDownloadService.class).putExtra("url", server.url() + "download/app-2.0");
        Robolectric.buildService(UpdateDownloadService.class, intent).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        Intent install = null;
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(FileUtil.FILEAPK, "update.apk").length() > 0);
    }
}
