/*
 * Signs in, builds UserCommentListActivity from the intent the "我的评论" entry starts, then searches
 * the whole window for the comment body, its article title, the user's name and the comment label.
 */
package com.fenralia.app.appfactory.activity.collection;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenralia.app.appfactory.UserServerTestBase;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My comments, from the "我的" page: each comment with the user's name and the article it was left on. */
@RunWith(RobolectricTestRunner.class)
public class UserCommentListActivityTest extends UserServerTestBase {

    @Test
    public void listsTheUsersComments() throws Exception {
        signIn();
        UserCommentListActivity screen = Robolectric.buildActivity(UserCommentListActivity.class, openEntry("我的评论")).setup().get();
        View page = screen.getWindow().getDecorView();
        // Only the comment body is awaited; the later finds expect the article title, name and
        // label to arrive in the same load.
        waitFor(() -> Waits.find(page, "桥修好了，出行方便多了") != null);
        assertNotNull(Waits.find(page, "桥修好了，出行方便多了"));
        assertNotNull(Waits.find(page, "城东大桥今日通车"));
        assertNotNull(Waits.find(page, "Reader"));
        assertNotNull(Waits.find(page, screen.getString(com.fenralia.app.appfactory.R.string.comment)));
    }
}
