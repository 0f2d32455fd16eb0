package com.lanmelor.utils;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import appserver.AppServer;
import appserver.BaseServer;

import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.activity.LanmeLorVideoItemDetailActivity;
import com.lanmelor.model.listitem.DynamicContentDto;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video post in a subscriptions feed opens its video page, showing who posted it; any other post opens its page, the post over its comments and the comment entry. */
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

    @Test
    public void textPostOpensPageWithItsCommentEntry() throws Exception {
        LanmeLorListItem item = new LanmeLorListItem();
        item.setDynamicType(LanmeLorListItem.OnlyText);
        item.setDynamicId("88");
        item.setUserNickName("City Hall");
        DynamicContentDto content = new DynamicContentDto();
        content.setContent("The new bridge opens today");
        item.setDynamicContentDto(content);
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        LanmeLorAttentionDetail page = Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        assertNotNull(find(root, "The new bridge opens today"));
        assertNotNull(find(root, "写评论"));
    }
}
