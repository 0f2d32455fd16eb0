/*
 * Covers organisation search and joining against the fixture server started by
 * BaseServer.start("shell"), with user u7 stored. The first test checks paging and re-search:
 * load-more adds the next page, while a new keyword replaces every earlier result. The second
 * opens a found organisation, fills the join dialog, and checks the last recorded request. Both
 * wait for the initial list, 城建局(12), before acting, so the first load has already shown before
 * any search or tap.
 */
package com.torvarex.project.yunfu.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.pullUp;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** yunfu organisations: a searched organisation opens, and the join request sends the form the user filled in. */
@RunWith(RobolectricTestRunner.class)
public class SearchOrganizationActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // "shell" names the fixture set this server serves.
        server = BaseServer.start("shell");
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadMoreShowsTheNextPageAndANewSearchShowsOnlyItsResults() throws Exception {
        SearchOrganizationActivity search = Robolectric.buildActivity(SearchOrganizationActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        // The first page loads with no keyword, before any search is typed.
        waitFor(() -> find(root, "城建局(12)") != null);
        EditText box = search.findViewById(R.id.et_search);
        tap(box);
        shadowOf(search).setCurrentFocus(box); // Robolectric does not track the focus the tap gave it
        box.setText("局");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root, "水务局(3)") != null);

        // Pulling up on the refresh layout asks for the next page of the 局 search, where 交通局(5) is
        // expected.
        pullUp(search.findViewById(R.id.refresh));
        waitFor(() -> find(root, "交通局(5)") != null);

        box.setText("城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root, "城管局(4)") != null);
        // 水务局(3) matched 局 but not 城; its absence shows the new search cleared the earlier pages
        // instead of appending to them.
        assertNull(find(root, "水务局(3)"));
    }

    @Test
    public void searchedOrganisationTakesAJoinRequest() throws Exception {
        SearchOrganizationActivity search = Robolectric.buildActivity(SearchOrganizationActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        waitFor(() -> find(root, "城建局(12)") != null);
        // The tappable row sits two levels above the name text, so the tap goes to the
        // grandparent.
        tap((View) find(root, "城建局(12)").getParent().getParent());

        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(MyOrganizationActivity.class.getName(), opened.getComponent().getClassName());
        MyOrganizationActivity org = Robolectric.buildActivity(MyOrganizationActivity.class, opened).setup().get();
        // The join button is tapped only after the members' reply has come.
        waitFor(() -> find(org.getWindow().getDecorView(), "成员(1)") != null); // the members' reply decides whether 加入 shows
        tap(org.findViewById(R.id.btn_join));
        // The latest dialog at this point is the join form opened by btn_join.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        tap(form.findViewById(R.id.tv_select_type));
        // Row 0 of the type popup is the choice that the body later carries as is_party_member=1.
        tapRow(ShadowListPopupWindow.getLatestListPopupWindow().getListView(), 0);
        tap(form.findViewById(R.id.btn_confirm));

        waitFor(() -> !form.isShowing());
        // Earlier list and member loads were recorded too, so only the last request is taken as
        // the join.
        RecordedRequest join = server.posted().get(server.posted().size() - 1);
        assertEquals("/api/member/org-structure/join-org", join.getRequestUrl().encodedPath());
        String body = join.getBody().readUtf8();
        // org_id=301 is the organisation tapped in the list, and user_id comes from the stored
        // user.
        assertTrue(body, body.contains("org_id=301") && body.contains("is_party_member=1") && body.contains("user_id=u7"));
    }
}
