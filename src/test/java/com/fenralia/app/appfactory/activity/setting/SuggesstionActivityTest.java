/*
 * Exercises the feedback screen against the base class's test server. Each test first loads the
 * server configuration and polls until its feedback section is present, then builds the screen.
 * The first test signs in, waits for the two served feedback types, fills in the text and contact,
 * and checks the posted form. The second shuts the server down before building the screen and
 * expects a failure toast.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.utils.ServerConfigRx;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the types come from the server; the text, the chosen type and the contact go with the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SuggesstionActivityTest extends UserServerTestBase {

    @Test
    public void submitsFeedbackWithTypeAndUser() throws Exception {
        signIn();
        // the start loads the server's configuration (feedback without login required)
        new ServerConfigRx().loadServerConfig(null, false);
        // getFeedback stays null until the configuration load completes, so the screen is built
        // only after this poll succeeds.
        waitFor(() -> AppFactoryGlobalConfig.getAppServerConfigInfo(null).getOtherFunction().getFeedback() != null);
        SuggesstionActivity screen = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.rv_question_type);
        waitFor(() -> types.getAdapter() != null);
        // The served data holds two feedback types.
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.suggestionBottomView).getVisibility());

        ((EditText) screen.findViewById(R.id.suggesstion_edt)).setText("Video stops after one minute");
        ((EditText) screen.findViewById(R.id.contactNumber)).setText("reader@example.org");
        tap(screen.findViewById(R.id.submitbtn));
        // Both the request and the toast are awaited, since the toast comes after the server's
        // reply.
        waitFor(() -> posted("/api/feedback") != null && ShadowToast.getTextOfLatestToast() != null);

        HttpUrl form = form(posted("/api/feedback"));
        assertEquals("Video stops after one minute", form.queryParameter("content"));
        // Category 3 is the type submitted without any tap on the type list.
        assertEquals("3", form.queryParameter("category"));
        // user_id and mobile come from the account signIn stores, not from any field on the
        // screen.
        assertEquals("1001", form.queryParameter("user_id"));
        assertEquals("13800138000", form.queryParameter("mobile"));
        assertEquals("reader@example.org", form.queryParameter("contact"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitsFeedbackWhenTypesFailToLoad() throws Exception {
        new ServerConfigRx().loadServerConfig(null, false);
        waitFor(() -> AppFactoryGlobalConfig.getAppServerConfigInfo(null).getOtherFunction().getFeedback() != null);
        // the server is gone: the feedback types fail to load, and so does the feedback
        server.shutdown();
        // The screen is built only after the shutdown, so its type request fails; submitting still
        // runs and reports the failure.
        SuggesstionActivity screen = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.suggesstion_edt)).setText("Video stops after one minute");
        tap(screen.findViewById(R.id.submitbtn));
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }
}
