/*
 * Starts the news test server, opens the article detail screen with an article id in its intent,
 * and waits until the title view shows the served headline.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Article detail: the article named by the intent comes from the server into the page's title. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextDetailActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    @Test
    public void showsSeededArticle() throws Exception {
        server = NewsTestKit.startServer();
        ImageTextDetailActivity activity = open("9001");
        TextView title = activity.findViewById(R.id.mNewsTitle);
        // contentEquals compares against whatever CharSequence the TextView holds, which need not
        // be a String, so a matching title still passes.
        NewsTestKit.waitFor("article title", () -> "River bridge opens".contentEquals(title.getText()));
    }

    /**
     * Builds the screen through create, start and resume, with the id under the article_id extra
     * that the detail is opened with.
     */
    private static ImageTextDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("article_id", id);
        return Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
    }
}
