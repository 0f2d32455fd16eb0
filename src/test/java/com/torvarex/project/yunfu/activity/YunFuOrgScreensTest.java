/*
 * Opens the yunfu organisation screens directly with Robolectric against BaseServer fixtures, with
 * user u7 stored. Most tests check a title or button text and wait for a served row. Navigation is
 * checked through the intent Robolectric records and not a real launch; the target screen is then
 * built from that intent. Some tests store u8 or u9 over setUp's u7 before building a screen, and
 * the user stored last is the one present when the screen loads. The refresh test swaps the server
 * for another fixture set.
 */
package com.torvarex.project.yunfu.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.pullDown;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import appserver.BaseServer;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** yunfu organisation screens open with their title bar and show the no-content panel when the server has nothing. */
@RunWith(RobolectricTestRunner.class)
public class YunFuOrgScreensTest {

    /**
     * Reassigned by the refresh test, so tearDown always shuts whichever server is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("shell");
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void orgNoticeWithoutNoticesShowsNoContentPanel() throws Exception {
        YunFuOrgMsgListActivity notices = Robolectric.buildActivity(YunFuOrgMsgListActivity.class).setup().get();
        View root = notices.getWindow().getDecorView();
        // The title text is there right after setup, before any reply.
        assertNotNull(find(root, "组织通知"));
        // image_loading is the panel that shows when u7 has no notices.
        waitFor(() -> notices.findViewById(R.id.image_loading).isShown());
    }

    @Test
    public void tappedOrgMessageOpensItsDetailUnderItsTitle() throws Exception {
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u8\",\"nickname\":\"Bo\"}"), RuntimeEnvironment.getApplication());
        YunFuOrgMsgListActivity notices = Robolectric.buildActivity(YunFuOrgMsgListActivity.class).setup().get();
        View root = notices.getWindow().getDecorView();
        // Chen Wei is the sender of the message served to u8.
        waitFor(() -> find(root, "Chen Wei") != null);
        com.fenralia.app.appfactory.UserServerTestBase.tap(find(root, "Chen Wei"));
        Intent opened = org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity();
        // The row opens JoinOrgMsgDetailActivity, which is then built from that intent so its
        // title can be checked.
        assertEquals(JoinOrgMsgDetailActivity.class.getName(), opened.getComponent().getClassName());

        JoinOrgMsgDetailActivity detail = Robolectric.buildActivity(JoinOrgMsgDetailActivity.class, opened).setup().get();
        assertNotNull(find(detail.getWindow().getDecorView(), "组织消息详情"));
    }

    @Test
    public void refreshWithEveryMessageHandledClearsTheList() throws Exception {
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u8\",\"nickname\":\"Bo\"}"), RuntimeEnvironment.getApplication());
        YunFuOrgMsgListActivity notices = Robolectric.buildActivity(YunFuOrgMsgListActivity.class).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> find(root, "Chen Wei") != null);

        server.shutdown();
        // Reassigning the field keeps tearDown shutting the server that is now running.
        server = BaseServer.start("yunfu-handled"); // the message was handled meanwhile: page 1 comes back empty
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the first refresh's header folds away
        pullDown(notices.findViewById(R.id.refresh));
        // Page 1 is empty after the refresh, and the old row must be removed, not kept.
        waitFor(() -> find(root, "Chen Wei") == null);
    }

    @Test
    public void addMemberShowsTitleAndConfirm() throws Exception {
        // The org id "301" travels under the ACTION_ATTACH_DATA key, as the screen reads it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, "301");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, open).setup().get();
        View root = add.getWindow().getDecorView();
        assertNotNull(find(root, "添加成员"));
        assertNotNull(find(root, "确定"));
    }

    @Test
    public void subOrganisationsEditOpensWithItsOwnName() throws Exception {
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u9\",\"nickname\":\"Li\"}"), RuntimeEnvironment.getApplication());
        // orgId 300 named 总局 is the parent; its sub-organisation 城建局(0) is listed once the reply
        // comes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyOrganizationActivity.class).putExtra("orgId", 300).putExtra("orgName", "总局");
        MyOrganizationActivity org = Robolectric.buildActivity(MyOrganizationActivity.class, open).setup().get();
        View root = org.getWindow().getDecorView();
        waitFor(() -> find(root, "城建局(0)") != null);
        // The sub-organisation loads into this same activity, so the later waits still look in
        // root.
        tap(find(root, "城建局(0)"));

        waitFor(() -> find(root, "成员(1)") != null); // the sub-organisation's members decide its menu
        tap(org.findViewById(R.id.iv_more));
        tap(find(root, "编辑"));
        Intent edit = shadowOf(org).getNextStartedActivity();
        assertEquals(EditOrgNameActivity.class.getName(), edit.getComponent().getClassName());
        // 城建局 in EXTRA_REFERRER_NAME shows that the edit targets the sub-organisation, not 总局.
        assertEquals("城建局", edit.getStringExtra(Intent.EXTRA_REFERRER_NAME));
    }

    @Test
    public void editOrgNameShowsSaveAndName() throws Exception {
        // A bare Activity serves only as the caller that startActivity2 needs to build the intent
        // it returns.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent open = EditOrgNameActivity.startActivity2(from, "301", "城建局");
        EditOrgNameActivity edit = Robolectric.buildActivity(EditOrgNameActivity.class, open).setup().get();
        assertNotNull(find(edit.getWindow().getDecorView(), "保存"));
        // The name passed to startActivity2 is already filled into the edit box.
        assertEquals("城建局", ((TextView) edit.findViewById(R.id.orgNameEdit)).getText().toString());
    }
}
