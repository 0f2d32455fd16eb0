/*
 * Checks the follow-more screen with a signed-in user. The first tab must list a served account.
 * After switching tabs, some page must show its loading image. A server seeded from "modules" and
 * a saved user record are set up before each test.
 */
package com.torvarex.project.shanshipin.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Accounts to follow, by tag: a tag with accounts lists them; a tag whose list fails shows the no-content panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShanShiPinAttentionMoreActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        appStarted();
        // Saved after the server and app start, so the screen's requests go out as this signed-in
        // user with its token.
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"access_token\":\"tk7\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tagsListAccountsOrShowNoContent() throws Exception {
        // started captures the Intent that the companion's start method would launch, so the
        // screen opens the way callers open it.
        Intent open = started(ShanShiPinAttentionMoreActivity.Companion::start);
        ShanShiPinAttentionMoreActivity more = Robolectric.buildActivity(ShanShiPinAttentionMoreActivity.class, open).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> find(root, "City Hall") != null);
        // Tabs are switched by tapping the tab's view, as a user would, rather than by selecting
        // it in code.
        tap(((TabLayout) more.findViewById(R.id.tab)).getTabAt(1).view);
        waitFor(() -> {
            // A pager can hold several page fragments at once, so every attached fragment with a
            // view is checked, and any one showing its loading image ends the wait.
            for (Fragment page : more.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.image_loading).isShown()) return true;
            }
            return false;
        });
    }
}
