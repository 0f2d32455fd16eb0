/*
 * Exercises the update offer. Each test feeds the server config a version, a message and an
 * apk_update_url pointing at the local test server. UpdateConfigs.updateInfo then shows an offer
 * dialog, which is read back through ShadowDialog. Accepting starts a download, and the tests poll
 * the main looper against a ten-second deadline: one waits for the install intent, the other for a
 * newer dialog to be dismissed after asking for a missing file. setUp clears FileProvider's static
 * root cache by reflection so this run's storage paths are used.
 */
package com.fenralia.app.assembly.views;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.appfactory.utils.UpdateConfigs;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Update check: the new version from the server config is offered; accepting downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUiFactoryTest {

    /**
     * Started in setUp and shut down in tearDown, so each test has its own server.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        // the file provider keeps the storage roots of the first test that used it; this test's are its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void acceptingTheOfferedVersionDownloadsAndOpensTheInstaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both storage permissions are granted on the application so the download can write under
        // external storage.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // FILEAPK is static; it is pointed at an apk directory under this run's external storage
        // root.
        FileUtil.FILEAPK = FileUtil.createDirectory(Environment.getExternalStorageDirectory() + "/appfactory/apk").getPath();
        // The version, message and download URL are loaded through initServerConfig with the
        // activity before updateInfo reads them.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("android_update_versio", "2.0")
                .put("android_update_message", "修复了已知问题").put("apk_update_url", server.url() + "download/app-2.0"), activity);

        new UpdateConfigs(activity).updateInfo(activity);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Both views are checked with endsWith, so any label text placed before the served values
        // does not matter.
        assertTrue(((TextView) offer.findViewById(com.ralrevo.app.R.id.t2)).getText().toString().endsWith("2.0"));
        assertTrue(((TextView) offer.findViewById(com.ralrevo.app.R.id.tv_message)).getText().toString().endsWith("修复了已知问题"));

        // tx_makesure is the offer's accept button, which starts the download.
        tap(offer.findViewById(com.ralrevo.app.R.id.tx_makesure));
        Intent install = null;
        // The download runs off the main thread. The loop alternates idling the main looper, which
        // runs posted callbacks, with a 20 ms sleep until an activity starts or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The started intent's type is the package archive MIME type, which is what opens the
        // installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The offer must close once it has been accepted.
        assertFalse(offer.isShowing());
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        FileUtil.FILEAPK = FileUtil.createDirectory(Environment.getExternalStorageDirectory() + "/appfactory/apk").getPath();
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("android_update_versio", "2.0")
                .put("android_update_message", "修复了已知问题").put("apk_update_url", server.url() + "download/app-gone"), activity);

        new UpdateConfigs(activity).updateInfo(activity);
        Dialog offer = ShadowDialog.getLatestDialog();
        tap(offer.findViewById(com.ralrevo.app.R.id.tx_makesure));
        Dialog progress = null;
        // Any dialog newer than the offer is taken as the progress dialog. The loop ends as soon
        // as it is no longer showing, and otherwise runs the full ten seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != offer) {
                progress = ShadowDialog.getLatestDialog();
                if (!progress.isShowing()) break;
            }
            Thread.sleep(20);
        }
        // the server has no such file: the progress dialog does not stay up with nothing left to show
        assertFalse(progress.isShowing());
    }
}
