package com.ralrevo.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.nav2.AppHome21Style;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/start"));
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void launcherOpensHomeWithTheServersTabs() throws Exception {
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_known).performClick();

        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(AppHome21Style.class.getName(), next.getComponent().getClassName());

        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup tabs = home.findViewById(R.id.homeTableGuideGroup);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText().toString());
        }
        assertEquals(Arrays.asList("头条", "视频", "我的"), titles);
    }
}
