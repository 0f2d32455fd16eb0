package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** A report's video, tapped in its media grid, plays on its own page; on a phone-sized screen, the size a finger's tap lays the page out at. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w720dp-h1280dp")
    public void tappedVideoOfAReportPlaysOnItsOwnPage() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertNotNull(find(mine.getWindow().getDecorView(), "Flooded underpass"));
        com.fenralia.app.appfactory.UserServerTestBase.tap(list.findViewHolderForAdapterPosition(1).itemView);
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "Water stands knee-deep under the rail bridge.") != null);

        // the report's media grid: its video first, then its picture
        RecyclerView media = detail.findViewById(R.id.mRecyclerView);
        com.fenralia.app.appfactory.UserServerTestBase.tap(media.findViewHolderForAdapterPosition(0).itemView);
        com.fenralia.app.newsmodule.MediaServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaoLiaoVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        BaoLiaoVideoDetailActivity video = Robolectric.buildActivity(BaoLiaoVideoDetailActivity.class, opened).setup().get();
        com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer player = video.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1:8080/vod/72.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
    }

    /** The picture of a report with a video, tapped in its media grid, opens the gallery at that picture, the first of its pictures. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w720dp-h1280dp")
    public void tappedPictureOfAReportWithAVideoOpensTheGalleryAtIt() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        BaoLiaoDetailActivity detail = Robolectric.buildActivity(BaoLiaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        NewsTestKit.waitFor("report", () -> find(root, "Water stands knee-deep under the rail bridge.") != null);

        RecyclerView media = detail.findViewById(R.id.mRecyclerView);
        tap(media.findViewHolderForAdapterPosition(1).itemView);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("index", -1));
    }
}
