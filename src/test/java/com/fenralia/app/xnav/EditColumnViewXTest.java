/*
 * Builds the channel editor twice over the same catalog in one Activity. The first instance saves
 * its starting channels, has two of them swapped and one added from the "Local" category, and is
 * closed. The second instance must then load the edited list. open() fixes the setup order both
 * instances use: content view, catalog id, initData, then setAdapters.
 */
package com.fenralia.app.xnav;

import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.xnav.room.NavChannel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Channel editing: the user reorders channels and adds one from a category; the next start shows the edited list. */
@RunWith(RobolectricTestRunner.class)
public class EditColumnViewXTest {

    @Test
    public void editedChannelsPersistToNextStart() throws Exception {
        // the channel categories as the splash stores them from the server
        MMKV.defaultMMKV().encode("CHANNEL_LIST", "[{\"id\":1,\"name\":\"Local\"}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CatalogItem> catalog = Arrays.asList(item("11", "News", 1), item("12", "Sport", 2), item("13", "City", 3));

        EditColumnViewX edit = open(activity, catalog);
        // Item 13 has type 3 and so is not among the starting user channels, which are [11, 12].
        assertEquals(Arrays.asList("11", "12"), ids(edit.getUserChannelList()));
        NavToolKt.saveChannel(edit);
        final List<List<CatalogItem>> changed = new ArrayList<>();
        edit.setOnChangeListener(changed::add);
        // the tab bar's edit button opens the panel with the channels shown now
        edit.setVisibility(android.view.View.VISIBLE);
        edit.setCurrShowData(edit.getShowData());

        // Tracing the edit: the swap gives [12, 11], and tapping row 0 of the Local grid appends
        // 13, giving [12, 11, 13]. These are the three channels the listener reports and the order
        // the next instance loads.
        edit.userAdapter.exchange(0, 1);
        ChannelView local = edit.mChannelViewMap.get("Local");
        tapRow(local.getGridView(), 0);
        NavToolKt.closeProcess(edit);
        // Polls until closeProcess has reported the edited list through the change listener.
        waitFor(() -> !changed.isEmpty());
        assertEquals(3, changed.get(0).size());

        EditColumnViewX next = open(activity, catalog);
        assertEquals(Arrays.asList("12", "11", "13"), ids(next.getUserChannelList()));
    }

    private static EditColumnViewX open(Activity activity, List<CatalogItem> catalog) {
        EditColumnViewX view = new EditColumnViewX(activity);
        activity.setContentView(view);
        view.setCataLogId("900");
        NavToolKt.initData(view, catalog);
        NavToolKt.setAdapters(view);
        return view;
    }

    private static CatalogItem item(String id, String name, int type) {
        CatalogItem item = new CatalogItem();
        item.setCatid(id);
        item.setCatname(name);
        item.setSnavigate_type(type);
        // Only type-3 items carry the tag "Local", the same name as the category stored under
        // CHANNEL_LIST and the key read from mChannelViewMap. That makes 13 the channel offered in
        // that grid.
        item.setTag_name(type == 3 ? "Local" : "");
        return item;
    }

    private static List<String> ids(List<NavChannel> channels) {
        List<String> ids = new ArrayList<>();
        for (NavChannel c : channels) ids.add(c.getId());
        return ids;
    }
}
