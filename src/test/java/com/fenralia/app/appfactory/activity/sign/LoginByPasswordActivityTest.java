/*
 * Drives the password login screen against the base class's test server. It uses the RSA private
 * key under src/test/resources/user to decrypt fields the screen encrypts before posting. The
 * first test ticks the agreement, logs in, checks the posted form and the saved UserInfo, waits
 * for the follow-up IM login, then logs IM out. The second presses back while signed out. The
 * third restarts the server on port 8080 with a rejecting fixture to check the button's input
 * rules, the agreement toast, the limit after three refused logins and the image verification
 * screen that follows.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RSAUtils;
import com.fenralia.im.sdk.TXImManager;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login by phone and password posts the credentials (RSA-encrypted) and keeps the user signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest extends UserServerTestBase {

    @Test
    public void loginPostsCredentialsAndSavesUser() throws Exception {
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.ed_password_nomal)).setText("secret1");
        // The agreement box must be ticked before login; as the third test shows, nothing is
        // posted otherwise.
        tap(activity.findViewById(R.id.cb_check_box));
        tap(activity.findViewById(R.id.bt_login));

        waitFor(() -> UserInfo.getUserInfo(activity).isLogin());
        // The login is read as the first post this test recorded.
        RecordedRequest post = server.posted().get(0);
        assertEquals("/api/login", post.getPath());
        // The body is form-encoded, so prefixing it with a dummy URL and a query mark lets HttpUrl
        // parse its fields as query parameters.
        HttpUrl form = HttpUrl.get("http://form/?" + post.getBody().readUtf8());
        String key = new String(Files.readAllBytes(new File("src/test/resources/user/rsa_private_key.txt").toPath()));
        assertEquals("13800138000", RSAUtils.decrypt(form.queryParameter("mobile"), key));
        assertEquals("secret1", RSAUtils.decrypt(form.queryParameter("password"), key));
        UserInfo user = UserInfo.getUserInfo(activity);
        assertEquals("1001", user.getUserid());
        assertEquals("Reader", user.getNickname());
        assertEquals("13800138000", user.getMobile());
        assertEquals("spider-1001", user.getAccess_token());
        assertTrue(activity.isFinishing());

        // leaving the screen signed in signs in to IM with the chat id and signature the server gives
        waitFor(() -> TXImManager.getInstance().isLogin());
        assertTrue(TXImManager.getInstance().isLogin());
        // IM is logged out and pending work settled, so the IM session does not carry into other
        // tests.
        TXImManager.getInstance().loginOut(null);
        settle();
    }

    @Test
    public void leavingSignedOutClosesTheScreen() throws Exception {
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        activity.onBackPressed();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inputRulesAndRepeatedFailuresGuardTheLogin() throws Exception {
        // The default server is replaced by one serving the rejected fixture, so every login
        // attempt is refused.
        server.shutdown();
        server = new AppServer(new File("src/test/resources/server/user/rejected"));
        server.start(8080);
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_login_phone_number);
        EditText password = activity.findViewById(R.id.ed_password_nomal);
        View login = activity.findViewById(R.id.bt_login);

        // A 10-digit number keeps the button unclickable even with a valid password.
        phone.setText("1380013800");
        password.setText("secret1");
        assertFalse(login.isClickable());
        // Eleven digits starting with 12 are still refused, so the check looks past length to the
        // leading digits.
        phone.setText("12800138000");
        assertFalse(login.isClickable());
        phone.setText("13800138000");
        // Five password characters are too short, and six make the button clickable, so six is the
        // minimum.
        password.setText("12345");
        assertFalse(login.isClickable());
        password.setText("123456");
        assertTrue(login.isClickable());

        // the agreement must be ticked
        tap(login);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // settle gives any request time to reach the server before the test asserts that none was
        // posted.
        settle();
        assertTrue(server.posted().isEmpty());

        // three refused logins, then the fourth try asks for verification first
        tap(activity.findViewById(R.id.cb_check_box));
        for (int i = 1; i <= 3; i++) {
            // i is copied to an effectively final local so the lambda can capture it.
            int sent = i;
            tap(login);
            // Each round waits for its own post and for the button to be clickable again, so the
            // next tap comes only after the screen has handled the refusal.
            waitFor(() -> server.posted().size() == sent && login.isClickable());
        }
        assertEquals(3, server.posted().size());
        assertFalse(UserInfo.isLogin(activity));
        // The fourth tap starts AuthenticationActivity instead of posting, which the unchanged
        // count of 3 below confirms.
        tap(login);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), verify.getComponent().getClassName());
        settle();
        assertEquals(3, server.posted().size());

        // the verification screen shows the served picture; its code is checked and the screen closes
        AuthenticationActivity check = Robolectric.buildActivity(AuthenticationActivity.class, verify).setup().get();
        android.widget.ImageView picture = check.findViewById(R.id.image_verification_code);
        // The picture comes from the server, so the test polls until a drawable is set.
        waitFor(() -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable() != null);
        ((EditText) check.findViewById(R.id.et_verification_code_number)).setText("x7k2");
        tap(check.findViewById(R.id.bt_login));
        waitFor(check::isFinishing);
        // The typed code is posted as the verify field to the image verification endpoint.
        assertEquals("x7k2", form(posted("/api/img-verify")).queryParameter("verify"));
        assertTrue(check.isFinishing());
    }
}
