/*
 * Signs in, opens the short-video screen through the "我的短视频" entry, and checks that a published
 * work from the test server and the "短视频创作中心" text both appear.
 */
package com.fenralia.app.appfactory.activity.smallvideo;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenralia.app.appfactory.UserServerTestBase;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My short videos, from the "我的" page: the user's published works are listed. */
@RunWith(RobolectricTestRunner.class)
public class MySmallVIdeoTest extends UserServerTestBase {

    @Test
    public void listsTheUsersWorks() throws Exception {
        // Sign-in comes first, because the list shows the signed-in user's own works.
        signIn();
        MySmallVIdeo screen = Robolectric.buildActivity(MySmallVIdeo.class, openEntry("我的短视频")).setup().get();
        View page = screen.getWindow().getDecorView();
        // The list fills in asynchronously, so the test waits for the work's title before
        // asserting.
        waitFor(() -> Waits.find(page, "江边晨跑") != null);
        assertNotNull(Waits.find(page, "江边晨跑"));
        assertNotNull(Waits.find(page, "短视频创作中心"));
    }
}
