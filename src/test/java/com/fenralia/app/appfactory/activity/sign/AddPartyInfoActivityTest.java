/*
 * Signs in, opens the party record form and drives its join time picker. The latest dialog from
 * Robolectric's shadow is the DatePickerDialog the row opened; the test sets its date, confirms
 * it, and checks the row's text.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding the party record: its join time row opens the date picker and shows the month chosen, which the form requires. */
@RunWith(RobolectricTestRunner.class)
public class AddPartyInfoActivityTest extends UserServerTestBase {

    @Test
    public void joinTimeRowShowsTheChosenMonth() throws Exception {
        signIn();
        AddPartyInfoActivity form = Robolectric.buildActivity(AddPartyInfoActivity.class).setup().get();
        tap(form.findViewById(R.id.party_joinTimeLayout));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is July and the row should read 2015-07;
        // the day is not shown.
        picker.updateDate(2015, 6, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // settle runs before the text is read, so pending work from the confirm finishes first.
        settle();
        assertEquals("2015-07", ((TextView) form.findViewById(R.id.party_joinTime)).getText().toString());
    }
}
