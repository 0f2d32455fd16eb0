package com.lanmelor.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static appserver.Waits.top;
import static appserver.Waits.whole;
import static com.fenralia.app.appfactory.UserServerTestBase.shownRow;
import static com.fenralia.app.appfactory.UserServerTestBase.pullUp;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Subscriptions: following an author from the "more" list posts the follow and counts the new fan; my subscriptions list shows it.
 * A video picked for a post is copied while the upload screen answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubscribeMoreActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"access_token\":\"tk7\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void followAuthorThenMySubscriptionsShowIt() throws Exception {
        SubscribeMoreActivity more = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> find(root, "City Hall") != null);

        tap(more.findViewById(R.id.image_is_attention));
        waitFor(() -> server.posted().stream().anyMatch(r -> r.getPath().startsWith("/api/spider/attention")));
        RecordedRequest follow = server.posted().stream().filter(r -> r.getPath().startsWith("/api/spider/attention")).findFirst().get();
        String body = follow.getBody().readUtf8();
        assertTrue(body, body.contains("hisUserId=a100"));
        assertTrue(body, body.contains("access_token=tk7"));
        waitFor(() -> find(root, "11关注") != null);

        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View mineRoot = mine.getWindow().getDecorView();
        waitFor(() -> find(mineRoot, "City Hall") != null);
    }

    /** Coming back to my subscriptions after pulling up for their second page shows each account once. */
    @Test
    public void mySubscriptionsShowEachAccountOnceAfterLeavingAndComingBack() throws Exception {
        ActivityController<MySubscribeActivity> open = Robolectric.buildActivity(MySubscribeActivity.class).setup();
        MySubscribeActivity mine = open.get();
        View root = mine.getWindow().getDecorView();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> find(root, "City Hall") != null);
        pullUp(mine.findViewById(R.id.ptrLayout));
        waitFor(() -> find(root, "Port Authority") != null);
        int shown = list.getAdapter().getItemCount();

        open.pause().stop();
        open.restart().resume();
        waitFor(() -> list.getAdapter().getItemCount() != shown);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** An account without a picture of its own shows in the list with the default picture. */
    @Test
    public void accountWithoutPictureShowsDefaultPicture() throws Exception {
        SubscribeMoreActivity more = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> find(root, "Harbor Office") != null);
        View row = find(root, "Harbor Office");
        while (row.findViewById(R.id.image_my_subscribe_content_icon) == null) row = (View) row.getParent();
        ImageView icon = row.findViewById(R.id.image_my_subscribe_content_icon);
        assertTrue(find(root, "Harbor Office").isShown());
        assertEquals(R.drawable.new_user_logo_login, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tagWhoseListFailsShowsNetworkPanel() throws Exception {
        SubscribeMoreActivity more = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> find(root, "Arts") != null);
        tap(find(root, "Arts"));
        waitFor(() -> more.findViewById(R.id.image_loading).isShown());
    }

    @Test
    public void authorRowOpensAuthorPage() throws Exception {
        SubscribeMoreActivity more = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> find(root, "City Hall") != null);
        View row = find(root, "City Hall");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        tap(row);
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals("a100", open.getStringExtra("author_id"));

        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class, open).setup().get();
        View authorRoot = author.getWindow().getDecorView();
        // the page settles (its menu and post list) before the test ends, so no reply lands in the next test
        waitFor(() -> find(authorRoot, "5发布") != null && find(authorRoot, "Night views of the new bridge") != null);
        assertEquals("City Hall", ((TextView) author.findViewById(R.id.infoAuthorName)).getText().toString());
    }

    /** A bottom menu entry of an author's page with no columns under it opens its own list at a tap. */
    @Test
    public void authorMenuEntryWithoutColumnsOpensItsList() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class).putExtra("author_id", "a100");
        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class, open).setup().get();
        View authorRoot = author.getWindow().getDecorView();
        waitFor(() -> find(authorRoot, "热线") != null && find(authorRoot, "Night views of the new bridge") != null);
        tap(find(authorRoot, "热线"));
        ZiMenTiMenuItemActivity list = Robolectric.buildActivity(ZiMenTiMenuItemActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
        assertTrue(list.findViewById(R.id.recyclerView).isShown());
    }

    /** An author's page shows its header, its post list and, at its foot, its bottom menu, whose entry pops up its columns,
     * each a row a finger can tap; a tap opens the column's list, which fills the page below its title bar, and whose story
     * row shows its title, date and picture count whole beside its picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void authorMenuOpensItsStories() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaAuthorDetailActivity.class).putExtra("author_id", "a100");
        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class, open).setup().get();
        View authorRoot = author.getWindow().getDecorView();
        waitFor(() -> find(authorRoot, "服务") != null && find(authorRoot, "Night views of the new bridge") != null);
        // The header's name and counts show whole, the menu entry is a finger-sized cell at the foot of the page, and
        // the author's post list fills the page between the header and the menu.
        View menu = author.findViewById(R.id.bottomMenu), bar = author.findViewById(R.id.appbar), page = author.findViewById(android.R.id.content);
        Rect posts = new Rect();
        author.findViewById(R.id.viewpager).getGlobalVisibleRect(posts);
        assertTrue(whole(author.findViewById(R.id.infoAuthorName)) && whole(find(authorRoot, "5发布")) && whole(find(authorRoot, "11粉丝")) && whole(find(authorRoot, "服务")));
        assertTrue(((View) find(authorRoot, "服务").getParent()).getHeight() >= 44 * page.getResources().getDisplayMetrics().density
                && top(menu) + menu.getHeight() == top(page) + page.getHeight() && posts.top == top(bar) + bar.getHeight() && posts.bottom == top(menu));
        tap(find(authorRoot, "服务"));
        ListView columns = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        TextView column = shownRow(columns, 0).findViewById(android.R.id.text1);
        assertTrue(column.isShown() && column.getHeight() >= 40 * column.getResources().getDisplayMetrics().density && "办事指南".contentEquals(column.getText()));
        tapRow(columns, 0);
        ZiMenTiMenuItemActivity list = Robolectric.buildActivity(ZiMenTiMenuItemActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes itself 200 ms after it opens
        waitFor(() -> find(root, "Night views of the new bridge") != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh header slides back once the list has loaded
        View title = find(root, "Night views of the new bridge"), date = find(root, "2 hours ago"), count = find(root, "3图"), picture = list.findViewById(R.id.videoImage);
        float dp = root.getResources().getDisplayMetrics().density;
        assertTrue(whole(title) && whole(date) && whole(count) && picture.isShown() && picture.getHeight() >= 60 * dp);
        assertTrue(title.getRight() <= picture.getLeft() && top(date) > top(title));
        View rows = list.findViewById(R.id.recyclerView), listPage = list.findViewById(R.id.navigateContent);
        assertTrue(rows.isShown() && top(rows) == top(listPage) && rows.getHeight() == listPage.getHeight());
    }

    /** While a picked video is still copied, the screen answers a publish tap with "choose a video"; once copied, publish uploads it. */
    @Test
    public void pickedVideoCopiesWhileScreenAnswers() throws Exception {
        VideoUpLoadActivity upload = Robolectric.buildActivity(VideoUpLoadActivity.class).setup().get();
        View publish = upload.findViewById(R.id.videoUploadPublish);
        tap(upload.findViewById(R.id.videoUploadCover));
        CountDownLatch copying = new CountDownLatch(1);
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(upload.getContentResolver()).registerInputStream(video, new ByteArrayInputStream("the picked video".getBytes()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                try {
                    copying.await(3, TimeUnit.SECONDS); // a large video: the copy lasts until the test lets it end
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.read(b, off, len);
            }
        });
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(video));
        tap(publish);
        assertEquals(upload.getString(R.string.lanmelor_upload_choose_video), ShadowToast.getTextOfLatestToast());
        copying.countDown();
        waitFor(() -> {
            tap(publish);
            return !publish.isEnabled();
        });
        waitFor(publish::isEnabled); // the stand-in's answer is no video address, so the button comes back
        assertTrue(server.posted().stream().anyMatch(r -> r.getPath().endsWith("/upload/video") && r.getBody().clone().readUtf8().contains("the picked video")));
    }
}
