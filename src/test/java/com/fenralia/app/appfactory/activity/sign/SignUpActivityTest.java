/*
 * Drives the sign-up form against the user test server. fill() writes phone, code, nickname and
 * password into the form fields, and a tap on the submit button sends the form. Successful cases
 * wait until the screen finishes, then read the recorded POST to /api/register and the stored
 * user. The rules case checks the error views' visibility and that no register request was
 * recorded.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-up: a filled form registers and signs the new user in; a form breaking the input rules sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends UserServerTestBase {

    @Test
    public void registersAndSignsIn() throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        fill(screen, "13800138000", "2468", "Newcomer", "secret1");
        tap(screen.findViewById(R.id.submitbtn));
        // The screen finishing marks the registration round trip as complete, so the recorded
        // request can be read after this.
        waitFor(screen::isFinishing);

        // The register request's form body is read as HttpUrl query parameters, so each field is
        // compared by name.
        HttpUrl form = form(posted("/api/register"));
        assertEquals("13800138000", form.queryParameter("mobile"));
        assertEquals("2468", form.queryParameter("verify"));
        assertEquals("Newcomer", form.queryParameter("nickname"));
        assertEquals("secret1", form.queryParameter("password"));
        // 1002 is the user id the test server answers with. Finding it in UserInfo shows the new
        // user was signed in, not only registered.
        assertEquals("1002", UserInfo.getUserInfo(screen).getUserid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registeringClosesTheWaitDialog() throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        fill(screen, "13800138000", "2468", "Newcomer", "secret1");
        tap(screen.findViewById(R.id.submitbtn));
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The wait dialog must already be dismissed when the screen finishes.
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void inputRulesBlockTheRequest() throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // phone not of the 1[3-9]xxxxxxxxx form, nickname under 2, password under 6, no code
        fill(screen, "12800138000", "", "N", "12345");
        tap(screen.findViewById(R.id.submitbtn));
        assertEquals(View.VISIBLE, screen.mPhoneError.getVisibility());
        assertEquals(View.VISIBLE, screen.mNickNameError.getVisibility());
        assertEquals(View.VISIBLE, screen.mPassWordError.getVisibility());
        assertEquals(View.VISIBLE, screen.mValidateError.getVisibility());

        // the bounds themselves pass: 2-character nickname, 6-character password
        fill(screen, "19900138000", "1", "Ab", "123456");
        // The get-code button checks the phone number: 19900138000 is 1, then 9, then nine digits,
        // so the phone error becomes INVISIBLE.
        tap(screen.findViewById(R.id.getInvalidataNum));
        assertEquals(View.INVISIBLE, screen.mPhoneError.getVisibility());
        // Abcdefghijklmnopq has 17 characters and must raise the nickname error, while the
        // 6-character password still clears its error.
        fill(screen, "19900138000", "1", "Abcdefghijklmnopq", "123456");
        tap(screen.findViewById(R.id.submitbtn));
        assertEquals(View.VISIBLE, screen.mNickNameError.getVisibility());
        assertEquals(View.INVISIBLE, screen.mPassWordError.getVisibility());
        // Pending work is allowed to run first, so a request started by either tap would have been
        // recorded before the check.
        settle();
        assertNull(posted("/api/register"));
    }

    /**
     * Writes the four fields by id on every call, so later calls fully replace earlier values,
     * empty strings included.
     */
    private static void fill(SignUpActivity screen, String phone, String code, String nick, String password) {
        ((EditText) screen.findViewById(R.id.phoneNum)).setText(phone);
        ((EditText) screen.findViewById(R.id.validatenum)).setText(code);
        ((EditText) screen.findViewById(R.id.nickName)).setText(nick);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }
}
