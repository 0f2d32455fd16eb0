/*
 * Opens a theme's detail page with an intent carrying a ThemeMeta under the THEME extra and taps
 * its start button. The test then reads the theme back from the default MMKV store under
 * IN_USE_THEME and removes the key, so later tests see no theme in use.
 */
package com.fenralia.app.appfactory.activity.setting.theme;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A theme's page: its 使用皮肤 button takes a tap and puts the theme in use. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest extends UserServerTestBase {

    @Test
    public void startButtonPutsTheThemeInUse() throws Exception {
        ThemeMeta sea = new ThemeMeta();
        sea.setId("t7");
        sea.setTitle("海蓝");
        sea.setColor("#336699");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class).putExtra("THEME", sea);
        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
        TextView start = page.findViewById(R.id.start);
        assertEquals("使用皮肤", start.getText().toString());
        tap(start);
        // The stored value is decoded as a Parcelable, and comparing its id ties it to the theme
        // passed in.
        assertEquals("t7", MMKV.defaultMMKV().decodeParcelable("IN_USE_THEME", ThemeMeta.class).getId());
        MMKV.defaultMMKV().removeValueForKey("IN_USE_THEME");
    }
}
