/*
 * Serves the movies fixture and, before each test, sets the detail config's bottom-bar items to
 * comment and share. One test mounts the category 21 tab, taps the served series row and builds
 * the detail screen from the started intent. It checks that the player moves from episode 1's
 * address to episode 2's after that episode is tapped. The other test turns on download, opens the
 * play screen directly for the series, picks episode 2 in the download picker, and checks that the
 * start button opens the downloading screen.
 */
package com.fenralia.app.newsmodule.drama;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import com.fenralia.app.appfactory.UserServerTestBase;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The series tab (category 21) opens a tapped series, which plays its first episode and the episode the user picks. */
@RunWith(RobolectricTestRunner.class)
public class DramaDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
        // the server's detail settings: the bottom bar offers comment and share
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(org.robolectric.RuntimeEnvironment.getApplication())
                .getNewsDetailConfig().setLinkedHashSet(new java.util.LinkedHashSet<>(java.util.Arrays.asList("comment_button", "share_button")));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void seriesTabOpensTheSeriesAndPlaysThePickedEpisode() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setCategory("21");
        navigate.setId("2101");
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        // commitNow attaches the tab at once, so its views are in the decor view before the wait
        // starts searching.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "Harbour Lights") != null);
        View row = find(root, "Harbour Lights");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // getPositionForView already counts header rows, so its result is passed on as the tapped
        // position.
        UserServerTestBase.tapRow(list, list.getPositionForView(row));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), opened.getComponent().getClassName());

        DramaDetailActivity detail = Robolectric.buildActivity(DramaDetailActivity.class, opened).setup().get();
        View page = detail.getWindow().getDecorView();
        // Waiting for the episode label 2 covers the detail's load, and the address check right
        // after it has no wait of its own.
        waitFor(() -> find(page, "2") != null);
        // When the detail opens, the first episode's file is the one in the player.
        assertEquals("http://127.0.0.1:8080/vod/2111-1.mp4", address(detail));

        View episode = find(page, "2");
        while (!episode.isClickable()) episode = (View) episode.getParent();
        tap(episode);
        // Picking an episode changes the first media item that address reads, so the wait ends
        // once it names the second episode's file.
        waitFor(() -> "http://127.0.0.1:8080/vod/2111-2.mp4".equals(address(detail)));
    }

    /** The series' play screen is in the manifest with nothing in the app opening it, so it is opened with its series. */
    @Test
    public void downloadButtonOpensTheEpisodePickerUnderItsTitle() throws Exception {
        // Download is turned on in the shared server config before the play screen is built, so
        // its download button can be tapped.
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(org.robolectric.RuntimeEnvironment.getApplication())
                .getOtherFunction().setDownload(1);
        com.fenralia.app.model.news.ArticleItem series = new com.fenralia.app.model.news.ArticleItem();
        series.setId(2111);
        series.setTitle("Harbour Lights");
        // The series goes in the data extra with id 2111 and the title that the page is then
        // searched for.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DramaPlayActivity.class).putExtra("data", series);
        DramaPlayActivity play = Robolectric.buildActivity(DramaPlayActivity.class, open).setup().get();
        waitFor(() -> find(play.getWindow().getDecorView(), "Harbour Lights") != null);
        UserServerTestBase.tap(play.findViewById(com.fenralia.app.newsmodule.R.id.btn_download));
        // The download button starts the picker, whose intent is read from the play screen's
        // started-activity record.
        Intent opened = shadowOf(play).getNextStartedActivity();
        assertEquals(DramaDownloadActivity.class.getName(), opened.getComponent().getClassName());

        DramaDownloadActivity picker = Robolectric.buildActivity(DramaDownloadActivity.class, opened).setup().get();
        View page = picker.getWindow().getDecorView();
        waitFor(() -> find(page, "2") != null);
        org.junit.Assert.assertNotNull(find(page, "选择缓存集数"));
        org.junit.Assert.assertNotNull(find(page, "返回"));
        // After one episode is picked, the start button is found by its exact text 开始缓存(1), so the
        // bracketed number has to match the single pick.
        UserServerTestBase.tap(find(page, "2"));
        UserServerTestBase.tap(find(page, "开始缓存(1)"));
        assertEquals(com.fenralia.app.newsmodule.activity.UserDownloadIngActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the address of the first item in the first media object the player holds; each get(0)
     * assumes the player already has media.
     */
    private static String address(DramaDetailActivity detail) {
        return detail.getPlayUtil().getPlayer().getMediaObjs().get(0).getMediaItem().get(0).getAddress();
    }
}
