/*
 * Opens the forgotten-password screen through open, which passes the already verified mobile and
 * code as intent extras, then fills both password fields with type. The success test decrypts all
 * four posted fields with the test RSA private key and checks the next started screen. The refusal
 * test tries a mismatch, then a pair that is too short, and expects the same toast both times and
 * no post.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: the new password, confirmed, goes encrypted with the verified mobile; a mismatch sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordWithForgetActivityTest extends UserServerTestBase {

    @Test
    public void setsNewPasswordAndShowsSuccess() throws Exception {
        ResetPasswordWithForgetActivity screen = open();
        type(screen, "newpass1", "newpass1");
        tap(screen.findViewById(R.id.bt_confirm_change));
        // The form is read only once the screen has finished.
        waitFor(screen::isFinishing);

        HttpUrl form = form(posted("/api/password"));
        String key = new String(Files.readAllBytes(new File("src/test/resources/user/rsa_private_key.txt").toPath()));
        assertEquals("13800138000", RSAUtils.decrypt(form.queryParameter("mobile"), key));
        // verify comes from the intent extra, not from any field on this screen.
        assertEquals("2468", RSAUtils.decrypt(form.queryParameter("verify"), key));
        assertEquals("newpass1", RSAUtils.decrypt(form.queryParameter("password"), key));
        assertEquals("newpass1", RSAUtils.decrypt(form.queryParameter("password_confirmation"), key));
        // Success is signalled by starting ReSetPasswordSuccessActivity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReSetPasswordSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mismatchedOrTooShortPasswordIsRefused() throws Exception {
        ResetPasswordWithForgetActivity screen = open();
        type(screen, "newpass1", "newpass2");
        tap(screen.findViewById(R.id.bt_confirm_change));
        assertEquals(screen.getString(R.string.password_not_equals), ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next assertion sees a fresh toast, not the one left by the
        // mismatch.
        ShadowToast.reset();
        // Five matching characters are refused with the same message as a mismatch.
        type(screen, "12345", "12345");
        tap(screen.findViewById(R.id.bt_confirm_change));
        assertEquals(screen.getString(R.string.password_not_equals), ShadowToast.getTextOfLatestToast());
        // settle lets any request be sent before the test asserts that none reached the server.
        settle();
        assertNull(posted("/api/password"));
    }

    /**
     * Builds and sets up the screen with the mobile and verify extras it reads in place of an
     * earlier verification step.
     */
    private static ResetPasswordWithForgetActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordWithForgetActivity.class);
        intent.putExtra("mobile", "13800138000");
        intent.putExtra("verify", "2468");
        return Robolectric.buildActivity(ResetPasswordWithForgetActivity.class, intent).setup().get();
    }

    /**
     * Sets both fields on every call, replacing whatever the previous call typed.
     */
    private static void type(ResetPasswordWithForgetActivity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.et_reset_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_reset_password_confirm)).setText(confirm);
    }
}
