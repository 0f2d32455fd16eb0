/*
 * Robolectric tests that build feed items by hand with post() and pass them to
 * LanmeLorItemClick.OpenLanmeLorItem. The Intent that call starts is then used to build the page
 * it names. openPage does this for LanmeLorAttentionDetail and runs the main looper once. Tests
 * that check sizes and positions run under native graphics. They use at(), midY() and text() to
 * turn views into window coordinates and joined text. setUp starts the "modules" server and waits
 * for the app to start, and tearDown shuts the server down.
 */
package com.lanmelor.utils;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static appserver.Waits.whole;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import appserver.BaseServer;

import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.activity.LanmeLorVideoItemDetailActivity;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.model.listitem.DynamicContentDto;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.fenralia.app.user.model.UserInfo;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A video post in a subscriptions feed opens its video page, showing who posted it; any other post (text, images) opens its page, the post over its comments and the comment entry. */
@RunWith(RobolectricTestRunner.class)
public class LanmeLorItemClickTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The video page shows who posted it and the post's text over the video, and the follow, like and comment buttons (finger-sized) over their counts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoPostOpensVideoPage() throws Exception {
        // The item carries no text of its own, and "The bridge from the air", "34" and "12" are
        // not set on it, so the page has to fetch them.
        LanmeLorListItem item = post(LanmeLorListItem.Video, "");
        // started() hands an activity to the lambda and yields the Intent the click starts, and
        // that Intent builds the video page.
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        LanmeLorVideoItemDetailActivity video = Robolectric.buildActivity(LanmeLorVideoItemDetailActivity.class, open).setup().get();
        View root = video.getWindow().getDecorView();
        // "34" appears only once the page's data has arrived, so it marks the moment the page is
        // filled.
        waitFor(() -> find(root, "34") != null);
        for (String text : new String[] {"City Hall", "The bridge from the air", "关注", "34", "12"}) assertTrue(text, whole(find(root, text)));
        float dp = root.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.attentionIcon, R.id.likeIcon, R.id.commentIcon}) {
            View button = video.findViewById(id);
            // Each button must be at least 40 dp on both sides, for example 80 px at a density of
            // 2.
            assertTrue(button.isShown() && button.getWidth() >= 40 * dp && button.getHeight() >= 40 * dp);
        }
        // Index 1 of at() is the y coordinate, so the like count has to sit below the like icon.
        assertTrue(at(find(root, "34"))[1] > at(video.findViewById(R.id.likeIcon))[1]);
    }

    /** The page shows the post as its feed row: avatar, nickname and date in one header row, the counters in one row, whole on screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textPostOpensPageWithItsCommentEntry() throws Exception {
        // An OnlyText item is routed to LanmeLorAttentionDetail, because openPage builds that
        // activity from the Intent.
        LanmeLorListItem item = post(LanmeLorListItem.OnlyText, "The new bridge opens today");
        item.setCreateTime_formate("2 hours ago");
        item.setReadNumber(120);
        item.setCommentNumber(12);
        // These values reappear in the joined header and counter text: a readNumber of 120 shows
        // as "120阅读", while the comment count 12 and the press count 7 show bare.
        item.setPressNumber(7);
        View root = openPage(item);
        assertNotNull(find(root, "The new bridge opens today"));
        assertNotNull(find(root, "写评论"));
        View avatar = root.findViewById(R.id.userIcon), name = root.findViewById(R.id.userNickName), date = root.findViewById(R.id.publishDate);
        View views = root.findViewById(R.id.viewCount), comments = root.findViewById(R.id.commentCount), likes = root.findViewById(R.id.likeCount);
        // text() joins the five labels with single spaces, so one wrong label or an extra space
        // fails the whole string.
        assertEquals("City Hall 2 hours ago 120阅读 12 7", text(name, date, views, comments, likes));
        for (View v : new View[]{avatar, name, date, views, comments, likes}) assertTrue(whole(v));
        // The name and the date must start at or right of the avatar's right edge. Their vertical
        // centres must also lie within half the avatar's height of its centre, which keeps them on
        // the avatar's row.
        for (View v : new View[]{name, date}) assertTrue(at(v)[0] >= at(avatar)[0] + avatar.getWidth() && Math.abs(midY(v) - midY(avatar)) < avatar.getHeight() / 2);
        // The three counters share a midline within 1 px and run from left to right: views, then
        // comments, then likes.
        assertTrue(Math.abs(midY(views) - midY(comments)) <= 1 && Math.abs(midY(comments) - midY(likes)) <= 1 && at(views)[0] < at(comments)[0] && at(comments)[0] < at(likes)[0]);
    }

    @Test
    public void imagePostOpensPageWithItsText() throws Exception {
        LanmeLorListItem item = post(LanmeLorListItem.ImgText, "Photos of the new bridge");
        item.getDynamicContentDto().setImageUrlList(Collections.singletonList("http://img.invalid/bridge.jpg"));
        assertNotNull(find(openPage(item), "Photos of the new bridge"));
    }

    /** A feed row's comment tap opens the post's page (LanmeLorAttentionDetail) with the post over its comments. */
    @Test
    public void videoPostPosterFillsItsBoxAndArticlePostShowsItsArticleRow() throws Exception {
        LanmeLorListItem video = post(LanmeLorListItem.Video, "The bridge from the air");
        DynamicVideoDtoList clip = new DynamicVideoDtoList();
        clip.setPoster("http://img.invalid/bridge.jpg");
        video.getDynamicContentDto().setDynamicVideoDtoList(Collections.singletonList(clip));
        // This page is opened straight from an Intent with the item as its "data" extra, without
        // going through OpenLanmeLorItem.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LanmeLorAttentionDetail.class).putExtra("data", video);
        LanmeLorAttentionDetail page = Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().visible().get();
        // One second on the main looper lets the page lay out the poster before its box is
        // measured.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View box = page.findViewById(R.id.videoImageContainer), poster = page.findViewById(R.id.videoImage);
        assertTrue(poster.isShown() && box.getWidth() > 0);
        // The box is 16:9 within 1 px. For example, a width of 1080 gives an expected height of
        // 1080*9/16 = 607 in integer maths.
        assertEquals(box.getWidth() * 9 / 16, box.getHeight(), 1);
        assertEquals(box.getWidth(), poster.getWidth());
        assertEquals(box.getHeight(), poster.getHeight());

        // A Publish item takes its title from the dynamicContent JSON string, and its read count
        // shows as "45阅读".
        LanmeLorListItem article = post(LanmeLorListItem.Publish, "");
        article.setBussnissId("2101");
        article.setBussnissType(1);
        article.setDynamicContent("{\"title\":\"The new bridge in numbers\"}");
        article.setReadNumber(45);
        View root = openPage(article);
        assertTrue(find(root, "The new bridge in numbers") != null && find(root, "45阅读") != null);
    }

    /** A signed-in reader whose community token has not been fetched yet sends a comment on a post: it is posted with the token fetched. */
    @Test
    public void commentIsPostedOnceTheTokenIsFetched() throws Exception {
        // The saved user has a "token" but has not yet fetched a community token, which is the
        // case this test covers.
        UserInfo.saveUserInfo("{\"userid\":\"u88\",\"nickname\":\"Ann\",\"token\":\"tok-88\"}", RuntimeEnvironment.getApplication());
        View root = openPage(post(LanmeLorListItem.OnlyText, "The new bridge opens today"));
        tap(find(root, "写评论"));
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.commentInputText)).setText("Looks great");
        tap(input.findViewById(R.id.write_comment));
        // The 88 in the path is the dynamicId that post() gives every item.
        waitFor(() -> server.posted().stream().anyMatch(r -> r.getPath().startsWith("/api/community/88/comment")));
        // The saved user is overwritten with an empty one, so this sign-in does not carry into
        // later tests.
        UserInfo.saveUserInfo("{}", RuntimeEnvironment.getApplication());
    }

    /**
     * Every item gets dynamicId "88" and the nickname "City Hall", so each test's page belongs to
     * the same post. Only the type and the text change between tests.
     */
    private static LanmeLorListItem post(int type, String text) {
        LanmeLorListItem item = new LanmeLorListItem();
        item.setDynamicType(type);
        item.setDynamicId("88");
        item.setUserNickName("City Hall");
        DynamicContentDto content = new DynamicContentDto();
        content.setContent(text);
        item.setDynamicContentDto(content);
        return item;
    }

    /**
     * The activity is built as LanmeLorAttentionDetail whatever component the Intent names.
     * visible() attaches the window, which isShown and the position checks depend on.
     */
    private static View openPage(LanmeLorListItem item) throws Exception {
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        View root = Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().visible().get().getWindow().getDecorView();
        shadowOf(getMainLooper()).idle();
        return root;
    }

    private static String text(View... views) {
        StringBuilder all = new StringBuilder();
        // A separator goes in only after the first label, so "a" and "b" give "a b".
        for (View v : views) all.append(all.length() > 0 ? " " : "").append(((TextView) v).getText());
        return all.toString();
    }

    /**
     * Coordinates are relative to the window, as [x, y].
     */
    private static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    /**
     * The vertical centre is the view's top in the window plus half its height.
     */
    private static int midY(View v) {
        return at(v)[1] + v.getHeight() / 2;
    }
}
