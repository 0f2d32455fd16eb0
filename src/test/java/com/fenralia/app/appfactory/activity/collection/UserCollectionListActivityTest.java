/*
 * Signs in, opens the collection list, then taps clear and confirms the dialog, polling the
 * adapter count before each assertion because the list fills and empties asynchronously.
 */
package com.fenralia.app.appfactory.activity.collection;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My collections lists what the server holds for the user; clearing them all empties the list. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionListActivityTest extends UserServerTestBase {

    @Test
    public void listsCollectionsAndClearsThem() throws Exception {
        signIn();
        UserCollectionListActivity screen = Robolectric.buildActivity(UserCollectionListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.mCatalogContentItemListView);
        // The count is polled until it reaches the two entries expected from the server; reading
        // it straight after setup could still see an empty adapter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // getView(0, null, list) inflates a fresh row for the first item, so the title can be read
        // without a layout pass.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("Bridge opens on Monday", title.getText().toString());

        tap(screen.findViewById(R.id.tv_click_clear));
        // getLatestDialog() is the confirmation the clear button just opened; its positive button
        // confirms the clear.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
    }
}
