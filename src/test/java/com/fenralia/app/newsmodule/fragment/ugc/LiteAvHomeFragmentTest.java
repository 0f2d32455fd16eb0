/*
 * Robolectric tests drive the UGC tab, its video detail, its hot-topic page and the publish screen
 * against a local server started from the "movies" data for each test. The tab tests host the
 * fragment in a bare AppCompatActivity and wait for served text to appear. A tap's started intent
 * is read from the shadow and used to build the next activity, so each screen gets the extras the
 * previous one sent. The publish tests open the publish screen directly with a clip path. tearDown
 * restores the global config, which one test changes by turning WeChat sharing on.
 */
package com.fenralia.app.newsmodule.fragment.ugc;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static appserver.Waits.top;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.newsmodule.NewsTestKit.sharesToWeChatAsACard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity;
import com.fenralia.app.newsmodule.fragment.ugc.publish.LiveAvPublishActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The UGC tab (category 28) shows the served topics and videos; a tapped video plays; the publish screen offers the topics. */
@RunWith(RobolectricTestRunner.class)
public class LiteAvHomeFragmentTest {
    /**
     * Started fresh in each setUp and shut down in tearDown, so no test sees another's requests.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
    }

    /**
     * AppFactoryGlobalConfig holds static state, and the first test switches WeChat sharing on
     * through initServerConfig; without this reset, later tests in the same run would keep that
     * switch.
     */
    @After
    public void tearDown() throws Exception {
        server.shutdown();
        AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(RuntimeEnvironment.getApplication()); // the cached config, without the share switch
    }

    @Test
    @Config(qualifiers = "h1280dp") // a phone's height (1280 px): the comment panel is the screen less 400 px
    public void tabShowsTopicsAndPlaysTheTappedVideo() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setCategory("28");
        navigate.setId("2801");
        // no category names the UGC tab (28 is the gxapp matrix): hosted with the tab's arguments
        Fragment tab = Fragment.instantiate(home, LiteAvHomeFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "Morning run by the pier") != null && find(root, "#城市漫步") != null);

        // Climbs from the title text to its first clickable ancestor, since the row, not the text,
        // holds the click; the loop stops at once if the text itself is clickable.
        View row = find(root, "Morning run by the pier");
        while (!row.isClickable()) row = (View) row.getParent();
        tap(row);
        // Robolectric records the intent but does not launch it; the detail is built from this
        // same intent below, so it sees exactly the extras the tab put on it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiteAvDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Registers the clip's URL with ShadowMediaPlayer, with a 60 000 ms duration and no
        // preparation delay, so a player given this URL finds media; it must come before the
        // detail is built, since the video may be prepared during setup.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:8080/vod/2811.mp4"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        LiteAvDetailActivity detail = Robolectric.buildActivity(LiteAvDetailActivity.class, opened).setup().get();
        // The container fills after the served data arrives, so the test polls until all three
        // children are present before checking their order.
        waitFor(() -> {
            ViewGroup container = detail.findViewById(R.id.container);
            return container != null && container.getChildCount() == 3;
        });
        ViewGroup container = detail.findViewById(R.id.container);
        // Child order is drawing order: the page view at the bottom, the video above it, and the
        // thumbnail drawn last, on top of the video.
        assertEquals(R.id.tiktok_View, container.getChildAt(0).getId());
        assertTrue(container.getChildAt(1) instanceof com.dueeeke.videoplayer.player.VideoView);
        assertEquals(R.id.iv_thumb, container.getChildAt(2).getId());

        // with WeChat sharing on, the video's comments open in a panel, where a comment shares to WeChat as a card
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"share\":{\"wechat\":1}}}"), detail);
        tap(detail.findViewById(R.id.comment));
        // The latest dialog is the comment panel that the tap on the comment button has just
        // opened.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(panel, "Lovely light at dawn") != null);
        // the panel's title row on top: its back button, a finger's size, beside 1条评论; under it the comment, then the 写评论 bar
        View back = panel.findViewById(R.id.iv_back), title = find(panel, "1条评论"), comment = find(panel, "Lovely light at dawn");
        // 40 dp in pixels is 40 × density, e.g. 80 px at density 2; the title's top lying above
        // the back button's bottom puts both in one row.
        assertTrue(back.getHeight() >= 40 * back.getResources().getDisplayMetrics().density && top(title) < top(back) + back.getHeight());
        // Back button bottom, then the comment, then the top of the 写评论 bar: each view must end at
        // or above where the next begins.
        assertTrue(top(back) + back.getHeight() <= top(comment) && top(comment) + comment.getHeight() <= top(find(panel, "写评论")));
        sharesToWeChatAsACard((TextView) find(panel, "Lovely light at dawn"), panel);
    }

    @Test
    public void tappedHotTopicOpensItsPageWithTheServedName() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setCategory("28");
        navigate.setId("2801");
        Fragment tab = Fragment.instantiate(home, LiteAvHomeFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "#城市漫步") != null);
        // The topic label is climbed to its clickable parent, as with the video row.
        View topic = find(root, "#城市漫步");
        while (!topic.isClickable()) topic = (View) topic.getParent();
        tap(topic);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiteAvHotDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Built with the started intent, so the page gets the topic the tab passed.
        LiteAvHotDetailActivity page = Robolectric.buildActivity(LiteAvHotDetailActivity.class, opened).setup().get();
        View shown = page.getWindow().getDecorView();
        waitFor(() -> find(shown, "城市漫步") != null && find(shown, "Walks through the old town") != null);
        // name and summary sit in the header, above the topic's videos
        shown.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 720, 1280);
        int[] summary = new int[2], videos = new int[2];
        find(shown, "Walks through the old town").getLocationInWindow(summary);
        page.findViewById(R.id.mRefreshLayout).getLocationInWindow(videos);
        // The summary's bottom edge must not pass the top of the refresh layout that holds the
        // topic's videos.
        assertTrue(summary[1] + find(shown, "Walks through the old town").getHeight() <= videos[1]);
        // the back control shows its arrow at a finger's size, and a touch on it closes the page
        android.widget.ImageView back = page.findViewById(R.id.back);
        // 48 dp, e.g. 144 px at density 3, is the height asked of a finger-sized target, and a
        // null drawable would mean no arrow shows.
        assertTrue(back.getDrawable() != null && back.getHeight() >= 48 * back.getResources().getDisplayMetrics().density);
        tap(back);
        // isFinishing turns true once the page calls finish, without the activity being destroyed.
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoOpenedByIdThatFailsToLoadSaysSo() throws Exception {
        // a pushed video opens by its id alone; the server has no such video
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), LiteAvDetailActivity.class).putExtra("article_id", "2899");
        // setup runs create, start and resume, so the request for the missing id goes out at once.
        Robolectric.buildActivity(LiteAvDetailActivity.class, pushed).setup();
        // The failure is only shown as a toast, so the test polls the latest toast text until the
        // answer has come.
        waitFor(() -> "内容加载失败".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void publishOffersTheServedTopics() throws Exception {
        // local_camera marks the clip as freshly recorded; the path is passed as text only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAvPublishActivity.class)
                .putExtra("key_video_editer_path", "/sdcard/clip.mp4").putExtra("local_camera", true);
        LiveAvPublishActivity publish = Robolectric.buildActivity(LiveAvPublishActivity.class, intent).setup().get();
        View root = publish.getWindow().getDecorView();
        tap(publish.findViewById(R.id.hotSelected));
        // the topic panel slides in
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> find(root, "城市漫步") != null && find(root, "美食") != null);
    }

    @Test
    public void backKeyOnPublishAsksBeforeDiscardingTheEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAvPublishActivity.class)
                .putExtra("key_video_editer_path", "/sdcard/clip.mp4").putExtra("local_camera", true);
        LiveAvPublishActivity publish = Robolectric.buildActivity(LiveAvPublishActivity.class, intent).setup().get();
        // A down and an up event make one full press of the back key, as a device sends it.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the question stays up and the edit with it until the user answers
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The question must both be showing and carry the exit text, so some other popup cannot
        // pass for it.
        assertTrue(ask.isShowing() && find(ask.getContentView(), "是否退出发布?") != null);
        assertFalse(publish.isFinishing());
    }
}
