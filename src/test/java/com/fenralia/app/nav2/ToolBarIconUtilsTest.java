/*
 * Drives toolbars built by the Waits.toolbar helper from JSON configs, against the server started
 * with the "modules" set, with user u7 saved as signed in. The points entries should show the
 * served value "120" and, when tapped, start the activity that belongs to their click key. The
 * write entry should open a dialog holding "图文" on its first tap. The politics search test goes
 * through ToolBarIconUtilsKt.startActivity, the keyboard search action and SearchPoliticsActivity
 * until a served question appears. tearDown logs the user out before stopping the server, so no
 * test inherits a signed-in state.
 */
package com.fenralia.app.nav2;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.toolbar;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.activity.integral.MyIntegralActivty;
import com.fenralia.app.appfactory.activity.search.SearchActivity;
import com.fenralia.app.appfactory.activity.search.SearchPoliticsActivity;
import com.fenralia.app.user.model.UserInfo;
import com.nortanix.StudyScoreActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import appserver.BaseServer;

/** The toolbar's points entries show the served points and open my points and study points; its write entry opens the write sheet on the first tap. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarIconUtilsTest {

    /**
     * A new server for each test, shut down in tearDown.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        appStarted();
        // Saves a user with token t7, so the toolbar entries act for a signed-in user.
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"token\":\"t7\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    @Test
    public void pointsEntriesOpenTheirScreens() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each pair holds the click key put in the toolbar JSON and the activity class name the
        // tap must reach.
        String[][] entries = {{"normal_integral", MyIntegralActivty.class.getName()}, {"study_integral", StudyScoreActivity.class.getName()}};
        for (String[] entry : entries) {
            // A toolbar config with a single right-hand integral item, using this entry's click
            // key.
            View bar = toolbar(home, "{\"right\":[{\"type\":\"integral\",\"click\":\"" + entry[0] + "\"}]}");
            // "120" is the points value the entry shows once the server has answered.
            waitFor(() -> find(bar, "120") != null);

            tap(find(bar, "120"));
            // getNextStartedActivity removes the intent it returns, so each loop turn reads only
            // the intent from its own tap.
            Intent started = shadowOf(home).getNextStartedActivity();
            // Resolving through the package manager names the activity the intent actually
            // reaches, whatever form the intent takes.
            ResolveInfo target = home.getPackageManager().resolveActivity(started, 0);
            assertEquals(entry[1], target.activityInfo.name);
        }
    }

    @Test
    public void politicsSearchFromTheToolbarListsTheServedQuestions() throws Exception {
        // started captures the intent that startActivity builds, and that intent then launches a
        // real SearchActivity.
        Intent intent = started(from -> ToolBarIconUtilsKt.startActivity(from, SearchActivity.class.getName(), true));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(com.fenralia.app.appfactory.R.id.searchText);
        keyword.setText("Road");
        // Fires the keyboard's search action on the field, which makes the search screen start the
        // results activity for "Road".
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent results = shadowOf(search).getNextStartedActivity();
        // The results intent is built into a real activity so that its request to the server runs.
        SearchPoliticsActivity politics = Robolectric.buildActivity(SearchPoliticsActivity.class, results).setup().get();
        // Waits until a served question containing the keyword is shown.
        waitFor(() -> find(politics.getWindow().getDecorView(), "Streetlights out on Elm Road") != null);
    }

    @Test
    public void writeEntryOpensTheWriteSheetOnTheFirstTap() throws Exception {
        // Saves the user again with status 4, replacing the user saved in setUp; this test runs
        // the write entry under that status.
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"token\":\"t7\",\"status\":4}"), RuntimeEnvironment.getApplication());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // The entry's text "写稿" is the label it is found by; its click key is spider_creation.
        tap(find(toolbar(home, "{\"right\":[{\"type\":\"text\",\"content\":\"写稿\",\"click\":\"spider_creation\"}]}"), "写稿"));
        // A single tap is enough: the latest dialog already holds "图文".
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图文"));
    }
}
