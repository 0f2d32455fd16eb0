/*
 * Signs in and checks that the profile rows show the stored user. It then taps the nickname row
 * and builds ModifyNickNameActivity from the intent that tap started. That screen starts prefilled
 * with the current name. Saving from its top-right text posts a form carrying _method put and the
 * token, after which the saved UserInfo holds the new name and the screen finishes.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile shows the signed-in user in labelled rows; its nickname row opens the nickname screen, which saves the new name. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest extends UserServerTestBase {

    @Test
    public void profileShowsUserAndNicknameChangeIsSaved() throws Exception {
        signIn();
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        assertEquals("Reader", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertEquals("13800138000", ((TextView) profile.findViewById(R.id.phoneNum)).getText().toString());

        assertTrue(appserver.Waits.find(profile.findViewById(R.id.modifyPswLayout), "修改密码") != null);
        tap(profile.findViewById(R.id.userNameLayout));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyNickNameActivity.class.getName(), next.getComponent().getClassName());

        ModifyNickNameActivity modify = Robolectric.buildActivity(ModifyNickNameActivity.class, next).setup().get();
        EditText name = modify.findViewById(R.id.et_nickname);
        assertEquals("Reader", name.getText().toString());
        name.setText("Night Reader");
        tap(modify.findViewById(R.id.common_sign_top_right_text));
        waitFor(modify::isFinishing);

        HttpUrl form = form(posted("/api/member/nickname"));
        assertEquals("Night Reader", form.queryParameter("nickname"));
        // The update is posted with a _method field asking for put, so the test checks that field
        // rather than the HTTP verb.
        assertEquals("put", form.queryParameter("_method"));
        assertEquals("tok-1001", form.queryParameter("token"));
        // The local UserInfo is updated as well as the server.
        assertEquals("Night Reader", UserInfo.getUserInfo(modify).getNickname());
        assertTrue(modify.isFinishing());
    }
}
