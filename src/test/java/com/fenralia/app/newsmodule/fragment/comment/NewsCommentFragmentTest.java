package com.fenralia.app.newsmodule.fragment.comment;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import appserver.AppServer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.CommentActivity;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Comments: an article's comments come from the server into the list, and a signed-in user's comment is posted. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentFragmentTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    @Test
    public void listsCommentsAndPostsOne() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        ArticleItem article = new ArticleItem();
        article.setId(9001);
        article.setTitle("River bridge opens");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("data", article);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        NewsCommentFragment fragment = (NewsCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentContent);

        NewsTestKit.waitFor("comments", () -> fragment.newsCommentItemAdaptor.getCount() == 2);
        assertEquals("Will buses use it?", ((NewsCommentItem) fragment.newsCommentItemAdaptor.getItem(1)).getContent());

        tap(activity.findViewById(R.id.lemesaylinly));
        fragment.commentDialogFram.commentInputText.setText("Good for cyclists too");
        tap(fragment.commentDialogFram.writeComment);
        NewsTestKit.waitFor("comment post", () -> !server.posted().isEmpty());
        RecordedRequest post = server.posted().get(0);
        String body = post.getBody().readUtf8();
        assertEquals("/api/comment", post.getRequestUrl().encodedPath());
        assertTrue(body, body.contains("content=Good%20for%20cyclists%20too") || body.contains("content=Good+for+cyclists+too"));
        assertTrue(body, body.contains("id=9001"));
        assertTrue(body, body.contains("uid=u1"));
    }
}
