/*
 * Robolectric tests open CommentActivity for one article and check several things against a local
 * server: the comments it serves, the size and position of each comment row and the page's bars,
 * and the comment POST. After that the test turns WeChat sharing on through the global config. It
 * then checks that a comment shares as a card, both on this page and on the reply page built from
 * the first comment. stop shuts the server down and restores the packaged config, so the share
 * switch does not carry into later tests.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import static appserver.Waits.top;
import static appserver.Waits.whole;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.newsmodule.NewsTestKit.sharesToWeChatAsACard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import appserver.AppServer;
import appserver.Waits;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.CommentActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XReplyListActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Comments: an article's comments come from the server into the list, a signed-in user's comment is posted, and a comment is shared. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentFragmentTest {
    /**
     * Assigned by the test and left null if startup fails, which stop checks for.
     */
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
        NewsTestKit.packagedConfig(); // the config the test started with, without the share switch
    }

    /**
     * Native graphics mode makes views measure and lay out real text, so the heights and positions
     * asserted below have meaning.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsCommentsAndPostsOne() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        ArticleItem article = new ArticleItem();
        // The article id 9001 is what the posted comment must carry as id=9001.
        article.setId(9001);
        article.setTitle("River bridge opens");
        article.setUrl("https://news.example/a/9001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("data", article);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The test reads the fragment's newsCommentItemAdaptor and commentDialogFram fields
        // directly, so those fields must stay reachable from this package.
        NewsCommentFragment fragment = (NewsCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentContent);

        // The server serves two comments for this article; the second one's text is checked below.
        NewsTestKit.waitFor("comments", () -> fragment.newsCommentItemAdaptor.getCount() == 2);
        assertEquals("Will buses use it?", fragment.newsCommentItemAdaptor.getItem(1).getContent());
        // a comment row shows its name, date and comment whole, with a like button a finger fits, and is no taller than those need
        View content = Waits.find(activity.getWindow().getDecorView(), "Finally a shorter way to work"), row = content;
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        // The row is the ancestor of the comment text that sits directly under the AbsListView,
        // and all three texts must be found inside that one row.
        View name = Waits.find(row, "Lee"), date = Waits.find(row, "1 hour ago"), like = row.findViewById(R.id.likeAction);
        // density converts dp to pixels. At density 2, the 40 dp minimum for the like button is 80
        // px.
        float dp = row.getResources().getDisplayMetrics().density;
        assertTrue(whole(name) && whole(date) && whole(content) && like.isShown() && like.getHeight() >= 40 * dp);
        // The row may be at most its three texts plus 40 dp of padding. For example, texts of 40,
        // 30 and 60 px at density 1 allow a row of up to 170 px.
        assertTrue("row " + row.getHeight(), row.getHeight() <= name.getHeight() + date.getHeight() + content.getHeight() + 40 * dp);
        // the list fills the page from the title bar down to the 写评论 bar at the bottom
        View page = activity.findViewById(R.id.commentContent), list = activity.findViewById(R.id.mCommentListView), bar = activity.findViewById(R.id.lemesaylinly);
        // The bar's bottom must equal the page's bottom exactly. The list's top must be within 2
        // dp of the page's top, and the list's bottom must reach within 2 dp of the bar's top.
        assertTrue(whole(Waits.find(bar, "写评论")) && top(bar) + bar.getHeight() == top(page) + page.getHeight() && bar.getHeight() >= 40 * dp
                && top(list) <= top(page) + 2 * dp && top(list) + list.getHeight() >= top(bar) - 2 * dp);

        // Tapping the bar opens the comment dialog; its input field and send button are then used
        // through fragment fields.
        tap(activity.findViewById(R.id.lemesaylinly));
        fragment.commentDialogFram.commentInputText.setText("Good for cyclists too");
        tap(fragment.commentDialogFram.writeComment);
        // The test waits for any POST to arrive, because the comment is sent asynchronously after
        // the tap.
        NewsTestKit.waitFor("comment post", () -> !server.posted().isEmpty());
        RecordedRequest post = server.posted().get(0);
        String body = post.getBody().readUtf8();
        assertEquals("/api/comment", post.getRequestUrl().encodedPath());
        // The raw body is not decoded here, so either form encoding of a space, %20 or '+', is
        // accepted.
        assertTrue(body, body.contains("content=Good%20for%20cyclists%20too") || body.contains("content=Good+for+cyclists+too"));
        assertTrue(body, body.contains("id=9001"));
        assertTrue(body, body.contains("uid=u1"));

        // with WeChat sharing on, a comment shares to WeChat as a card, on this page and on the comment's reply page
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"share\":{\"wechat\":1}}}"), activity);
        // After the config switch, the test waits until the comment text is found in the window
        // again before sharing from it.
        NewsTestKit.waitFor("comments again", () -> Waits.find(activity.getWindow().getDecorView(), "Finally a shorter way to work") != null);
        sharesToWeChatAsACard((TextView) Waits.find(activity.getWindow().getDecorView(), "Finally a shorter way to work"), activity.getWindow().getDecorView());
        // the reply page opened as a comment row's 查看全部 button opens it (this build's openNewsCommentStyle 0 hides that button)
        Intent replies = new Intent(activity, XReplyListActivity.class).putExtra("NEWS_COMMENT_ITEM", fragment.newsCommentItemAdaptor.getItem(0))
                .putExtra("shareUrl", article.getUrl()).putExtra("newsTitle", article.getTitle());
        // The reply page is built from the same extras a row's button would pass, because this
        // build hides that button. Item 0 is the first served comment.
        XReplyListActivity replyPage = Robolectric.buildActivity(XReplyListActivity.class, replies).setup().get();
        // its title bar on top: 评论详情 beside the back button, a finger's size, over the comment
        View back = replyPage.findViewById(R.id.mTop_backContainer), title = Waits.find(replyPage.getWindow().getDecorView(), "评论详情");
        // The back container must be at least 40 dp tall, the title must start within the back
        // button's height, and the back button must end above the comment.
        assertTrue(back.getHeight() >= 40 * back.getResources().getDisplayMetrics().density && top(title) < top(back) + back.getHeight()
                && top(back) + back.getHeight() <= top(Waits.find(replyPage.getWindow().getDecorView(), "Finally a shorter way to work")));
        // The same share check runs on the reply page's copy of the comment.
        sharesToWeChatAsACard((TextView) Waits.find(replyPage.getWindow().getDecorView(), "Finally a shorter way to work"), replyPage.getWindow().getDecorView());
    }
}
