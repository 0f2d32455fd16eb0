/*
 * Builds the share-app screen from an intent carrying a title and a share_url, and checks it
 * through its views and the shadowed clipboard. The first test taps the title bar's more button
 * and reaches into the popup it shows to tap the first target. The second swaps the shared
 * config's detail bar colour to a three-digit form for one build and restores it in finally.
 */
package com.fenralia.app.appfactory.activity.share;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.NewsTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share the app: the page shows its title; the title bar's share button opens the targets, and copy link copies the app's link. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    @Test
    public void shareButtonOffersTheTargetsAndCopiesTheLink() {
        NewsTestKit.packagedConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class)
                .putExtra("title", "分享应用").putExtra("share_url", "http://localhost:8080/app");
        ShareAppActivity screen = Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
        assertEquals("分享应用", ((TextView) screen.findViewById(R.id.mTitlebar_name)).getText().toString());

        tap(screen.findViewById(R.id.mTitlebar_MoreContainer));
        // The popup is taken from the application shadow as the latest one shown, since the screen
        // does not hand it out.
        PopupWindow targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(targets.isShowing());
        // The grid sits as the first child of the first child of the popup's content view; a
        // change in that nesting breaks this cast chain.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) targets.getContentView()).getChildAt(0)).getChildAt(0);
        // The first grid cell is the copy-link target, so tapping it places the link on the system
        // clipboard.
        tapRow(grid, 0);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith rather than equals, so the copied text may carry more after the share URL and
        // still pass.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://localhost:8080/app"));
    }

    @Test
    public void opensUnderAShorthandDetailBarColour() {
        NewsTestKit.packagedConfig();
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo config =
                com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
        // The packaged colour is saved so that the shared config object can be put back as it was.
        String colour = config.customDetailNavigateBgColor;
        // #fff is the three-digit shorthand. The screen must set up with it and still show its
        // title.
        config.customDetailNavigateBgColor = "#fff";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class)
                    .putExtra("title", "分享应用").putExtra("share_url", "http://localhost:8080/app");
            ShareAppActivity screen = Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
            assertEquals("分享应用", ((TextView) screen.findViewById(R.id.mTitlebar_name)).getText().toString());
        } finally {
            // The config object is shared by later tests, so the old colour is restored even when
            // an assertion above fails.
            config.customDetailNavigateBgColor = colour;
        }
    }
}
