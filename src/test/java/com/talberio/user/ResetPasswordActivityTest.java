/*
 * Walks the password reset screen through both of its steps: requesting an SMS code for a mobile
 * number, then sending that code with the new password. The test waits on the screen's own
 * feedback between steps, and it checks the posted reset form field by field. A WriterSession is
 * made before each test and closed after it.
 */
package com.talberio.user;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenralia.writelibrary.WriterSession;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The writer's account: an SMS code to the mobile number, then a new password sent with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.inputMobile)).setText("13812345678");
        tap(screen.findViewById(R.id.requestVerfication));
        // The expected message is resolved from the application's resources, so the comparison
        // follows whatever the string resource holds.
        String sent = RuntimeEnvironment.getApplication().getString(R.string.la_verify_code_send);
        // The code request is asynchronous, and the success toast is the only sign it completed.
        WriterSession.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.inputVerify)).setText("4321");
        tap(screen.findViewById(R.id.nextStepButton));
        // The password fields are not found until the verify step has passed, so typing into them
        // before this wait would hit a null view.
        WriterSession.await(() -> screen.findViewById(R.id.inputPassword) != null);
        ((EditText) screen.findViewById(R.id.inputPassword)).setText("harbour9");
        ((EditText) screen.findViewById(R.id.inputConfirm)).setText("harbour9");
        tap(screen.findViewById(R.id.nextStepButton));

        // Only mobile, verify and password are asserted; the confirm field's value is not checked
        // in the form.
        Map<String, String> form = WriterSession.form(session.posted("/convergent/member/reset-password"));
        assertEquals("13812345678", form.get("mobile"));
        assertEquals("4321", form.get("verify"));
        assertEquals("harbour9", form.get("password"));
        // await returns a boolean here, so the screen finishing after the reset is itself the
        // final assertion.
        assertTrue(WriterSession.await(screen::isFinishing));
    }
}
