/*
 * Follows account deletion from the profile screen. The deletion row starts the agreement screen
 * with type 2, whose notice shows a request button once it has loaded; ticking agree and tapping
 * the button starts UserLogoutActivity. The second test detaches and reattaches the notice's
 * fragment, checking that its loading panel comes back and then clears again.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
        // FunKt's last click time is reset to 0 right after the tap, so that tap's time does not
        // hold back the taps that follow.
        FunKt.setLastClickTime(0L);
        Intent next = shadowOf(profile).getNextStartedActivity();
        // Type 2 selects the deletion notice, as the 注销须知 title check below confirms.
        assertEquals(2, next.getIntExtra("type", -1));

        UserAgreementDetailActivity notice = Robolectric.buildActivity(UserAgreementDetailActivity.class, next).setup().get();
        assertEquals("注销须知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        View request = notice.findViewById(R.id.logout_account);
        // The request button becomes VISIBLE only after the notice has loaded, so the test waits
        // before ticking agree.
        waitFor(() -> request.getVisibility() == View.VISIBLE);
        // Agree is ticked first; the request tap is expected to start the next screen only after
        // that.
        tap(notice.findViewById(R.id.check_agree));
        tap(request);
        assertEquals(UserLogoutActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeBackFromTheBackStackShowsItsLoadingPanelAgain() throws Exception {
        signIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserAgreementDetailActivity.class).putExtra("type", 2);
        UserAgreementDetailActivity notice = Robolectric.buildActivity(UserAgreementDetailActivity.class, open).setup().get();
        // The notice lives as a fragment in frame_content. Its loading panel turns GONE once the
        // content has arrived.
        Fragment page = notice.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        waitFor(() -> page.getView().findViewById(R.id.loadingLayout).getVisibility() == View.GONE);

        // the page's view is destroyed and made again, as when it comes back from the back stack
        notice.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // commitNow runs each transaction at once, so the view is rebuilt before the next
        // assertion reads it.
        notice.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Right after the reattach, the new view must show its loading panel again, then hide it
        // when loading ends.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.loadingLayout).getVisibility());
        waitFor(() -> page.getView().findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
    }
}
