package com.lanmelor.utils;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import appserver.AppServer;
import appserver.BaseServer;

import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.activity.LanmeLorVideoItemDetailActivity;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.model.listitem.DynamicContentDto;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video post in a subscriptions feed opens its video page, showing who posted it; any other post (text, images) opens its page, the post over its comments and the comment entry. */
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
        View root = openPage(post(LanmeLorListItem.OnlyText, "The new bridge opens today"));
        assertNotNull(find(root, "The new bridge opens today"));
        assertNotNull(find(root, "写评论"));
    }

    @Test
    public void imagePostOpensPageWithItsText() throws Exception {
        LanmeLorListItem item = post(LanmeLorListItem.ImgText, "Photos of the new bridge");
        item.getDynamicContentDto().setImageUrlList(Collections.singletonList("http://img.invalid/bridge.jpg"));
        assertNotNull(find(openPage(item), "Photos of the new bridge"));
    }

    /** A feed row's comment tap opens the post's page (LanmeLorAttentionDetail) with the post over its comments. */
    @Test
    public void videoPostPosterFillsItsBoxAndArticlePostShowsItsArticleRow() throws Exception {
        LanmeLorListItem video = post(LanmeLorListItem.Video, "The bridge from the air");
        DynamicVideoDtoList clip = new DynamicVideoDtoList();
        clip.setPoster("http://img.invalid/bridge.jpg");
        video.getDynamicContentDto().setDynamicVideoDtoList(Collections.singletonList(clip));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LanmeLorAttentionDetail.class).putExtra("data", video);
        LanmeLorAttentionDetail page = Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().visible().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View box = page.findViewById(R.id.videoImageContainer), poster = page.findViewById(R.id.videoImage);
        assertTrue(poster.isShown() && box.getWidth() > 0);
        assertEquals(box.getWidth() * 9 / 16, box.getHeight(), 1);
        assertEquals(box.getWidth(), poster.getWidth());
        assertEquals(box.getHeight(), poster.getHeight());

        LanmeLorListItem article = post(LanmeLorListItem.Publish, "");
        article.setBussnissId("2101");
        article.setBussnissType(1);
        article.setDynamicContent("{\"title\":\"The new bridge in numbers\"}");
        assertNotNull(find(openPage(article), "The new bridge in numbers"));
    }

    private static LanmeLorListItem post(int type, String text) {
        LanmeLorListItem item = new LanmeLorListItem();
        item.setDynamicType(type);
        item.setDynamicId("88");
        item.setUserNickName("City Hall");
        DynamicContentDto content = new DynamicContentDto();
        content.setContent(text);
        item.setDynamicContentDto(content);
        return item;
    }

    private static View openPage(LanmeLorListItem item) throws Exception {
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        return Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().get().getWindow().getDecorView();
    }
}
