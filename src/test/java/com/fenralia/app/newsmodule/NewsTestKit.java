package com.fenralia.app.newsmodule;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import appserver.AppServer;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the news module: the server seeded from server/news, the app's normal init, and waiting. */
public final class NewsTestKit {
    private NewsTestKit() {
    }

    /** Starts the server on the port the app's settings name, then the init the splash runs (AppfacNetSDK.init, AppInit.initNormal). */
    public static AppServer startServer() throws Exception {
        // Each server is seeded from its own directory; this is the set the news tests share.
        AppServer server = new AppServer(new File("src/test/resources/server/news"));
        server.start(8080);
        // Runs before both inits so they read the packaged config, not a copy an earlier test left
        // in MMKV.
        packagedConfig();
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        AppInit.initNormal(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Makes the app's server config the packaged one again, dropping a copy cached by an earlier test. */
    public static void packagedConfig() {
        // Dropping the cached key first makes the local init load the packaged config.
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("CACHE_CONFIGURATION");
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so work on other threads gets real time. A condition
        // that already holds returns at once, without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round drains the main looper's queue, then sleeps 20 ms before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * On a phone with WeChat, taps the comment, 分享 in the menu it opens and 微信 in the share grid: the share SDK
     * answers (cancelled, as its stand-in does), which it only does once the app handed it an image, the snapshot of
     * the page's share card; that card is laid out (it has a size) and holds the comment.
     */
    public static void sharesToWeChatAsACard(TextView comment, View page) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SocialShareControl.WEIXIN_PKG_NAME;
        // The shadow package manager now reports a package under WeChat's name as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // A one-element array lets the anonymous listener record what it heard. It stays null
        // until a callback fires.
        String[] heard = new String[1];
        SocialShareControl.SocialShareListener recorder = new SocialShareControl.SocialShareListener() {
            public void shareComplete() {
                heard[0] = "complete";
            }

            public void shareCancel(String platform) {
                heard[0] = "cancel " + platform;
            }

            public void shareError(String platform, Throwable error) {
                heard[0] = "error " + platform;
            }
        };
        // The listener is removed in the finally block, so a failed tap or a timeout leaves no
        // listener for later tests.
        SocialShareControl.addSocialShareListener(recorder);
        try {
            tap(comment);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.share));
            // The share grid comes up in a popup window, not a dialog, so its content is searched
            // for the GridView.
            GridView grid = grid(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            // Row 0 must be the WeChat friends item, or the tap below would share somewhere else.
            assertEquals(ShareGridDataUtil.WeiXinFriend, ((ShareGridItem) grid.getAdapter().getItem(0)).label);
            tapRow(grid, 0);
            waitFor("the share to WeChat", () -> heard[0] != null);
        } finally {
            SocialShareControl.removeSocialShareListener(recorder);
        }
        assertEquals("cancel " + SHARE_MEDIA.WEIXIN, heard[0]);
        View card = page.findViewById(R.id.share_view_container);
        // A width or height of 0 means the card was never laid out. The message shows the size
        // seen.
        assertTrue("card " + card.getWidth() + "x" + card.getHeight(), card.getWidth() > 0 && card.getHeight() > 0);
        String shown = ((TextView) card.findViewById(R.id.tx_comment_content)).getText().toString();
        assertTrue(shown, shown.contains(comment.getText()));
    }

    /**
     * Depth-first search that returns the first GridView, which may be view itself. It returns
     * null when there is none, or when view is null, since instanceof fails on null.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
