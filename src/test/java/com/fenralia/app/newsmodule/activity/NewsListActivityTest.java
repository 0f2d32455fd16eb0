/*
 * Opens NewsListActivity for a seeded catalog and reads back what the list shows from the test
 * server's articles. openCatalog starts the server itself and stores it in the field, which the
 * @After method shuts down only if a test got that far. The first test renders each adapter row
 * and joins the titles. The second walks the window's view tree with shownTexts to collect the
 * visible read-count labels.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news feed: a catalog's articles come from the server into the list rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        // The server is started inside openCatalog, so it is still null if a test fails before
        // opening the catalog.
        if (server != null) server.shutdown();
    }

    @Test
    public void feedShowsSeededArticles() throws Exception {
        NewsListActivity activity = openCatalog("701");
        ListView list = activity.findViewById(R.id.mCatalogContentItemListView);
        // Rows load asynchronously; the wait ends only once the adapter holds more than one row.
        NewsTestKit.waitFor("feed rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered afresh with no recycled view. Rows without a newsTitle view add
            // nothing, so the expected string holds only the four article titles, each followed by
            // '|'.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.newsTitle);
            if (title != null) shown.append(title.getText()).append('|');
        }
        assertEquals("River bridge opens|Harvest festival this weekend|Night market returns|School term ends early|",
                shown.toString());
    }

    /** A feed whose server shows read counts: an article read 12,345 times shows 1.2 ten-thousands (1.2万), one
     * read 860 times its count. */
    @Test
    public void readCountsShowInTenThousandsFromTenThousand() throws Exception {
        NewsListActivity activity = openCatalog("703");
        View window = activity.getWindow().getDecorView();
        // The wait also needs the "Library opens late" title on screen, so the match below runs
        // only after the feed rows have rendered.
        NewsTestKit.waitFor("the read counts", () -> shownTexts(window, "浏览", new StringBuilder()).length() > 0
                && shownTexts(window, "Library opens late", new StringBuilder()).length() > 0);

        // The order comes from shownTexts' depth-first walk: a parent before its children, and the
        // children by index.
        assertEquals("1.2万浏览|860 浏览|", shownTexts(window, "浏览", new StringBuilder()).toString());
    }

    /** The texts on screen that end with the given words, in the order they show. */
    private static StringBuilder shownTexts(View view, String end, StringBuilder found) {
        // isShown rules out views hidden themselves or under a hidden parent, so a label that is
        // not on screen is never counted.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(end)) {
            found.append(((TextView) view).getText()).append('|');
        }
        // The same builder is passed down and returned, so one top-level call collects the matches
        // from the whole subtree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), end, found);
        }
        return found;
    }

    /** The list screen of a "Local" catalog, with the seeded server up. */
    private NewsListActivity openCatalog(String catid) throws Exception {
        server = NewsTestKit.startServer();
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid(catid);
        catalog.setCatname("Local");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("catalog", catalog);
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }
}
