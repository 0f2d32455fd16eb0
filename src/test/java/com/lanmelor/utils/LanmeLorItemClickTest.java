package com.lanmelor.utils;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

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

    /** The video page shows who posted it and the post's text over the video, and the follow, like and comment buttons (finger-sized) over their counts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoPostOpensVideoPage() throws Exception {
        LanmeLorListItem item = post(LanmeLorListItem.Video, "");
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        LanmeLorVideoItemDetailActivity video = Robolectric.buildActivity(LanmeLorVideoItemDetailActivity.class, open).setup().get();
        View root = video.getWindow().getDecorView();
        waitFor(() -> find(root, "34") != null);
        for (String text : new String[] {"City Hall", "The bridge from the air", "关注", "34", "12"}) assertTrue(text, whole(find(root, text)));
        float dp = root.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.attentionIcon, R.id.likeIcon, R.id.commentIcon}) {
            View button = video.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() >= 40 * dp && button.getHeight() >= 40 * dp);
        }
        assertTrue(top(find(root, "34")) > top(video.findViewById(R.id.likeIcon)));
    }

    /** A text post's page shows the post, then the comments' heading under it, and the comment entry. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textPostOpensPageWithItsCommentEntry() throws Exception {
        View root = openPage(post(LanmeLorListItem.OnlyText, "The new bridge opens today"));
        View text = find(root, "The new bridge opens today"), heading = find(root, "评论");
        assertNotNull(text);
        assertTrue(whole(heading) && top(heading) > top(text));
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

    private static boolean whole(View view) {
        Rect rect = new Rect();
        Layout text = ((TextView) view).getLayout();
        return view.isShown() && view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight()
                && text != null && text.getEllipsisCount(text.getLineCount() - 1) == 0 && text.getHeight() <= view.getHeight() - ((TextView) view).getCompoundPaddingTop() - ((TextView) view).getCompoundPaddingBottom();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static View openPage(LanmeLorListItem item) throws Exception {
        Intent open = started(from -> LanmeLorItemClick.OpenLanmeLorItem(from, item));
        return Robolectric.buildActivity(LanmeLorAttentionDetail.class, open).setup().get().getWindow().getDecorView();
    }
}
