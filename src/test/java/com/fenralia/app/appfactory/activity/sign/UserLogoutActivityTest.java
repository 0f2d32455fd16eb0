/*
 * Signs in and walks account deletion across two screens. The first screen requests a code; once
 * the code is typed and submitted, it starts UserLogoutSureActivity, which the test builds from
 * that intent. Confirming there posts to the signed-in user's logoff path. The test decrypts
 * verify and mobile with the test RSA private key and checks that the user is signed out.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account deletion: the code typed on the first step goes with the mobile to the server, and the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class UserLogoutActivityTest extends UserServerTestBase {

    @Test
    public void deletionRequestSendsCodeAndSignsOut() throws Exception {
        signIn();
        UserLogoutActivity verify = Robolectric.buildActivity(UserLogoutActivity.class).setup().get();
        tap(verify.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> "发送验证码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.ed_code)).setText("2468");
        tap(verify.findViewById(R.id.tv_submit));
        // The confirm screen is built from the intent the first screen started, which is how the
        // typed code reaches it.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(UserLogoutSureActivity.class.getName(), next.getComponent().getClassName());

        UserLogoutSureActivity sure = Robolectric.buildActivity(UserLogoutSureActivity.class, next).setup().get();
        tap(sure.findViewById(R.id.tv_submit));
        waitFor(sure::isFinishing);

        // The 1001 in the path is the user id that signIn stores.
        HttpUrl form = form(posted("/api/member/1001/logoff"));
        String key = new String(Files.readAllBytes(new File("src/test/resources/user/rsa_private_key.txt").toPath()));
        assertEquals("2468", RSAUtils.decrypt(form.queryParameter("verify"), key));
        assertEquals("13800138000", RSAUtils.decrypt(form.queryParameter("mobile"), key));
        assertFalse(UserInfo.isLogin(sure));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }
}
