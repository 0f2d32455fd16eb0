/*
 * Covers two share paths with one recording listener, which is kept in a field and removed after
 * each test. The first test calls the share control directly and expects a cancel for an https
 * link and, for a relative one, a toast with no callback. The second opens the share panel for an
 * article with WeChat and QQ enabled in the server config and only WeChat's package installed. It
 * reads the grid's labels and taps the last cell.
 */
package com.fenralia.app.share;

import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Share: the panel offers the targets, a platform share goes to the share SDK, which answers cancelled, and the app hears it. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareControlTest {

    /**
     * A one-element array lets the anonymous listener write from inside; each callback overwrites
     * the single slot, so only the latest is kept.
     */
    private final String[] heard = new String[1];
    private final SocialShareControl.SocialShareListener recorder = new SocialShareControl.SocialShareListener() {
        public void shareComplete() {
            heard[0] = "complete";
        }

        public void shareCancel(String shareType) {
            heard[0] = "cancel " + shareType;
        }

        public void shareError(String shareType, Throwable error) {
            heard[0] = "error " + shareType;
        }
    };

    @After
    public void tearDown() {
        SocialShareControl.removeSocialShareListener(recorder);
    }

    @Test
    public void platformShareIsHandedToTheSdkWhichAnswersCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialShareControl.addSocialShareListener(recorder);

        SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN, new SocialShareInfo("https://news.example/a/1", "标题", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel " + SHARE_MEDIA.WEIXIN, heard[0]);

        // a link that is no web address is refused before the SDK, with a hint
        heard[0] = null;
        SocialShareControl.share(activity, SHARE_MEDIA.QQ, new SocialShareInfo("news/a/1", "标题", "内容", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(heard[0]);
        assertEquals(activity.getString(R.string.social_share_univalidata_linkurl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePanelOfAFeedItemCopiesTheLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem article = new ArticleItem();
        article.setTitle("标题");
        article.setUrl("https://news.example/app");
        // The config enables both wechat and qq. With only the WeChat package installed, the panel
        // is expected to show the two WeChat targets and copy link, with no QQ entry.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"share\":{\"wechat\":1,\"qq\":1}}}"), activity);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SocialShareControl.WEIXIN_PKG_NAME;
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        ShareGridPopUtils.show(activity, article, new CatalogItem(), false, false, activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is taken as the latest popup window recorded by the application's shadow.
        PopupWindow panel = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        GridView grid = findGrid(panel.getContentView());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) labels.add(((ShareGridItem) grid.getAdapter().getItem(i)).label);
        assertEquals(Arrays.asList(ShareGridDataUtil.WeiXinFriend, ShareGridDataUtil.WeiXinCircle, ShareGridDataUtil.CopyLink), labels);

        // The last cell is copy link. The clipboard should then hold the article URL with
        // "?share=true" appended, and the panel should be closed.
        tapRow(grid, grid.getAdapter().getCount() - 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://news.example/app?share=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(panel.isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first GridView found, or null if there
     * is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
