package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.view.Switchview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Social binding: turning QQ on without QQ installed says so and leaves the switch off. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountBindingActivityTest extends UserServerTestBase {

    @Test
    public void bindingQqWithoutQqInstalledSaysSo() throws Exception {
        signIn();
        // The controller is kept so the page can be taken through pause, stop and destroy at the
        // end.
        org.robolectric.android.controller.ActivityController<SocialAccountBindingActivity> screen =
                Robolectric.buildActivity(SocialAccountBindingActivity.class).setup();
        SocialAccountBindingActivity binding = screen.get();
        Switchview qq = binding.findViewById(R.id.switch_qq);
        tap(qq);
        assertEquals("您未安装QQ,请先安装在进行尝试！", ShadowToast.getTextOfLatestToast());
        // The switch stays off when binding cannot start.
        assertFalse(qq.isOpened());
        screen.pause().stop().destroy(); // leaving the page stops it hearing later sign-ins, as in the app
    }
}
