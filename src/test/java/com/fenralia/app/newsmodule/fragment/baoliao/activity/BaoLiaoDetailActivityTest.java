package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tip-off tapped in my tip-offs opens its detail: the served report with the bottom bar of a published one. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoDetailActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    @Test
    public void tappedReportShowsWithItsBottomBar() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getChildCount() == 2);
        tap(list.getChildAt(0));

        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), intent.getComponent().getClassName());
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "The lamp at number 12 has been dark since Monday.") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_news_bottom_back_bar).getVisibility());
    }
}
