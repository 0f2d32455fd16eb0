/*
 * Tests the points screen with the user server and helpers from UserServerTestBase. Each test
 * signs in first, so the screen's requests carry user 1001. The first test follows the whole load:
 * sign-in post, dialog, balance and task list, then the record link. The second finishes the
 * screen right after creation and checks that a late sign-in answer shows no dialog.
 */
package com.fenralia.app.appfactory.activity.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My points: opening it signs the user in for the day when not yet done, then shows the balance and the tasks; its 积分记录 opens the record. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivtyTest extends UserServerTestBase {

    @Test
    public void signsInForTheDayAndShowsPointsAndTasks() throws Exception {
        signIn();
        MyIntegralActivty screen = Robolectric.buildActivity(MyIntegralActivty.class).setup().get();
        ListView tasks = screen.findViewById(R.id.intagral_list);
        // Both must hold before the checks, since the dialog and the task list are filled at
        // different times.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && tasks.getAdapter().getCount() == 2);

        // form turns the recorded body into named fields, so the action and user id can be read by
        // name.
        HttpUrl sign = form(posted("/api/integral/sign"));
        assertEquals("1", sign.queryParameter("action"));
        assertEquals("1001", sign.queryParameter("user_id"));
        TextView tips = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.tips);
        // Matching around the string resource keeps the check independent of the locale's wording.
        assertTrue(tips.getText().toString().contains("3" + screen.getString(R.string.qiandao_chenggong_2) + "5"));
        assertEquals("120", ((TextView) screen.findViewById(R.id.integral_text)).getText().toString());
        assertEquals(2, tasks.getAdapter().getCount());
        TextView record = screen.findViewById(R.id.tv_record);
        assertEquals("积分记录", record.getText().toString());
        tap(record);
        assertEquals(ScoreRecordActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheSignInAnswersShowsNoDialog() throws Exception {
        signIn();
        // left at once: the sign-in request goes out after the status answer, so its answer comes after this
        MyIntegralActivty screen = Robolectric.buildActivity(MyIntegralActivty.class).create().get();
        screen.finish();
        waitFor(() -> posted("/api/integral/sign") != null);
        settle();
        // Waiting for the sign post, then settling twice, gives its answer time to arrive and be
        // handled before the dialog check.
        settle();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
