/*
 * Drives the settings screen under Robolectric against the base class's test server. The first
 * test writes a 2 MB file into Glide's photo cache directory before the screen starts, then taps
 * clear and confirms the dialog. The second opens the font size chooser, picks a row, and pauses
 * and resumes the settings screen before reading its row. The third taps the autoplay switch.
 * Tests that write MMKV keys remove them at the end, so the default MMKV store does not carry
 * values into other tests.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import java.io.File;
import java.io.RandomAccessFile;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings shows the image cache size and clears it once confirmed; its font size row opens the chooser and shows the size chosen; a tap turns autoplay off. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeNewActivityTest extends UserServerTestBase {

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        File cached;
        // The probe is only built, not set up, so it gives a Context for locating Glide's cache
        // directory without running the screen's lifecycle.
        SettingHomeNewActivity probe = Robolectric.buildActivity(SettingHomeNewActivity.class).get();
        cached = new File(Glide.getPhotoCacheDir(probe), "photo.0");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // setLength grows the file to 2 * 1024 * 1024 = 2097152 bytes without writing any
            // data; the screen is expected to show that size as 2MB.
            f.setLength(2 * 1024 * 1024);
        }

        // A second, set-up activity is built only after the file exists, so its first reading of
        // the cache size includes the file.
        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_cache);
        // waitFor polls because the label may be filled in after setup returns.
        waitFor(() -> "2MB".equals(size.getText().toString()));
        assertEquals("2MB", size.getText().toString());
        assertNotNull(Waits.find(settings.findViewById(R.id.clearCacheLayout), "清除缓存"));

        tap(settings.findViewById(R.id.clearCacheLayout));
        // Tapping the clear row opens a confirmation dialog; the shadow's latest dialog hands it
        // back so its positive button can be pressed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "0MB".equals(size.getText().toString()));
        assertEquals("0MB", size.getText().toString());
        // The seeded file itself must be gone, not only the label reset.
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.clearcachecomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeRowShowsTheChosenSize() throws Exception {
        ActivityController<SettingHomeNewActivity> controller = Robolectric.buildActivity(SettingHomeNewActivity.class).setup();
        SettingHomeNewActivity settings = controller.get();
        View row = settings.findViewById(R.id.imgTxtNewsDetailFont);
        assertNotNull(Waits.find(row, settings.getString(R.string.fontsize)));
        tap(row);
        // Robolectric does not launch the started activity, so the intent is taken from the
        // shadow's queue and used to build the chooser by hand.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontSizeSettingActivity.class.getName(), next.getComponent().getClassName());

        FontSizeSettingActivity chooser = Robolectric.buildActivity(FontSizeSettingActivity.class, next).setup().get();
        ListView sizes = chooser.findViewById(R.id.fontSizeList);
        // Row index 3 of the list is expected to produce the smallSize label.
        tapRow(sizes, 3);
        // Pausing and resuming the settings controller brings the screen back to the front before
        // the row is checked for the new size.
        controller.pause().resume();
        assertNotNull(Waits.find(row, settings.getString(R.string.smallSize)));
        // The choice is stored under LIST_TITLE_SIZE_KEY in the default MMKV; removing it returns
        // later tests to the default size.
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("LIST_TITLE_SIZE_KEY");
    }

    @Test
    public void tappingAutoplaySwitchTurnsAutoplayOff() throws Exception {
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("AUTO_PLAY"); // earlier tests store the served setting
        // SET_AUTO_PLAY is cleared too, so the switch starts from the state the screen chooses
        // with neither key present.
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("SET_AUTO_PLAY");
        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        com.fenralia.app.appfactory.view.Switchview autoplay = settings.findViewById(R.id.autoplay_switch);
        tap(autoplay);
        assertFalse(autoplay.isOpened());
        // The default of true makes this fail if the key was never written, not only if it holds
        // true.
        assertFalse(com.tencent.mmkv.MMKV.defaultMMKV().getBoolean("AUTO_PLAY", true));
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("AUTO_PLAY");
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("SET_AUTO_PLAY");
    }
}
