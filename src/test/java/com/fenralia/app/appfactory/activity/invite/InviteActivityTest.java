/*
 * Signs in, opens InviteActivity from the intent the "邀请好友" entry starts, types a code and submits
 * it. Once the code-info layout is visible, the test reads the posted form and checks the code
 * together with the signed-in user's id and token. It then checks that the input layout is hidden,
 * the submit button is not shown and the entered code is displayed.
 */
package com.fenralia.app.appfactory.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invites, from the "我的" page: entering an inviter's code sends it for the user and then shows the code as entered. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest extends UserServerTestBase {

    @Test
    public void entersInviterCode() throws Exception {
        signIn();
        InviteActivity screen = Robolectric.buildActivity(InviteActivity.class, openEntry("邀请好友")).setup().get();
        View page = screen.findViewById(R.id.inputLayout);
        assertEquals(View.VISIBLE, page.getVisibility());
        ((EditText) screen.findViewById(R.id.inviteCode)).setText("AB12");
        tap(screen.findViewById(R.id.submit));
        // Visibility of codeInfoLayout is the signal that the reply was handled, so the posted
        // form and the other views are read only afterwards.
        waitFor(() -> screen.findViewById(R.id.codeInfoLayout).getVisibility() == View.VISIBLE);

        HttpUrl form = form(posted("/api/member/invitation-code"));
        assertEquals("AB12", form.queryParameter("invitation_code"));
        assertEquals("1001", form.queryParameter("user_id"));
        assertEquals("tok-1001", form.queryParameter("token"));
        assertEquals(View.GONE, page.getVisibility());
        // isShown() is false when the button or any ancestor is not visible, so this holds whether
        // the button itself or only a container around it was hidden.
        assertFalse(screen.findViewById(R.id.submit).isShown());
        assertEquals("已输入邀请码： AB12", ((TextView) screen.findViewById(R.id.codeTextView)).getText().toString());
    }
}
