/*
 * Signs in and records one watched video, dated today and carrying a play time, in the read
 * records. It then opens the watch history screen through the user-page entry and waits for the
 * video's title. It also checks that the empty tip is hidden and that the entry's title is drawn.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.CollectionUtils;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watch history, from the "我的" page: a video the user watched today is listed under the entry's title. */
@RunWith(RobolectricTestRunner.class)
public class UserWatchHistoryActivityTest extends UserServerTestBase {

    @Test
    public void listsTheWatchedVideo() throws Exception {
        signIn();
        // what leaving a video's detail screen records
        ArticleItem video = new ArticleItem();
        video.setId(4401);
        video.setTitle("江边晨跑全程");
        VideoPlayHistory history = new VideoPlayHistory();
        // The date is taken when the test runs, so the record always falls on the current day,
        // whatever day that is.
        history.date = DateParse.getNowDate(null);
        history.time = 65000;
        // The play history rides on the article as its extendField, the form in which
        // addReadRecord is given it here.
        video.extendField = history;
        CollectionUtils.addReadRecord(RuntimeEnvironment.getApplication(), video);

        // The screen is opened with the intent for the 观看历史 entry, and the last check looks for
        // that title on the page.
        UserWatchHistoryActivity screen = Robolectric.buildActivity(UserWatchHistoryActivity.class, openEntry("观看历史")).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> Waits.find(page, "江边晨跑全程") != null);
        assertNotNull(Waits.find(page, "江边晨跑全程"));
        // A listed record must hide the empty tip, since seeing the title alone would not show
        // that the tip is gone.
        assertEquals(View.GONE, screen.findViewById(com.fenralia.app.newsmodule.R.id.emptyTips).getVisibility());
        assertNotNull(Waits.find(page, "观看历史"));
    }
}
