/*
 * Builds LanguageChooseActivity, reads each row's text1 to check the three language names in order
 * with the first one checked, taps the third and expects the screen to finish. A second instance
 * then shows the app's resources switched to the "ug" locale and position 2 checked, so the choice
 * outlives the first screen.
 */
package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.appfactory.UserServerTestBase.shownRow;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The language chooser lists each language once by its name; the one chosen becomes the screens' language and is
 * marked. The settings row that opens it shows only where is_bird_language is "1" (this build has "0").
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChooseActivityTest {

    @Test
    public void listsEachLanguageOnceAndSwitchesToTheChosen() {
        LanguageChooseActivity screen = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.language_list);
        // Comparing the whole list catches a duplicate language as well as a wrong name or order.
        assertEquals(Arrays.asList("简体中文", "哈萨克语", "维吾尔语"), rows(list));
        assertEquals(0, list.getCheckedItemPosition());

        tapRow(list, 2);
        assertTrue(screen.isFinishing());

        LanguageChooseActivity again = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        // The first locale of the new activity's configuration is its primary one, so "ug" there
        // means the tapped language now drives the screens' resources.
        assertEquals("ug", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ListView list2 = again.findViewById(R.id.language_list);
        assertEquals(2, list2.getCheckedItemPosition());
    }

    /**
     * Collects the text1 of every adapter row through shownRow, in adapter order; an empty adapter
     * gives an empty list.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) shownRow(list, i).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }
}
