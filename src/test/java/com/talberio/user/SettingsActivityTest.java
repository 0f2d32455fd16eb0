/*
 * Checks two actions of SettingsActivity while a WriterSession is open. Logging out must blank the
 * stored account, send the exit action through the local broadcast manager and finish the screen.
 * Clearing the cache must delete files in the cache folder while files in the files folder stay.
 * Both tests tap the screen's own views and then check or wait for the outcome.
 */
package com.talberio.user;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.common.tools.UserManager;
import com.talberio.repository.model.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging out of the writer wipes the stored account and tells the app the writer exited. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void logoutClearsAccountAndAnnouncesExit() throws Throwable {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UserManager users = new UserManager(screen);
        // An account is saved first so the logout has something to clear; the next line confirms
        // the save took.
        users.save(new User(WriterSession.TOKEN, "", 7200, "password", "r1", "13812345678", "42", "", "Lin", 1, null, null,
                Collections.emptyList()), null, UserManager.ORIGINAL_ACCOUNT_LOGIN);
        assertEquals("13812345678", users.get().getAccount());
        List<String> heard = new ArrayList<>();
        // The receiver records every exit action sent through the local broadcast manager.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.talberio.convergentmedia.EXIT"));

        tap(screen.findViewById(R.id.exitLogin));

        // The account is read right after the tap, so it must already be blank, while the
        // broadcast is waited for.
        assertEquals("", users.get().getAccount());
        WriterSession.await(() -> heard.size() == 1);
        // The screen must also be finishing after the single exit broadcast.
        assertTrue(screen.isFinishing());
    }

    /** Clearing the cache empties the cache folder and keeps the files the app stored. */
    @Test
    public void clearCacheKeepsStoredFiles() throws Throwable {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One file goes into the files folder and one into the cache folder; only the cached one
        // may be deleted.
        File stored = new File(screen.getFilesDir(), "config.json");
        Files.write(stored.toPath(), "{}".getBytes());
        File cached = new File(screen.getCacheDir(), "cover.jpg");
        Files.write(cached.toPath(), new byte[] {1});

        tap(screen.findViewById(R.id.clearCacheView));

        // The wait ends on the success toast, after which both files are checked.
        WriterSession.await(() -> "清除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored.exists());
        assertFalse(cached.exists());
    }
}
