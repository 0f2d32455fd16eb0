/*
 * Builds FontSizeSettingActivity, checks its list has four sizes with the large size at position
 * 1, taps that row and expects the stored web font size to be LARGE and the screen to finish. A
 * second instance is then built to check that the stored choice drives the row colours.
 */
package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.appfactory.UserServerTestBase.shownRow;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a font size stores it; the list then marks the stored size as chosen. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingActivityTest {

    @Test
    public void chosenSizeIsPersistedAndMarked() {
        FontSizeSettingActivity screen = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.fontSizeList);
        assertEquals(4, list.getAdapter().getCount());
        // shownRow gives the row view at that position, so the title is read as the list displays
        // it, not from the adapter's data.
        assertEquals(screen.getString(R.string.largeSize), ((TextView) shownRow(list, 1).findViewById(R.id.fontSizeTitle)).getText().toString());

        tapRow(list, 1);
        assertEquals(ImgTxtNewsFontControl.TYPE.LARGE, ImgTxtNewsFontControl.getWebViewFontSize(screen));
        assertTrue(screen.isFinishing());

        // A new instance reads the stored size afresh. Comparing row 1 with row 2 shows the chosen
        // row's text colour differs from the colour of an unchosen row.
        FontSizeSettingActivity again = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.fontSizeList);
        assertEquals(0xffea413c, ((TextView) shownRow(list2, 1).findViewById(R.id.fontSizeTitle)).getCurrentTextColor());
        assertEquals(0xff333333, ((TextView) shownRow(list2, 2).findViewById(R.id.fontSizeTitle)).getCurrentTextColor());
    }
}
