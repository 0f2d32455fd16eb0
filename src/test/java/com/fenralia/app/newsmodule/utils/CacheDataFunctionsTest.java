/*
 * Opens the news list screen twice for the same catalog item. The first time the test server is
 * up, and the test waits until rows appear. The second time the server has been shut down, so the
 * rows can come only from what the first run stored.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import appserver.AppServer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list cache: under the app's own Application a feed's first page is kept, and shown again with the server gone. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataFunctionsTest {

    @Test
    public void firstPageIsCachedAndShownWithoutServer() throws Exception {
        AppServer server = NewsTestKit.startServer();
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("702");
        catalog.setCatname("Harbour");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("catalog", catalog);
        ListView first = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get().findViewById(R.id.mCatalogContentItemListView);
        // Waiting for more than one row, not just for a non-null adapter, ensures feed data has
        // actually arrived before the server is stopped.
        NewsTestKit.waitFor("feed rows", () -> first.getAdapter() != null && first.getAdapter().getCount() > 1);
        server.shutdown();

        ListView second = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get().findViewById(R.id.mCatalogContentItemListView);
        NewsTestKit.waitFor("cached rows", () -> second.getAdapter() != null && second.getAdapter().getCount() > 1);
        // The item four places from the end is checked; with no server, its title can only come
        // from the stored first page.
        Object top = second.getAdapter().getItem(second.getAdapter().getCount() - 4);
        assertEquals("Ferry timetable changes", ((ArticleItem) top).getTitle());
    }
}
