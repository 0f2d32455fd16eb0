/*
 * Signs in and finds the "我的积分" row in the user centre by its text. It taps the right-hand icon in
 * that row's parent, then builds DayIntegralActivty from the intent that tap started. Pressing its
 * submit button is expected to show a dialog titled with the sign-in success string and to post
 * action=1 to /api/integral/sign.
 */
package com.fenralia.app.appfactory.activity.integral;

import static appserver.Waits.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.activity.UserCeneterHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in button on the user centre's points row opens the day's sign-in, whose button records it. */
@RunWith(RobolectricTestRunner.class)
public class DayIntegralActivtyTest extends UserServerTestBase {

    @Test
    public void signInFromThePointsRowIsRecorded() throws Exception {
        signIn();
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        View root = centre.getWindow().getDecorView();
        // The row list fills after setup, so the text is polled first. getParent() then narrows
        // the icon search to that row, which ties the icon to the points row even if other rows
        // use the same id.
        waitFor(() -> find(root, "我的积分") != null);
        tap(((View) find(root, "我的积分").getParent()).findViewById(R.id.new_user_center_recycler_item_image_right_icon));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(DayIntegralActivty.class.getName(), next.getComponent().getClassName());

        DayIntegralActivty day = Robolectric.buildActivity(DayIntegralActivty.class, next).setup().get();
        assertEquals("我的积分", ((TextView) day.findViewById(R.id.mTitlebar_name)).getText().toString());
        tap(day.findViewById(R.id.inyergal_submitbtn));
        // The success dialog appears only after the sign-in reply is handled, so its presence is
        // polled before its title is read.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(day.getString(R.string.qiandao_chenggong), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // posted(...) gives the request sent to that path, and form(...) turns it into an HttpUrl
        // whose query parameters are the form fields.
        assertEquals("1", form(posted("/api/integral/sign")).queryParameter("action"));
    }
}
