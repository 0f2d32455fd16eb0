/*
 * Opens the phone binding screen without signing in, types an 11-digit number and taps the code
 * button. The test then polls until the confirmation toast appears.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone after a social sign-in: its 获取验证码 button takes a tap and the code is sent. */
@RunWith(RobolectricTestRunner.class)
public class TelNumberBindActivityTest extends UserServerTestBase {

    @Test
    public void getCodeButtonSendsTheCode() throws Exception {
        TelNumberBindActivity bind = Robolectric.buildActivity(TelNumberBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13800138000");
        tap(bind.findViewById(R.id.tv_get_verification_code));
        // String.valueOf gives the text null while no toast has been shown; that never matches, so
        // polling continues.
        waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }
}
