/*
 * Starts the app server on port 8080 from the pay resource folder and runs the app's start-up
 * steps, then calls openNavigate on the JavaScript bridge from a bare FragmentActivity. The
 * navigate screen is built from the intent that call starts. The test then polls until the
 * screen's tab strip is shown and its pager holds three pages.
 */
package com.fenralia.app.newsmodule.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import appserver.AppServer;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's openNavigate (the H5 bridge) opens the navigate screen, whose channel shows its children's tab strip. */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void openNavigateShowsTheChildrensTabs() throws Exception {
        server = new AppServer(new File("src/test/resources/server/pay"));
        server.start(8080);
        // These start-up steps all run before the page is built, so the bridge and the navigate
        // screen find the app configured when they load.
        NewsTestKit.packagedConfig();
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        // a new install's empty HTTP cache (the app's client keeps GET answers for five minutes, an earlier test's among them)
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        DataInvokeUtil.initLanmeLorApi(RuntimeEnvironment.getApplication());
        AppInit.initNormal(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The arguments are a column name, the navigate id 320 and a boolean flag, given as a page
        // would pass them to the bridge.
        new MJavaScriptInterface(page, null).openNavigate("城市", "320", true);

        // openNavigate starts the screen instead of returning it, so its intent is taken from the
        // page's started-activity record and replayed into a full build.
        Intent intent = shadowOf(page).getNextStartedActivity();
        NavigateActivity screen = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        NewsTestKit.waitFor("the tab strip", () -> {
            View tabs = screen.findViewById(R.id.table_layout);
            ViewPager pager = screen.findViewById(R.id.mContentViewPager);
            // isShown also requires every ancestor to be visible, so a strip marked VISIBLE inside
            // a hidden parent still fails; the pager must also have an adapter with exactly three
            // pages.
            return tabs != null && tabs.getVisibility() == View.VISIBLE && tabs.isShown()
                    && pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
        });
    }
}
