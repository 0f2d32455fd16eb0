/*
 * Drives the app from the launcher's HomeActivity, through the consent dialog, to the
 * AppHome21Style home screen, backed by a local server on port 8080 that serves the "feed"
 * directory. The tests tap the home screen's first ListView, follow each started Intent with
 * next(), and assert what the opened screens show. Hand-written view-tree walkers do the checks:
 * shownTexts joins visible texts, withText, find and clickable locate views, and waitFor polls for
 * up to 15 s while advancing the main looper. setUp clears two MMKV keys, and tearDown clears the
 * cached configuration again.
 */
package com.ralrevo.app;

import static appserver.Waits.top;
import static appserver.Waits.whole;
import static android.os.Looper.getMainLooper;
import static com.fenralia.app.appfactory.UserServerTestBase.pullUp;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.newsmodule.NewsTestKit.sharesToWeChatAsACard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.search.SearchActivity;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.nav2.toolbar.HqySbToolBar;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.fenralia.app.newsmodule.activity.PhotoNewsImageItemViewActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XMicroCommentFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;
import com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's news feed as a user reaches it from the launcher, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class NewsFeedTest {
    /**
     * The feed test compares the titles found against this list in order, so its order and length
     * have to match the rows served. feed() also waits for at least this many rows.
     */
    private static final List<String> TITLES = Arrays.asList(
            "新桥今日通车", "冬日湖畔组图", "市民服务指南", "雪后古城视频", "早间新闻音频", "跨年晚会直播", "灯会微直播",
            "冬季出行专题", "冰雪节VR直播", "古城VR全景", "路灯不亮了", "湖边短视频");

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/feed"));
        server.start(8080);
        // a first start, which waits for the server's config rather than using an earlier start's
        MMKV.defaultMMKV().removeValueForKey("IS_FIRST_START");
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing the configuration this test cached stops the next test from starting with it.
        MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
    }

    @Test
    public void feedShowsEveryServedRowOnScreen() throws Exception {
        ListView feed = feed();
        List<String> shown = new ArrayList<>();
        // Only rows the ListView has laid out are its children, so all twelve rows must fit on the
        // h2400dp screen at once. A title that appears in two rows is added twice and fails the
        // comparison.
        for (int i = 0; i < feed.getChildCount(); i++) {
            String texts = shownTexts(feed.getChildAt(i));
            for (String title : TITLES) if (texts.contains(title)) shown.add(title);
        }
        assertEquals(TITLES, shown);
    }

    @Test
    public void articleRowOpensItsTitleAndContentThenItsComments() throws Exception {
        Activity detail = open(feed(), "新桥今日通车", ImageTextDetailActivity2.class);
        waitFor("article title", () -> shownTexts(detail.getWindow().getDecorView()).contains("新桥今日通车"));
        // String.valueOf turns a null result (nothing loaded yet) into "null", so the check stays
        // false until the HTML has loaded.
        waitFor("article content", () -> String.valueOf(loadedHtml(detail)).contains("跨江新桥今天上午正式通车。"));
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        // The client's callback is called by hand, so code that waits for the page to finish
        // loading goes on to add the comment component.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank"); // the body loaded, as a device's web view reports
        waitFor("the page's comment component row", () -> shownTexts(detail.getWindow().getDecorView()).contains("桥上风景真好"));
        TextView componentTitle = detail.findViewById(R.id.titleNameText); // the component's text title (title_type 1)
        assertEquals("评论", componentTitle.getText().toString());
        // The component's title must end at or above the top of the comment row it heads.
        assertTrue(componentTitle.isShown() && top(componentTitle) + componentTitle.getHeight() <= top(withText(detail.getWindow().getDecorView(), "桥上风景真好")));
        // a comment in the page's comment component shares to WeChat as a card
        sharesToWeChatAsACard((TextView) withText(detail.getWindow().getDecorView(), "桥上风景真好"), detail.getWindow().getDecorView());

        // Signing in before the comment page opens lets that page load this reader's likes.
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        tap(detail.findViewById(R.id.commentBadgeView));
        Activity comments = next(detail, XCommentActivity.class);
        waitFor("both comments", () -> shownTexts(comments.getWindow().getDecorView()).contains("公交会走新桥吗"));
        assertTrue(shownTexts(comments.getWindow().getDecorView()).contains("上班路近多了"));
        // a comment row shows its name, date and comment whole, with a like button a finger fits, and is no taller than those need
        View content = withText(comments.getWindow().getDecorView(), "上班路近多了"), row = rowOf(content);
        View name = withText(row, "小李"), date = withText(row, "1小时前"), like = row.findViewById(R.id.likeAction);
        // the like the server holds for the signed-in reader shows on (a tap while the likes redraw the list is lost)
        waitFor("the comment's like", () -> liked(like));
        float dp = row.getResources().getDisplayMetrics().density;
        assertTrue(whole(name) && whole(date) && whole(content) && like.isShown() && like.getHeight() >= 40 * dp);
        // The bound leaves 32 dp of padding. For example, at a density of 2 with a 80 px like, 40
        // px content and 30 px date, the row may be at most 214 px tall.
        assertTrue("row " + row.getHeight(), row.getHeight() <= like.getHeight() + content.getHeight() + date.getHeight() + 32 * dp);
        // the list takes the page down to the 写评论 bar (under a 1 dp rule), and a comment shares to WeChat as a card
        View list = comments.findViewById(R.id.mRefreshLayout), bar = (View) comments.findViewById(R.id.lemesaylinly).getParent();
        // The gap between the list and the bar must equal exactly mEmptyContent's height, so any
        // other margin breaks the equality.
        assertEquals(top(bar), top(list) + list.getHeight() + comments.findViewById(R.id.mEmptyContent).getHeight());
        sharesToWeChatAsACard((TextView) withText(comments.getWindow().getDecorView(), "上班路近多了"), comments.getWindow().getDecorView());

        // the comment's replies open in a panel, where it shares to WeChat as a card too
        tap(withText(comments.getWindow().getDecorView(), "查看全部 1条回复"));
        // The newest dialog is the reply panel opened by the tap above.
        Dialog replies = ShadowDialog.getLatestDialog();
        // under its back button, the comment and then its reply, the replier's name and the date whole
        waitFor("the reply", () -> shownTexts(replies.getWindow().getDecorView()).contains("30分钟前"));
        waitFor("the reply's like", () -> liked(rowOf(withText(replies.getWindow().getDecorView(), "小周")).findViewById(R.id.likeAction)));
        View back = replies.findViewById(R.id.iv_back);
        assertTrue(top(back) + back.getHeight() <= top(withText(replies.getWindow().getDecorView(), "上班路近多了")) && back.getHeight() >= 40 * dp);
        assertTrue(whole(withText(replies.getWindow().getDecorView(), "小周")) && whole(withText(replies.getWindow().getDecorView(), "30分钟前")));
        sharesToWeChatAsACard((TextView) withText(replies.getWindow().getDecorView(), "上班路近多了"), replies.getWindow().getDecorView());
        replies.dismiss();

        // a tap on a comment offers its entries as a menu's rows, each label whole and a finger's height, and 回复 opens the reply input
        // (before a post reloads the list, which takes no taps meanwhile)
        tap(withText(comments.getWindow().getDecorView(), "上班路近多了"));
        Dialog menu = ShadowDialog.getLatestDialog();
        View above = null;
        for (int id : new int[] {R.id.replyTxt, R.id.shareTxt, R.id.copyTxt, R.id.cancel}) {
            View entry = menu.findViewById(id);
            // Each entry must start at or below the bottom of the one before it, in the order
            // reply, share, copy, cancel.
            assertTrue(whole(entry) && entry.getHeight() >= 40 * dp && (above == null || top(entry) >= top(above) + above.getHeight()));
            above = entry;
        }
        tap(menu.findViewById(R.id.reply));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Dismissing the reply input makes the next getLatestPopupWindow return the input that the
        // 写评论 bar opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        tap(comments.findViewById(R.id.lemesaylinly));
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the input box and its send button show whole, side by side, a finger's height, at the foot of the screen
        View box = input.findViewById(R.id.commentInputText), send = input.findViewById(R.id.write_comment);
        // The box's top must be below half the popup's height, which keeps it near the foot. The
        // two vertical ranges must also overlap, which puts the box and the send button side by
        // side.
        assertTrue(box.isShown() && box.getHeight() >= 40 * dp && whole(send) && send.getHeight() >= 40 * dp && top(box) > input.getHeight() / 2
                && top(send) < top(box) + box.getHeight() && top(box) < top(send) + send.getHeight());
        tap(input.findViewById(R.id.write_comment));
        assertEquals(comments.getString(R.string.comment_cantnull), ShadowToast.getTextOfLatestToast());
        // An empty comment must give the "can't be empty" toast and send no POST at all.
        assertTrue(commentPosts().isEmpty());
        ((TextView) input.findViewById(R.id.commentInputText)).setText("希望早点开通公交");
        Thread.sleep(2100); // the send button takes no second tap within two seconds
        tap(input.findViewById(R.id.write_comment));
        waitFor("comment post", () -> !commentPosts().isEmpty());
        // The posted body must include 2101.
        assertTrue(commentPosts().get(0).contains("2101"));
        waitFor("the input closing on the reply", () -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** An article's comment page, pulled up for more when the server has no further comment: the app keeps running and
     * the comments shown stay. */
    @Test
    public void commentsStayWhenAPullForMoreFindsNoMore() throws Exception {
        // home() brings up the started app and its server config. The home activity also serves as
        // the context of the Intent that builds the comment page.
        AppHome21Style home = home();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        ArticleItem article = new ArticleItem();
        article.setId(2120);
        article.setTitle("湖面今冬首次封冻");
        // the page the article's comment button opens, with the article
        Activity comments = Robolectric.buildActivity(XCommentActivity.class,
                new Intent(home, XCommentActivity.class).putExtra("data", article)).setup().visible().get();
        waitFor("the first comments", () -> shownTexts(comments.getWindow().getDecorView()).contains("湖面结冰了"));
        List<Throwable> stops = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is restored in finally, so a failure inside the block cannot leave
        // this collector in place for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stops.add(e)); // what stops the app on a device
        try {
            SmartRefreshLayout list = comments.findViewById(R.id.mRefreshLayout);
            pullUp(list);
            // Waiting for the None state means the pull for more has been answered and the footer
            // has closed.
            waitFor("the answer for more", () -> list.getState() == RefreshState.None);
            // Another half second of looper time gives work posted after the answer a chance to
            // run, which is where a crash would surface.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("the app stopped: " + stops, stops.isEmpty());
        assertTrue(shownTexts(comments.getWindow().getDecorView()).contains("湖面结冰了"));
        assertTrue(shownTexts(comments.getWindow().getDecorView()).contains("周末去看看"));
    }

    /** A micro-live's comment page shows the total the server counts over its comments. */
    @Test
    public void microLiveCommentPageShowsTheTotal() throws Exception {
        home();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        ArticleItem article = new ArticleItem();
        article.setId(2120);
        article.setTitle("湖面今冬首次封冻");
        // The comment fragment is hosted in a plain FragmentActivity with the article and a type
        // of 1. commitNow adds it before the wait begins.
        XMicroCommentFragment page = new XMicroCommentFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("data", article);
        args.putInt("type", 1);
        page.setArguments(args);
        androidx.fragment.app.FragmentActivity live = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        live.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor("the first comments", () -> shownTexts(live.getWindow().getDecorView()).contains("湖面结冰了"));
        assertTrue(shownTexts(live.getWindow().getDecorView()).contains("共2条"));
    }

    /** A ShanShiPin live opened after an article row starts its 图文 page from the body that row left, laying out the source line as the detail casts it, then shows the live's own text. */
    @Test
    public void shanShiPinLiveOpenedAfterAnArticleShowsItsOwnText() throws Exception {
        Activity detail = open(feed(), "新桥今日通车", ImageTextDetailActivity2.class);
        waitFor("article content", () -> String.valueOf(loadedHtml(detail)).contains("跨江新桥今天上午正式通车。"));
        ArticleItem live = ArticleItem.parse("{\"id\":2115,\"type\":15,\"title\":\"灯会微直播\",\"real_title\":\"灯会微直播\",\"referName\":\"城市台\",\"content\":\"<p>灯会今晚七点开幕。</p>\"}");
        live.setShanShiPinVideoStyle(true); // as its ShanShiPin video row hands it on
        // Sixteen rounds of a 100 ms sleep followed by an idle give roughly 1.6 s of real time
        // before the live opens.
        for (int i = 0; i < 16; i++) { // the article's page settles (a late detail reply is parsed off the main thread) before the live opens
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // The detail activity starts the live, so next() reads the started Intent from that
        // activity.
        NewsItemClickUtils.OpenItemNewsHandle(detail, 15, live, new CatalogItem());
        Activity shanShiPin = next(detail, ShanShiPinMicroLiveActivity.class);
        tap(withText(shanShiPin.getWindow().getDecorView(), "图文"));
        waitFor("the live's text", () -> String.valueOf(loadedHtml(shanShiPin)).contains("灯会今晚七点开幕。"));
    }

    @Test
    public void photoGroupRowOpensItsPhotos() throws Exception {
        Activity photos = open(feed(), "冬日湖畔组图", GroupPhotoNewsDetailActivity.class);
        waitFor("first photo's note", () -> shownTexts(photos.getWindow().getDecorView()).contains("湖面初冻"));
        tap(photos.findViewById(R.id.image_bottom_share));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void photoGroupRowOpensItsBigStylePhotos() throws Exception {
        ListView feed = feed();
        // The loaded server config is changed in place after feed() has fetched it and before the
        // tap, so the row opens with the big photo style.
        AppFactoryGlobalConfig.getAppServerConfigInfo(feed.getContext()).content_list_images = "4"; // the big photo style, which the seed config lacks
        Activity photos = open(feed, "冬日湖畔组图", PhotoNewsBigStyleDetailActivity.class);
        waitFor("first photo's note", () -> shownTexts(photos.getWindow().getDecorView()).contains("湖面初冻"));
        View page = withText(photos.getWindow().getDecorView(), "湖面初冻");
        while (!page.hasOnClickListeners()) page = (View) page.getParent();
        tap(page);
        Activity photo = next(photos, PhotoNewsImageItemViewActivity.class);
        assertTrue(((ViewGroup) photo.findViewById(R.id.viewPager)).getChildAt(0).isShown());
    }

    @Test
    public void topicRowOpensItsPage() throws Exception {
        Activity web = open(feed(), "冬季出行专题", WebViewPageActivity.class);
        // String.valueOf guards against a null last URL while the web view has loaded nothing yet.
        waitFor("topic page", () -> find(web.getWindow().getDecorView(), WebView.class) != null
                && String.valueOf(shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()).contains("/page/topic.html"));
    }

    @Test
    public void linkRowOpensItsWebPage() throws Exception {
        Activity web = open(feed(), "市民服务指南", WebViewPageActivity.class);
        waitFor("web page", () -> find(web.getWindow().getDecorView(), WebView.class) != null
                && String.valueOf(shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()).contains("/page/guide.html"));
        // Either back button counts, since one of the two is shown.
        assertTrue(web.findViewById(R.id.view_bottom_back).isShown() || web.findViewById(R.id.mTop_back).isShown());
    }

    @Test
    public void backOnASecondPageOfALinkGoesBackToTheFirst() throws Exception {
        Activity web = open(feed(), "市民服务指南", WebViewPageActivity.class);
        waitFor("web page", () -> find(web.getWindow().getDecorView(), WebView.class) != null
                && String.valueOf(shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()).contains("/page/guide.html"));
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        String guide = shadowOf(page).getLastLoadedUrl();
        // a link on the page opens a second page; the web view keeps both in its history
        shadowOf(page).pushEntryToHistory(guide);
        // The history now holds the guide and then the topic page, so back should return to the
        // guide rather than finish the activity.
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:8080/page/topic.html");

        web.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(web.isFinishing());
        assertEquals(guide, page.getUrl());
    }

    private List<String> commentPosts() {
        List<String> bodies = new ArrayList<>();
        // The posted list is copied before it is walked, because server threads may add requests
        // meanwhile. encodedPath() ignores any query string, and clone() reads a copy of the body.
        for (RecordedRequest post : new ArrayList<>(server.posted())) {
            if (post.getRequestUrl().encodedPath().equals("/api/comment")) bodies.add(post.getBody().clone().readUtf8());
        }
        return bodies;
    }

    @Test
    public void homeSearchButtonFindsArticles() throws Exception {
        // The feed server is stopped first so that port 8080 is free for the "homesearch" server.
        // tearDown then shuts down this new server.
        server.shutdown();
        server = new AppServer(new File("src/test/resources/server/homesearch"));
        server.start(8080);
        AppHome21Style home = home();
        View[] button = new View[1];
        // A one-slot array carries the found button out of the lambda, because a lambda cannot
        // assign a local variable.
        waitFor("search button", () -> (button[0] = clickable(find(home.getWindow().getDecorView(), HqySbToolBar.class))) != null);
        // The "|" is shownTexts' separator, so this matches a shown label whose text ends in 本地.
        waitFor("the home's channel tabs", () -> shownTexts(home.getWindow().getDecorView()).contains("本地|"));
        tap(button[0]);
        Activity search = next(home, SearchActivity.class);
        EditText box = search.findViewById(R.id.searchText);
        box.setText("新桥");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search results", () -> shownTexts(search.findViewById(R.id.recyclerViewResult)).contains("新桥夜景"));
        assertTrue(shownTexts(search.findViewById(R.id.recyclerViewResult)).contains("新桥今日通车"));
    }

    private static View clickable(View view) {
        // Hidden views and their subtrees are skipped. The first shown ImageView that has a click
        // listener, found depth-first, is returned.
        if (view == null || !view.isShown()) return null;
        if (view instanceof ImageView && view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** From the launcher through the consent to the home screen. */
    private AppHome21Style home() throws Exception {
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog is tapped only if it is showing, because no dialog may have opened.
        if (consent != null && consent.isShowing()) tap(consent.findViewById(R.id.tv_i_known));
        Intent next = null;
        // At most 300 rounds, each advancing the looper 100 ms and sleeping 100 ms, so the splash
        // has about 30 s of real time to start the next screen.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(AppHome21Style.class, next).setup().visible().get();
    }

    /** The home screen's first tab's feed, once it is laid out. */
    private ListView feed() throws Exception {
        AppHome21Style home = home();
        ListView[] feed = new ListView[1];
        // The first shown ListView counts only once it has at least as many child rows as TITLES.
        waitFor("feed rows", () -> (feed[0] = find(home.getWindow().getDecorView(), ListView.class)) != null
                && feed[0].getChildCount() >= TITLES.size());
        return feed[0];
    }

    /** A finger's tap on the feed's row showing the title, and the screen it opens, shown. */
    private Activity open(ListView feed, String title, Class<? extends Activity> expected) throws Exception {
        View child = null;
        // Matching is by substring, and the first row that contains the title wins.
        for (int i = 0; i < feed.getChildCount() && child == null; i++) {
            if (shownTexts(feed.getChildAt(i)).contains(title)) child = feed.getChildAt(i);
        }
        // The 1.6 s wait is 100 ms longer than the 1.5 s window in which a second tap is dropped.
        Thread.sleep(1600); // the app drops a row tap within 1.5 s of the last one it opened (another test's included)
        tap(child);
        // A second of looper time lets the tap's handling start the next activity before next()
        // reads it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next((Activity) feed.getContext(), expected);
    }

    private Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started Intent must name the expected class. It is then used to build and show that
        // activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(expected, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return opened;
    }

    private static String loadedHtml(Activity activity) {
        WebView page = find(activity.getWindow().getDecorView(), WebView.class);
        // The result is the data of the last loadDataWithBaseURL call, or null if there is no web
        // view or no such call yet.
        return page == null || shadowOf(page).getLastLoadDataWithBaseURL() == null ? null : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Hidden subtrees contribute nothing, and each shown TextView adds its text followed by "|".
     * For example, two labels "A" and "B" give "A|B|".
     */
    private static String shownTexts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static boolean liked(View like) {
        // A like counts as on only when the image's drawable was made from common_like_yes.
        return shadowOf(((ImageView) like).getDrawable()).getCreatedFromResId() == R.drawable.common_like_yes;
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View withText(View view, String text) {
        // The text must match exactly. Unlike find(), hidden views can match too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The first shown view of the type, found depth-first, is returned. Hidden matches are
        // passed over, but their children are still searched.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of real time. Each round advances the main looper 50 ms and sleeps
        // 20 ms, and a timeout fails with the name given by the caller.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
