package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings shows the image cache size; clearing the cache, once confirmed, empties it. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeNewActivityTest extends UserServerTestBase {

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        File cached;
        SettingHomeNewActivity probe = Robolectric.buildActivity(SettingHomeNewActivity.class).get();
        cached = new File(Glide.getPhotoCacheDir(probe), "photo.0");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            f.setLength(2 * 1024 * 1024);
        }

        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_cache);
        waitFor(() -> "2MB".equals(size.getText().toString()));
        assertEquals("2MB", size.getText().toString());

        settings.findViewById(R.id.clearCacheLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0MB".equals(size.getText().toString()));
        assertEquals("0MB", size.getText().toString());
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.clearcachecomplete), ShadowToast.getTextOfLatestToast());
    }
}
