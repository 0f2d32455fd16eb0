/*
 * Signs in, opens the party record screen through openEntry with the entry title, and waits until
 * the served name appears anywhere in the window. The label check goes from the name's view to its
 * parent row and reads the row's first child. It therefore relies on the label and value sharing
 * one parent, with the label first.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The party member record, from the "我的" page: each value beside its label. */
@RunWith(RobolectricTestRunner.class)
public class PartyInfoActivityTest extends UserServerTestBase {

    @Test
    public void showsTheRecordWithLabels() throws Exception {
        signIn();
        PartyInfoActivity screen = Robolectric.buildActivity(PartyInfoActivity.class, openEntry("党员资料")).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> Waits.find(page, "李华") != null);
        View name = Waits.find(page, "李华");
        ViewGroup row = (ViewGroup) name.getParent();
        assertEquals("姓名", ((TextView) row.getChildAt(0)).getText().toString());
        // The join time is shown in Chinese year and month form, not in the 2015-07 form the add
        // screen uses.
        assertEquals("2015年07月", ((TextView) screen.findViewById(R.id.partyInfo_joinTime)).getText().toString());
    }
}
