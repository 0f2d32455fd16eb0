/*
 * Opens the micro-live publish screen for catalog 36 and article 900 against the "modules" server,
 * after app start-up. It taps the time row and waits for a BWheelView fragment registered under
 * the empty tag. It then sets the day, hour and minute wheels and submits. The expected text is
 * built from the test machine's calendar, so the expected date moves with the day the test runs.
 */
package com.gardavia;

import static appserver.Waits.appStarted;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradenia.view.WheelViewX;
import com.fenralia.app.newsmodule.R;
import com.gardavia.view.wheel.BWheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import appserver.BaseServer;

/** The micro-live publish form's time row opens the wheel; the day, hour and minute picked there show in the form. */
@RunWith(RobolectricTestRunner.class)
public class MicroLivePublishImgTextActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pickedTimeShowsInTheForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroLivePublishImgTextActivity.class)
                .putExtra("CATALOG_ID", "36").putExtra("ARTICLE_ID", "900");
        MicroLivePublishImgTextActivity activity = Robolectric.buildActivity(MicroLivePublishImgTextActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.timeTv);
        tap(time);
        // Polls until the fragment found under the empty tag is the wheel dialog; the next line
        // reads that same tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof BWheelView);
        View wheel = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        ((WheelViewX) wheel.findViewById(R.id.options1)).setCurrentItem(29);
        ((WheelViewX) wheel.findViewById(R.id.options2)).setCurrentItem(9);
        ((WheelViewX) wheel.findViewById(R.id.options3)).setCurrentItem(30);
        // With the day wheel at 29, the hour wheel at 9 and the minute wheel at 30, the row must
        // read yesterday's date plus 09:30:00. So index 29 of the day list must be yesterday, and
        // the hour and minute lists must start at zero.
        tap(wheel.findViewById(R.id.submit));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Formats yesterday as yyyy-MM-dd, matching the date part of the row text.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime());
        assertEquals(day + " 09:30:00", time.getText().toString());
    }
}
