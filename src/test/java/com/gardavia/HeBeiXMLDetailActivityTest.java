package com.gardavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import appserver.AppServer;
import appserver.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HeBeiXMLDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void microLiveRowOpensTheDetailWhoseLiveTabListsTheServedPosts() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7601);
        row.setType(15);
        row.setTitle("Harbour festival stage");
        NewsItemClickUtils.OpenItemNewsHandle(feed, 15, row, new CatalogItem());
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(HeBeiXMLDetailActivity.class.getName(), opened.getComponent().getClassName());
        HeBeiXMLDetailActivity activity = Robolectric.buildActivity(HeBeiXMLDetailActivity.class, opened).setup().get();
        View root = activity.getWindow().getDecorView();

        MediaServer.await(() -> Waits.find(root, "Reporter Chen") != null);
        assertNotNull(Waits.find(root, "Reporter Chen"));
        assertTrue(server.posted().stream().anyMatch(r -> "/spider_cms/api/micro/live/article/findPage".equals(r.getRequestUrl().encodedPath())));
    }
}
