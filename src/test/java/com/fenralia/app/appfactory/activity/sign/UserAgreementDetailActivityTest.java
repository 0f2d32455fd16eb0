package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.assembly.util.FunKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile's deletion row opens the deletion notice; once it is agreed to, its button leads to the deletion request. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementDetailActivityTest extends UserServerTestBase {

    @Test
    public void deletionNoticeLeadsToTheRequest() throws Exception {
        signIn();
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        tap(profile.findViewById(R.id.clearAccount));
        // Resets the tap guard's clock, so the taps below are not dropped as repeats of this one.
        FunKt.setLastClickTime(0L);
        Intent next = shadowOf(profile).getNextStartedActivity();
        // Type 2 selects the deletion notice, titled 注销须知 below.
        assertEquals(2, next.getIntExtra("type", -1));

        UserAgreementDetailActivity notice = Robolectric.buildActivity(UserAgreementDetailActivity.class, next).setup().get();
        assertEquals("注销须知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        View request = notice.findViewById(R.id.logout_account);
        // The request button shows only once the notice has loaded.
        waitFor(() -> request.getVisibility() == View.VISIBLE);
        // The agreement is ticked before the request button is tapped.
        tap(notice.findViewById(R.id.check_agree));
        tap(request);
        assertEquals(UserLogoutActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }
}
