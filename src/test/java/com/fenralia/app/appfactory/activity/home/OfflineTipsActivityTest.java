/*
 * Runs a forced-offline path end to end: signed in, a cached server config loaded as if from an
 * earlier start, the AppHome21Style home built, and then the IM status listener fired by hand. The
 * test waits for the home's red-envelope reminder and for IM sign-in, calls onForceOffline, and
 * picks the OfflineTipsActivity intent out of the home's started intents. It then builds that
 * activity and presses the notice's negative button. The @After method reloads the packaged config
 * so that the cached one does not carry into later tests.
 */
package com.fenralia.app.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.dialog.RedEnvelopeDialog;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.imsdk.TIMManager;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import appserver.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Forced offline: when IM reports the account signed in elsewhere, the home opens the notice, and 退出 signs out. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTipsActivityTest extends UserServerTestBase {

    @After
    public void packagedConfig() {
        AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(RuntimeEnvironment.getApplication());
    }

    @Test
    public void exitOnTheNoticeSignsOut() throws Exception {
        signIn();
        // a later start: the server's config cached by an earlier one
        MMKV.defaultMMKV().putString("CACHE_CONFIGURATION", new String(Files.readAllBytes(Paths.get("src/test/resources/server/start/api/configuration.json")), StandardCharsets.UTF_8));
        // The config is loaded while the cache key is set, so the load reads the server's config;
        // the key is removed right after so that the stored value outlives only this load.
        AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class).setup().get();
        // the home reminds the user of the red envelopes the server lists for them
        Dialog[] reminder = new Dialog[1];
        // All dialogs shown so far are scanned and the last RedEnvelopeDialog wins. The wait also
        // needs its "Daily reading" item, since the list may fill after the dialog appears.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof RedEnvelopeDialog) reminder[0] = d;
            return reminder[0] != null && Waits.find(reminder[0].getWindow().getDecorView(), "Daily reading") != null;
        });
        assertNotNull("no red-envelope reminder", reminder[0]);
        android.view.View item = Waits.find(reminder[0].getWindow().getDecorView(), "Daily reading");
        assertTrue(reminder[0].isShowing() && item != null && item.isShown());
        // The status listener is null until IM has a logged-in user and the app has set it, so
        // calling onForceOffline earlier would throw NullPointerException.
        waitFor(() -> TIMManager.getInstance().getLoginUser() != null && TIMManager.getInstance().getUserConfig().getUserStatusListener() != null);
        // what the IM SDK tells the app when the account signs in on another phone
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        Intent[] tips = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so this loop drains the
            // home's started intents until it meets OfflineTipsActivity, and other starts are
            // dropped. The outer wait repeats the drain until that intent shows up.
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null && tips[0] == null; next = shadowOf(home).getNextStartedActivity()) {
                if (OfflineTipsActivity.class.getName().equals(next.getComponent().getClassName())) tips[0] = next;
            }
            return tips[0] != null;
        });

        // Building from the captured intent passes on whatever extras the home put in it.
        OfflineTipsActivity notice = Robolectric.buildActivity(OfflineTipsActivity.class, tips[0]).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号于另外一台手机上登录！", shadowOf(dialog).getMessage().toString());
        // The negative button is the exit choice; settle() runs before the checks so that work the
        // tap posted has run when finishing and sign-out are read.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        settle();
        assertTrue(notice.isFinishing());
        assertFalse(UserInfo.isLogin(RuntimeEnvironment.getApplication()));
    }
}
