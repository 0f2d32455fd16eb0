/*
 * Shows the listen-to-news float for a programme and finds its title among all window roots. It
 * taps the title and checks that the programme screen is started from the application context as a
 * new task. The float and the reader's singleton are cleared first, so the test starts from an
 * empty state.
 */
package com.utils.read;

import static appserver.Waits.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping the listen-to-news float's title opens the playing programme's screen from the float's application context. */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsObjectTest {

    @Test
    public void floatTitleOpensTheProgramme() throws Exception {
        // a fresh start of the app: no float and no player object left from an earlier test in this JVM
        com.lzf.easyfloat.EasyFloat.dismissAppFloat(ReadNewsObject.AUDIO_FLOAT_TAG);
        // Clearing the static field through reflection makes getInstance build a new reader bound
        // to this test's application.
        java.lang.reflect.Field instance = ReadNewsObject.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ArticleItem programme = new ArticleItem();
        programme.setId(1101);
        programme.setType(11);
        programme.setTitle("Morning briefing");
        ReadNewsObject reader = ReadNewsObject.Companion.getInstance(app);
        reader.setArticle(programme);
        reader.show();
        // The float is added through posted work on the main looper, so the looper is idled before
        // any window is searched.
        shadowOf(Looper.getMainLooper()).idle();

        View title = null;
        // The float lives in its own window and not in an activity, so every root view is
        // searched; the last match wins.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(name), "Morning briefing");
            if (found != null) title = found;
        }
        com.fenralia.app.appfactory.UserServerTestBase.tap(title);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioVodDetailActivityHalf.class.getName(), opened.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // the bit test checks only that flag among the others.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
