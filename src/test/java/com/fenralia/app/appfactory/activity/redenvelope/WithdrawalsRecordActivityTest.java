package com.fenralia.app.appfactory.activity.redenvelope;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cash-out record: the user's withdrawals from the server. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsRecordActivityTest extends UserServerTestBase {

    @Test
    public void listsWithdrawals() throws Exception {
        signIn();
        WithdrawalsRecordActivity screen = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The list may have no adapter until the server answers, so it is null-checked. The served
        // record holds one withdrawal.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
