/*
 * Builds a column with an lbs_list of three cities, opens its news feed, and taps the chooser
 * header found among the list's header views. The chooser is then built from the intent that the
 * header starts for a result, and a city row is tapped. The test checks that the chooser finishes
 * with RESULT_OK, returns a catalog item for that city, and stores the choice under the column id.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import appserver.AppServer;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.LBSUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** City choice: a column with a city list shows the chooser header in its feed; the picked city is stored and handed back. */
@RunWith(RobolectricTestRunner.class)
public class LBSCityListChooseActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    @Test
    public void feedHeaderOpensChooserAndPickedCityIsReturned() throws Exception {
        server = NewsTestKit.startServer();
        Navigate navigate = new Navigate();
        // Each lbs_list entry comes from city, so all three share navigateId 701 and category 1
        // with the column itself.
        navigate.readFrom(new JSONObject("{\"id\":\"701\",\"name\":\"Local\",\"category\":\"1\",\"lbs_list\":["
                + city("Whole province", "0") + "," + city("Northport", "11") + "," + city("Eastvale", "12") + "]}"));
        // The feed is opened the way a column is passed here, as the catalog extra built from the
        // navigate.
        Intent feed = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("catalog", AppModuleUtils.getNavigateArgs(navigate));
        NewsListActivity feedScreen = Robolectric.buildActivity(NewsListActivity.class, feed).setup().get();
        ListView feedList = feedScreen.findViewById(R.id.mCatalogContentItemListView);
        // The adapter's count includes header rows, so waiting for more than four gives the feed
        // time to load served rows as well.
        NewsTestKit.waitFor("feed rows", () -> feedList.getAdapter() != null && feedList.getAdapter().getCount() > 4);
        View header = null;
        // Header views take the first getHeaderViewsCount positions, so only those are inflated
        // and searched, and the loop stops at the first view holding chooseHeader.
        for (int i = 0; header == null && i < feedList.getHeaderViewsCount(); i++) {
            header = feedList.getAdapter().getView(i, null, feedList).findViewById(R.id.chooseHeader);
        }
        tap(header);

        // The chooser is started for a result, and its recorded intent is used to build the
        // chooser screen.
        Intent intent = shadowOf(feedScreen).getNextStartedActivityForResult().intent;
        LBSCityListChooseActivity activity = Robolectric.buildActivity(LBSCityListChooseActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lbsCityList);
        // Header rows come first in list positions, so Eastvale, at index 2 after Whole province
        // and Northport, sits at the header count plus 2.
        int row = list.getHeaderViewsCount() + 2;
        tapRow(list, row);

        // The tap sets the result and finishes the chooser, so both are checked at once with no
        // wait.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CatalogItem returned = shadowOf(activity).getResultIntent().getParcelableExtra("catalog");
        assertEquals("Eastvale", returned.getCatname());
        assertEquals("12", returned.getLbsNavigateDataId());
        // The choice is also stored per column and is looked up here by the navigate id 701.
        assertEquals("Eastvale", LBSUtils.getChoosedLBSItemData(activity, "701").getName());
    }

    /**
     * Returns one lbs_list entry as JSON text; name and city_name carry the same value, and
     * cityNid is the id later read back through getLbsNavigateDataId.
     */
    private static String city(String name, String cityNid) {
        return "{\"name\":\"" + name + "\",\"city_name\":\"" + name + "\",\"city_nid\":\"" + cityNid
                + "\",\"navigateId\":\"701\",\"category\":\"1\"}";
    }
}
