package com.fenralia.app.appfactory.activity.myappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenralia.app.appfactory.UserServerTestBase;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My appointments, from the "我的" page: the programmes the user booked are listed as booked, and a row opens its programme. */
@RunWith(RobolectricTestRunner.class)
public class MyAppointmentTest extends UserServerTestBase {

    @Test
    public void listsTheBookedProgrammesAndOpensOne() throws Exception {
        signIn();
        MyAppointment screen = Robolectric.buildActivity(MyAppointment.class, openEntry("我的预约")).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> Waits.find(page, "已预约") != null); // both tabs load the list; the booked tab may answer last
        assertNotNull(Waits.find(page, "晚间新闻"));
        assertNotNull(Waits.find(page, "已预约"));
        // The tap goes to the title's parent, which is the row that takes the click.
        tap((View) Waits.find(page, "晚间新闻").getParent());
        // The programme screen does not start on the tap itself, so the test waits for it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(com.gardavia.HeBeiXMLDetailActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
