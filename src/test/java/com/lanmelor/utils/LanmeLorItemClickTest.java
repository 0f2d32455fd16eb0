package com.lanmelor.utils;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import appserver.AppServer;
import appserver.BaseServer;

import com.lanmelor.activity.LanmeLorVideoItemDetailActivity;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video post in a subscriptions feed opens its video page, showing who posted it. */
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

    @Test
    public void videoPostOpensVideoPage() throws Exception {
        LanmeLorListItem item = new LanmeLorListItem();
        item.setDynamicType(LanmeLorListItem.Video);
        item.setUserNickName("City Hall");
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        LanmeLorVideoItemDetailActivity video = Robolectric.buildActivity(LanmeLorVideoItemDetailActivity.class, open).setup().get();
        assertNotNull(find(video.getWindow().getDecorView(), "City Hall"));
    }
}
