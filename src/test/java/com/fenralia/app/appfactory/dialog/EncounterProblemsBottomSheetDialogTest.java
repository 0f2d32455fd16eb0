/*
 * Drives the sign-in screen's problems sheet in two tests, both starting from openSheet, which
 * leaves the sheet as the latest dialog. One test taps the forgotten-password row and checks which
 * screen it starts. The other follows the manual-appeal row into the appeal form and submits it.
 * It then checks the request the test server received and the form's finished state.
 */
package com.fenralia.app.appfactory.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.activity.sign.ComplainActivity;
import com.fenralia.app.appfactory.activity.sign.FindPasswordActivity;
import com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in's problems sheet: its rows open the forgotten password and the manual appeal, which is submitted. */
@RunWith(RobolectricTestRunner.class)
public class EncounterProblemsBottomSheetDialogTest extends UserServerTestBase {

    @Test
    public void opensForgottenPassword() {
        LoginByPasswordActivity login = openSheet();
        TextView forgotten = ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_password);
        assertEquals("忘记密码", forgotten.getText().toString());
        tap(forgotten);
        // Only the started intent's class is checked; FindPasswordActivity itself is never built
        // here.
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manualAppealIsSubmitted() throws Exception {
        LoginByPasswordActivity login = openSheet();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_manual_appeal));
        Intent next = shadowOf(login).getNextStartedActivity();
        // The appeal screen is built from the exact intent the sheet's row started, so any extras
        // on it reach the form.
        ComplainActivity appeal = Robolectric.buildActivity(ComplainActivity.class, next).setup().get();
        ((EditText) appeal.findViewById(R.id.account)).setText("13800138000");
        ((EditText) appeal.findViewById(R.id.reason)).setText("I cannot sign in any more");
        tap(appeal.findViewById(R.id.submit_complain));
        // Submission goes to the server asynchronously, and the success message is the sign that
        // the reply was handled.
        waitFor(() -> Waits.find(appeal.getWindow().getDecorView(), "申诉已提交，我们会尽快处理") != null);
        // The account typed into the form travels as the form field "mobile" of the appeal POST.
        assertEquals("13800138000", form(posted("/api/member/appeal")).queryParameter("mobile"));
        assertEquals(View.GONE, appeal.findViewById(R.id.linear_submit_content).getVisibility());
    }

    /**
     * Builds the password sign-in screen and taps its problems link, so callers read the sheet
     * through ShadowDialog.getLatestDialog.
     */
    private static LoginByPasswordActivity openSheet() {
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_encounter_problems));
        return login;
    }
}
