package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** City choice: picking another city stores it for the column and hands the column back set to that city. */
@RunWith(RobolectricTestRunner.class)
public class LBSCityListChooseActivityTest {

    @Test
    public void pickedCityIsStoredAndReturned() {
        ArrayList<LBSItem> cities = new ArrayList<>();
        cities.add(city("Whole province", "0"));
        cities.add(city("Northport", "11"));
        cities.add(city("Eastvale", "12"));
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("300");
        catalog.setLbsItem(cities.get(0));
        catalog.setLbsItemList(cities);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBSCityListChooseActivity.class).putExtra("data", catalog);
        LBSCityListChooseActivity activity = Robolectric.buildActivity(LBSCityListChooseActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.lbsCityList);
        int row = list.getHeaderViewsCount() + 2;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CatalogItem returned = shadowOf(activity).getResultIntent().getParcelableExtra("catalog");
        assertEquals("Eastvale", returned.getCatname());
        assertEquals("12", returned.getLbsNavigateDataId());
        assertEquals("Eastvale", LBSUtils.getChoosedLBSItemData(activity, "300").getName());
    }

    private static LBSItem city(String name, String cityNid) {
        LBSItem item = new LBSItem();
        item.setName(name);
        item.setCity_name(name);
        item.setCity_nid(cityNid);
        item.setNavigateId("300");
        item.setCategory("1");
        return item;
    }
}
