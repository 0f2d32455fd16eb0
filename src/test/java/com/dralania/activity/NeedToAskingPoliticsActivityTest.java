/*
 * Robolectric tests for the question form and the pickers it opens, run against a local AppServer
 * on port 8080 seeded from the modules folder. Each test builds the form from the Intent produced
 * through the activity's own start helper. It fills views directly and submits through the shared
 * tap helper, which lays the window out and dispatches real touch events. Posts are read back from
 * the server's record, and waitFor idles the main looper until answers from other threads have
 * been bound.
 */
package com.dralania.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Asking a politics question: the form posts the question with its target department and type. */
@RunWith(RobolectricTestRunner.class)
public class NeedToAskingPoliticsActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The port is fixed, so each test's server must be shut down in tearDown or the next start
        // would find 8080 taken.
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"avatar\":\"\"}"), app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void submitPostsQuestionWithTargetAndType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CatalogItem catalog = new CatalogItem();
        // The catid and the politics type set here are what the post is later expected to carry as
        // targetDepartment and type.
        catalog.setCatid("31");
        catalog.setPolitics_type(2);
        // The Intent comes from NeedToAskingPoliticsActivity.startActivity through started, so the
        // extras are the ones the real helper writes.
        Intent intent = started(from -> NeedToAskingPoliticsActivity.startActivity(from, "Mayor", "9", "31", true, catalog));
        ActivityController<NeedToAskingPoliticsActivity> controller =
                Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup();
        NeedToAskingPoliticsActivity activity = controller.get();
        TextView target = activity.findViewById(R.id.tv_asking_politics_object_name);
        // The label ends up showing a text other than the name passed in, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> "市长信箱".contentEquals(target.getText()));

        ((EditText) activity.findViewById(R.id.ed_asking_politics_title)).setText("Road repair");
        ((EditText) activity.findViewById(R.id.content)).setText("The road by the school is broken.");
        ((EditText) activity.findViewById(R.id.b_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.b_phone)).setText("13800138000");
        ((TextView) activity.findViewById(R.id.tv_location)).setText("Main Street");
        tap(activity.findViewById(R.id.mMoreText));
        // The submit is sent off the main thread, so the test waits until the server has recorded
        // a post before reading it.
        waitFor(() -> !server.posted().isEmpty());

        RecordedRequest post = server.posted().get(0);
        assertEquals("/api/politics/add-politics", post.getRequestUrl().encodedPath());
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("targetDepartment=31"));
        assertTrue(body, body.contains("type=2"));
        // Both percent and plus encodings of the space are accepted, as form encoders differ on
        // this.
        assertTrue(body, body.contains("title=Road%20repair") || body.contains("title=Road+repair"));
        // After a successful post the form is expected to close itself.
        waitFor(activity::isFinishing);
    }

    @Test
    public void formChecksStopTheQuestionBeforePosting() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("31");
        Intent intent = started(from -> NeedToAskingPoliticsActivity.startActivity(from, "Mayor", "9", "31", false, catalog));
        NeedToAskingPoliticsActivity activity = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.tv_asking_politics_object_name)).setText("Mayor");
        ((TextView) activity.findViewById(R.id.tv_location)).setText("Main Street");
        ((EditText) activity.findViewById(R.id.content)).setText("Broken road.");
        ((EditText) activity.findViewById(R.id.b_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.b_phone)).setText("13800138000");

        // Every field but the title is filled, so this submit is expected to stop at the title
        // check and send nothing.
        tap(activity.findViewById(R.id.mMoreText));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ed_asking_politics_title)).setText("Road repair");
        ((EditText) activity.findViewById(R.id.b_phone)).setText("12345");
        Thread.sleep(2100); // the submit takes no second tap within two seconds
        tap(activity.findViewById(R.id.mMoreText));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_location)).setText("");
        ((EditText) activity.findViewById(R.id.b_phone)).setText("13800138000");
        Thread.sleep(2100); // the submit takes no second tap within two seconds
        tap(activity.findViewById(R.id.mMoreText));
        assertEquals("请填写地点", ShadowToast.getTextOfLatestToast());
        // None of the three stopped submits reached the server.
        assertTrue(server.posted().isEmpty());
    }

    @Test
    public void objectPoliticsFormOpensAndItsObjectRowListsTheServedObjects() throws Exception {
        Intent intent = started(from -> NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(from, null, new CatalogItem()));
        NeedToAskingPoliticsActivity form = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        // With no object passed to the start helper, the object label shows its prompt.
        assertEquals("请选择问政对象", ((TextView) form.findViewById(R.id.tv_asking_politics_object_name)).getText().toString());

        tap(form.findViewById(R.id.linear_asking_politics_title));
        // shadowOf records the started Intent instead of launching it, so the test builds the
        // object list activity from that Intent itself.
        Intent choose = shadowOf(form).getNextStartedActivity();
        PoliticsObjectListActivity objects = Robolectric.buildActivity(PoliticsObjectListActivity.class, choose).setup().get();
        waitFor(() -> find(objects.getWindow().getDecorView(), "Works Office") != null);

        // a search no object matches shows the empty state in the list's place
        EditText search = objects.findViewById(R.id.searchText);
        search.setText("Harbour");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The earlier row disappearing shows the search answer has been bound. The empty state is
        // then expected in place of the list.
        waitFor(() -> find(objects.getWindow().getDecorView(), "Works Office") == null);
        assertTrue(objects.findViewById(R.id.loadingLayout).isShown() && objects.findViewById(R.id.image_loading).isShown());
    }

    @Test
    public void objectSearchSendsANameWithAnAmpersandWhole() throws Exception {
        Intent intent = started(from -> NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(from, null, new CatalogItem()));
        NeedToAskingPoliticsActivity form = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        tap(form.findViewById(R.id.linear_asking_politics_title));
        Intent choose = shadowOf(form).getNextStartedActivity();
        PoliticsObjectListActivity objects = Robolectric.buildActivity(PoliticsObjectListActivity.class, choose).setup().get();
        waitFor(() -> find(objects.getWindow().getDecorView(), "Works Office") != null);

        EditText search = objects.findViewById(R.id.searchText);
        // The expected row is the one whose name holds the whole search text, ampersand included.
        search.setText("Parks & Gardens");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(objects.getWindow().getDecorView(), "Parks & Gardens Office") != null);
    }

    @Test
    public void typeRowListsTheServedLetterTypes() throws Exception {
        CatalogItem catalog = new CatalogItem();
        // The type row is opened from a catalog that carries politics type 2.
        catalog.setPolitics_type(2);
        Intent intent = started(from -> NeedToAskingPoliticsActivity.startActivity(from, "Mayor", "9", "31", false, catalog));
        NeedToAskingPoliticsActivity form = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        tap(form.findViewById(R.id.appfac_typelist));
        Intent types = shadowOf(form).getNextStartedActivity();
        AppfacLetterTypeActivity list = Robolectric.buildActivity(AppfacLetterTypeActivity.class, types).setup().get();
        // The type list fills asynchronously, so the test waits for a served type name to appear.
        waitFor(() -> find(list.getWindow().getDecorView(), "投诉") != null);
    }
}
