/*
 * Contacts directory tests against the local mock server on port 8080, with user u7 stored.
 * started turns a call to a screen's static startActivity helper into the intent it would launch,
 * so each screen is built with the same extras the app gives it. The search tests fire
 * IME_ACTION_SEND on the search box, and after paging a new keyword must replace every result. The
 * remaining tests check the breadcrumb reload and that the detail screen fills its rows from a
 * single reply.
 */
package com.zc;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.pullUp;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.zc.ccmode.ContactItem;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** Contacts directory: a department lists its sub-departments and people, a person opens in detail, search narrows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ZCContactsActivityTest {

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
    public void departmentListsPeopleAndOpensDetail() throws Exception {
        // d1 is the department id and Admin its name, which later shows as the breadcrumb and in
        // the person's detail.
        Intent intent = started(from -> ZCContactsActivity.startActivity(from, "d1", "Admin"));
        ZCContactsActivity activity = Robolectric.buildActivity(ZCContactsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Hank Yu") != null);
        // Finance Office(3) is a sub-department with its count, listed along with the people.
        waitFor(() -> find(root, "Finance Office(3)") != null);

        tap(find(root, "Gail Park"));
        // The tapped person's intent is checked for its target and then used to build the detail
        // screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZCContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        ZCContactDetailActivity person = Robolectric.buildActivity(ZCContactDetailActivity.class, detail).setup().get();
        View personRoot = person.getWindow().getDecorView();
        waitFor(() -> find(personRoot, "Admin") != null);
    }

    @Test
    public void searchShowsOnlyMatchingPeople() throws Exception {
        ZCContactSearchActivity activity = Robolectric.buildActivity(ZCContactSearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.searchtxt);
        search.setText("Gail");
        // This box answers the send action, not search, so IME_ACTION_SEND is what starts the
        // query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> find(root, "Gail Park") != null);
        assertNull(find(root, "Hank Yu"));
    }

    @Test
    public void newSearchAfterMorePagesShowsOnlyItsPeople() throws Exception {
        ZCContactSearchActivity activity = Robolectric.buildActivity(ZCContactSearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.searchtxt);
        search.setText("Park");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> find(root, "Gail Park") != null);
        // Pulling up on the list fetches the next page of the "Park" search, where Ivy Park is
        // served.
        pullUp(activity.findViewById(R.id.recyclerView));
        waitFor(() -> find(root, "Ivy Park") != null);

        search.setText("Hank");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> find(root, "Hank Yu") != null);
        // Gail Park gone after the Hank search shows the paged results were dropped, not kept
        // below.
        assertNull(find(root, "Gail Park"));
    }

    @Test
    public void startingDepartmentsCrumbReloadsThatDepartment() throws Exception {
        Intent intent = started(from -> ZCContactsActivity.startActivity(from, "d1", "Admin"));
        ZCContactsActivity activity = Robolectric.buildActivity(ZCContactsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Hank Yu") != null);
        // The first row object is kept so it can be compared by reference after the reload.
        Object firstRow = activity.getAdapter().getData().get(0);

        // The crumb is looked up in the top layer list, since "Admin" could match other text in
        // root.
        tap(find(activity.getTopLayerList(), "Admin"));
        // Either an empty list or a new first object means the reload has begun.
        waitFor(() -> activity.getAdapter().getData().isEmpty() || activity.getAdapter().getData().get(0) != firstRow);
        // Advances the main looper 100 ms so the reload's reply is shown before the assert.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(root, "Hank Yu"));
    }

    @Test
    public void detailWithoutRealnameShowsItsRowsOnce() throws Exception {
        // The contact has an id, name and phone but no email; the email comes only from the
        // server's reply.
        ContactItem contact = new ContactItem();
        contact.setId("c9");
        contact.setRealname("Ivy Chen");
        contact.setPhone("13900000009");
        Intent intent = started(from -> ZCContactDetailActivity.startActivity(from, contact));
        ZCContactDetailActivity person = Robolectric.buildActivity(ZCContactDetailActivity.class, intent).setup().get();
        View root = person.getWindow().getDecorView();
        // The served email appears only once the detail reply has been shown.
        waitFor(() -> find(root, "ivy@example.org") != null);
        // time for a further reply, had the screen asked again
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Four rows means the rows were filled once; a second reply handled the same way would add
        // to the count.
        assertEquals(4, ((LinearLayout) person.findViewById(R.id.userInfoList)).getChildCount());
        assertNotNull(find(root, "Ivy Chen"));
    }
}
