/*
 * Signs in, taps the profile's phone row and builds ModifyPhoneActivity from the intent that tap
 * started, then types a new number and code and saves. The posted form is decoded with the test
 * RSA private key: mobile and verify are encrypted, while the token travels as plain text. A
 * success toast and the screen finishing end the flow.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

/** Modify phone, from the profile's phone row: the new number and its code are sent (RSA-encrypted) and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest extends UserServerTestBase {

    @Test
    public void sendsTheNewNumberWithItsCode() throws Exception {
        signIn();
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        tap(profile.findViewById(R.id.phoneNumLayout));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity.class.getName(), next.getComponent().getClassName());

        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.phoneNum)).setText("13900139000");
        // An 11-digit number enables the get-code button; it is never tapped, so the code typed
        // below is not requested from the server.
        assertTrue(modify.findViewById(R.id.getInvalidataNum).isEnabled());
        ((EditText) modify.findViewById(R.id.validatenum)).setText("5678");
        tap(modify.findViewById(R.id.tv_save));
        // waitFor polls until the screen finishes, and only then is the post read.
        waitFor(modify::isFinishing);

        HttpUrl form = form(posted("/api/mobile"));
        String key = new String(Files.readAllBytes(new File("src/test/resources/user/rsa_private_key.txt").toPath()));
        assertEquals("13900139000", RSAUtils.decrypt(form.queryParameter("mobile"), key));
        assertEquals("5678", RSAUtils.decrypt(form.queryParameter("verify"), key));
        // The token is the one signIn stored, sent unencrypted.
        assertEquals("tok-1001", form.queryParameter("token"));
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
    }
}
