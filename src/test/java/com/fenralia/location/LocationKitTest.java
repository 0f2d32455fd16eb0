/*
 * Robolectric tests follow a location fix from the permission check through to the app's stored
 * address and the city choice screen. setUp clears LocationKit's cache and the global location
 * before each test, so a fix left by one test cannot satisfy another. The first two tests grant
 * the location permissions. One asks PermissionUtil for a fix and the other lets the city choice
 * activity look one up itself in auto mode; both then read the current-city title. The third runs
 * a LocationKit request without permissions, then starts LocationService and collects the
 * BDLocation it posts on the default EventBus through a Fixes subscriber.
 */
package com.fenralia.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.LBSCityListChooseActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.LBSItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location: the position the Baidu SDK gives reaches the app, and the city choice shows its city. */
@RunWith(RobolectricTestRunner.class)
public class LocationKitTest {

    /**
     * The Robolectric application, fetched afresh in setUp; permissions are granted on its shadow
     * and intents are built from it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both are cleared so that getAddress and getCache hold only what this test's own fix
        // writes; a leftover city would let the asserts pass without any lookup.
        LocationKit.INSTANCE.setCache(null);
        AppFactoryGlobalConfig.location = null;
    }

    @Test
    public void cityChoiceShowsTheCityOfTheFix() {
        // The permissions are granted on the application's shadow before the request; the third
        // test shows that without them a one-shot LocationKit request fails at once.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS);
        List<BDLocation> fixes = new ArrayList<>();
        // The callback only records fixes and onFail is left empty, so a failed lookup shows up as
        // an empty list at the size assert.
        PermissionUtil.INSTANCE.getLocation(app, new ILocation() {
            public void onLocation(BDLocation location) {
                fixes.add(location);
            }

            public void onFail() {
            }
        });
        // Running the main looper's queued tasks delivers the fix; before this the list is still
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        // The delivered fix also fills AppFactoryGlobalConfig's address, read back here through
        // getAddress.
        assertEquals("成都市", AppFactoryGlobalConfig.getAddress().city);
        assertEquals("四川省", AppFactoryGlobalConfig.getAddress().province);

        // The flag is stored off before the screen opens; the second test covers the same screen
        // with it on.
        MMKV.defaultMMKV().putBoolean("LBS_LOCATION_IS_AUTOMODE", false);
        // Three cities are passed; openCityChoice marks the first, the expected one, as chosen,
        // and the other two are only list entries.
        LBSCityListChooseActivity activity = openCityChoice("全部", "成都市", "绵阳市");

        // The title is searched for only inside the currentLocationCityTitle view, so a
        // locationItemTitle elsewhere in the layout cannot be matched.
        TextView title = activity.findViewById(com.ralrevo.app.R.id.currentLocationCityTitle).findViewById(com.ralrevo.app.R.id.locationItemTitle);
        assertEquals("成都市", title.getText().toString());
    }

    /** In auto mode, with the permission already granted, opening the city choice looks the position up and shows its city. */
    @Test
    public void autoModeCityChoiceLooksUpTheFixWhenPermissionIsGranted() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS);
        MMKV.defaultMMKV().putBoolean("LBS_LOCATION_IS_AUTOMODE", true);
        try {
            LBSCityListChooseActivity activity = openCityChoice("全部", "成都市");
            // Idling after setup lets the lookup the screen starts finish and update the title.
            shadowOf(Looper.getMainLooper()).idle();

            TextView title = activity.findViewById(com.ralrevo.app.R.id.currentLocationCityTitle).findViewById(com.ralrevo.app.R.id.locationItemTitle);
            assertEquals("成都市", title.getText().toString());
        } finally {
            // Removing the key in finally keeps auto mode from staying on for later tests, even
            // when an assertion fails.
            MMKV.defaultMMKV().removeValueForKey("LBS_LOCATION_IS_AUTOMODE");
        }
    }

    @Test
    public void serviceReportsFixesAndOneShotRequestsNeedThePermission() {
        List<String> failures = new ArrayList<>();
        // No permission is granted in this test, and the assert follows without idling the looper,
        // so the request must fail at once with exactly one message; a success would add "success"
        // and break the list comparison.
        LocationKit.INSTANCE.getLocation(app, new LocationKit.LocationListener() {
            public void onLocationSuccess(BDLocation location) {
                failures.add("success");
            }

            public void onLocationFail(String failMessage) {
                failures.add(failMessage);
            }
        }, false, 60000L);
        assertEquals(Arrays.asList("没有开启定位权限"), failures);

        // The list is taken before registering so it can still be read after the subscriber is
        // unregistered.
        Fixes subscriber = new Fixes();
        List<BDLocation> posted = subscriber.fixes;
        EventBus.getDefault().register(subscriber);
        try {
            // The intent sets the switch extra to true; create and startCommand run the service's
            // lifecycle directly, and its posted fix arrives only once the looper idles.
            Robolectric.buildService(LocationService.class,
                    new Intent(app, LocationService.class).putExtra(LocationService.LOCATION_SWITCH_KEY, true))
                    .create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus for later tests.
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, posted.size());
        // The latitude must lie within 0.01 of 30.67.
        assertEquals(30.67, posted.get(0).getLatitude(), 0.01);
        // LocationKit's cache is filled too; its second element carries the city.
        assertEquals("成都市", LocationKit.INSTANCE.getCache().getSecond().getCity());
    }

    public static class Fixes {
        final List<BDLocation> fixes = new ArrayList<>();

        @Subscribe
        public void onLocation(BDLocation location) {
            fixes.add(location);
        }
    }

    /** Opens the city choice of column 9 with these cities, the first of them chosen. */
    private LBSCityListChooseActivity openCityChoice(String... names) {
        // Id 9 is set on the catalog and as each city's navigate id, tying the cities to this
        // column.
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("9");
        ArrayList<LBSItem> cities = new ArrayList<>();
        for (String name : names) {
            LBSItem city = new LBSItem();
            city.setNavigateId("9");
            city.setCity_name(name);
            // Each city's nid is its index at the moment it is added, so three names get ids 0, 1
            // and 2.
            city.setCity_nid(String.valueOf(cities.size()));
            cities.add(city);
        }
        // The first name becomes the chosen city; an empty names array would throw at get(0).
        catalog.setLbsItem(cities.get(0));
        catalog.setLbsItemList(cities);
        // The catalog goes in under the data extra, and setup runs create, start and resume before
        // the activity is returned.
        Intent intent = new Intent(app, LBSCityListChooseActivity.class).putExtra("data", catalog);
        return Robolectric.buildActivity(LBSCityListChooseActivity.class, intent).setup().get();
    }
}
