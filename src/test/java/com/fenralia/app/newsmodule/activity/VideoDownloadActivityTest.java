/*
 * Opens VideoDownloadActivity directly with an article item and a JSON list of mp4 lines, selects
 * the video and starts caching. The test follows the Intent the start button fires to
 * UserDownloadIngActivity and builds that screen from it. It then reads DownloadDB to confirm that
 * the video was queued. MediaServer is started before and shut down after each test.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.utils.DownloadDB;
import com.ralrevo.app.R;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Nothing in the app opens the cache screen, so it is opened with what the video detail holds (its mp4 lines). */
    @Test
    public void choosingTheVideoAndStartingTheCacheOpensTheDownloadingListWithIt() throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(7301);
        item.setType(5);
        item.setTitle("Harbour at dusk");
        // The mp4 extra is a JSON array of lines, each with a title and url; here it is a single
        // HD line pointing at the local server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDownloadActivity.class).putExtra("data", item)
                .putExtra("mp4", "[{\"title\":\"HD\",\"url\":\"http://127.0.0.1:8080/vod/7301.mp4\"}]");
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(Waits.find(root, activity.getString(R.string.video_dowload_catch)));

        // The video's row appears only after loading, so it is awaited before the tap that selects
        // it.
        MediaServer.await(() -> Waits.find(root, "Harbour at dusk") != null);
        tap(Waits.find(root, "Harbour at dusk"));
        // With the video selected, the bottoms view starts caching and opens the downloading list,
        // whose Intent is then taken from the shadow.
        tap(activity.findViewById(R.id.bottoms));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDownloadIngActivity.class.getName(), next.getComponent().getClassName());
        UserDownloadIngActivity list = Robolectric.buildActivity(UserDownloadIngActivity.class, next).setup().get();
        assertNotNull(Waits.find(list.getWindow().getDecorView(), list.getString(R.string.dowload_ingcatch)));
        DownloadDB db = new DownloadDB(list);
        // Both the in-progress and completed tables are read, so the check holds whether the
        // download is still running or has already finished against the local server.
        List<DownLoad> queued = new ArrayList<>(db.getDownLoadData(DownloadDB.ING_TABLE_NAME_));
        queued.addAll(db.getDownLoadData(DownloadDB.Complete_TABLE_NAME_));
        assertTrue(queued.stream().anyMatch(d -> "Harbour at dusk".equals(d.getNames())));
    }
}
