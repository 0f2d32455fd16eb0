/*
 * Checks the channel store built over SQLHelper with the Robolectric application. setData seeds
 * one user's lists from catalog items, and getUserChannel and getOtherChannel read them back by
 * user id. The delete, save and update calls change what is read back. item() builds a CatalogItem
 * from an id, name and navigate type; ids() reduces channels to their integer ids for comparison.
 */
package com.fenralia.app.editcolumn;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.assembly.views.ChannelItem;
import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored channel lists: type 3 channels start outside the user's tabs, others inside; a saved edit is what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManageTest {

    @Test
    public void defaultsSplitByTypeAndSavedEditComesBack() throws Exception {
        ChannelManage manage = ChannelManage.getManage(new SQLHelper(RuntimeEnvironment.getApplication()));
        // Each test keys its rows by its own user id, 900 here and 901 below.
        manage.setData(Arrays.asList(item("11", "News", 1), item("13", "City", 3), item("12", "Sport", 2)), "900");

        // The type 1 and type 2 items, ids 11 and 12, land in the user list in input order. The
        // type 3 item, id 13, lands in the other list.
        assertEquals(Arrays.asList(11, 12), ids(manage.getUserChannel("900")));
        assertEquals(Arrays.asList(13), ids(manage.getOtherChannel("900")));
        // getSaveOldID keeps all three ids in the original input order, 11, 13, 12, across the
        // split.
        assertEquals(Arrays.asList(11, 13, 12), manage.getSaveOldID("900"));

        // the user moves City in, ahead of Sport
        List<ChannelItem> user = manage.getUserChannel("900");
        // Inserting at index 1 puts City between News and Sport, giving 11, 13, 12.
        user.add(1, manage.getOtherChannel("900").get(0));
        // Both lists are cleared and then written again from the edited lists.
        manage.deleteAllChannel("900");
        manage.saveUserChannel(user, "900");
        // The other list is saved empty because City, its only channel, moved into the user list.
        manage.saveOtherChannel(new ArrayList<>(), "900");

        assertEquals(Arrays.asList(11, 13, 12), ids(manage.getUserChannel("900")));
        assertEquals(0, manage.getOtherChannel("900").size());
    }

    @Test
    public void renamedChannelComesBackUnderItsNewName() throws Exception {
        ChannelManage manage = ChannelManage.getManage(new SQLHelper(RuntimeEnvironment.getApplication()));
        manage.setData(Arrays.asList(item("11", "News", 1), item("12", "Sport", 2)), "901");

        // Index 1 is Sport, the second type 1 or type 2 item seeded.
        ChannelItem sport = manage.getUserChannel("901").get(1);
        sport.setName("Football");
        // updateUserChannel writes the edited name of that one stored channel back.
        manage.updateUserChannel(sport);

        assertEquals("Football", manage.getUserChannel("901").get(1).getName());
    }

    private static CatalogItem item(String id, String name, int type) {
        CatalogItem item = new CatalogItem();
        item.setCatid(id);
        item.setCatname(name);
        item.setSnavigate_type(type);
        return item;
    }

    private static List<Integer> ids(List<ChannelItem> channels) {
        List<Integer> ids = new ArrayList<>();
        for (ChannelItem c : channels) ids.add(c.getId());
        return ids;
    }
}
