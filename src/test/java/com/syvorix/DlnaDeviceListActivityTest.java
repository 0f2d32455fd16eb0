/*
 * Checks that a renderer announced through ControlPoint before the device list opens appears as
 * the list's only row. Tapping that row must set the play URL passed in the intent as the device's
 * transport URI and close the screen with RESULT_OK.
 */
package com.syvorix;

import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenralia.app.newsmodule.R;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DlnaDeviceListActivityTest {
    private final Device tv = new Device("uuid:tv-livingroom", "Living room TV");

    @After
    public void tearDown() {
        // Withdraws the device announced by the test so it does not reach other tests.
        ControlPoint.byebye(tv);
    }

    @Test
    public void listShowsAnnouncedRendererAndPickingItCastsThePlayUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The device is announced before the activity is built, so the list can find it during
        // setup.
        ControlPoint.announce(tv);

        String url = "http://127.0.0.1:8080/vod/7101-hd.mp4";
        Intent intent = new Intent(app, DlnaDeviceListActivity.class).putExtra("playUrl", url);
        ActivityController<DlnaDeviceListActivity> controller = Robolectric.buildActivity(DlnaDeviceListActivity.class, intent).setup();
        // Runs work queued on the main looper during setup, which the list's contents may depend
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        DlnaDeviceListActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.lv_devices);
        assertEquals(1, list.getAdapter().getCount());
        // assertSame checks that the row holds the announced object itself, not an equal copy.
        assertSame(tv, list.getAdapter().getItem(0));

        tapRow(list, 0);
        assertEquals(url, tv.getAVTransportURI());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
