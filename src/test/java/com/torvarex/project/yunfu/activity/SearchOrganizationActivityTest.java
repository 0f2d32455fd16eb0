package com.torvarex.project.yunfu.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import appserver.AppServer;

/** Organisations: a search finds the organisation, its page offers joining, and the join request is posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchOrganizationActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchFindsOrganisationAndJoinRequestIsPosted() throws Exception {
        SearchOrganizationActivity search = Robolectric.buildActivity(SearchOrganizationActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Youth");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root, "Youth League(30)") != null);
        assertNull(find(root, "Senior Club(8)"));

        View row = find(root, "Youth League(30)");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(12, open.getIntExtra("orgId", -1));
        MyOrganizationActivity org = Robolectric.buildActivity(MyOrganizationActivity.class, open).setup().get();
        waitFor(() -> org.findViewById(R.id.btn_join).getVisibility() == View.VISIBLE);

        org.findViewById(R.id.btn_join).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800138000");
        dialog.findViewById(R.id.tv_select_type).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        dialog.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> !server.posted().isEmpty());
        RecordedRequest join = server.posted().get(0);
        assertEquals("/api/member/org-structure/join-org", join.getRequestUrl().encodedPath());
        String body = join.getBody().readUtf8();
        assertTrue(body, body.contains("org_id=12"));
        assertTrue(body, body.contains("user_id=u7"));
        assertTrue(body, body.contains("is_party_member=2"));
        assertTrue(body, body.contains("mobile=13800138000"));
    }
}
