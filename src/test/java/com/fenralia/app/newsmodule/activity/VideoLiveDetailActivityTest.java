package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    private static List<LiveProgramItemFragment> days(VideoLiveDetailActivity activity) {
        List<LiveProgramItemFragment> days = new ArrayList<>();
        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("ComponentLiveListFragment");
        if (guide == null) return days;
        for (Fragment f : guide.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveProgramItemFragment && ((LiveProgramItemFragment) f).programList.getAdapter() != null) {
                days.add((LiveProgramItemFragment) f);
            }
        }
        return days;
    }

    @Test
    public void liveDetailListsTheSeededProgrammesAndBooksAComingOne() throws Exception {
        UserInfo.saveUserInfo("{\"userid\":\"u100\",\"nickname\":\"Viewer\"}", RuntimeEnvironment.getApplication());
        ArticleItem item = new ArticleItem();
        item.setId(7401);
        item.setType(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveDetailActivity.class).putExtra("data", item);
        VideoLiveDetailActivity activity = Robolectric.buildActivity(VideoLiveDetailActivity.class, intent).setup().get();

        MediaServer.await(() -> days(activity).size() == 2);
        List<LiveProgramItemFragment> days = days(activity);
        ListAdapter past = days.get(0).programList.getAdapter();
        assertEquals(2, past.getCount());
        assertEquals("Morning news", ((ProgramListItem) past.getItem(0)).getName());
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState((ProgramListItem) past.getItem(1)));
        ProgramListItem gala = (ProgramListItem) days.get(1).programList.getAdapter().getItem(0);
        assertEquals("New year gala", gala.getName());
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(gala));

        days.get(1).programList.performItemClick(null, 0, 0);
        MediaServer.await(() -> gala.isAppointment());
        assertEquals(ProgramListItem.GuideItemState.APPOINTMENTED, ProgramListItem.getItemState(gala));
        RecordedRequest booking = server.posted().get(server.posted().size() - 1);
        assertEquals("/api/appointment/add", booking.getRequestUrl().encodedPath());
        assertEquals("3", booking.getRequestUrl().queryParameter("playbill_id"));
        assertEquals("u100", booking.getRequestUrl().queryParameter("user_id"));
        assertEquals("2099-01-06 20:00:00", booking.getRequestUrl().queryParameter("start_time"));
    }
}
