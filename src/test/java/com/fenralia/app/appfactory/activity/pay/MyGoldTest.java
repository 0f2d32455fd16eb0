/*
 * Signs in, builds MyGold and polls until both its balance text and its bill adapter are filled,
 * then binds the two bill rows by hand to read their amount and summary. The first row is expected
 * as income "+10" labelled Recharge, the second as spending "-3".
 */
package com.fenralia.app.appfactory.activity.pay;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My gold: the balance and the bill, income shown with "+" and spending with "-". */
@RunWith(RobolectricTestRunner.class)
public class MyGoldTest extends UserServerTestBase {

    @Test
    public void showsBalanceAndBill() throws Exception {
        signIn();
        MyGold screen = Robolectric.buildActivity(MyGold.class).setup().get();
        // Both conditions are awaited together because the balance and the bill may arrive
        // separately; waiting on one alone could read the other before it is set.
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 2 && "88".equals(screen.myGold.getText().toString()));
        assertEquals("88", screen.myGold.getText().toString());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        // Rows are bound directly rather than read from the laid-out list, so the check does not
        // depend on the RecyclerView laying out its children in the test window.
        RecyclerView.ViewHolder income = bind(screen.recyclerView, 0);
        assertEquals("+10", ((TextView) income.itemView.findViewById(R.id.money)).getText().toString());
        assertEquals("Recharge", ((TextView) income.itemView.findViewById(R.id.paySummary)).getText().toString());
        assertEquals("-3", ((TextView) bind(screen.recyclerView, 1).itemView.findViewById(R.id.money)).getText().toString());
    }

    /**
     * Creates a holder for the item's own view type with a new FrameLayout as parent, then binds
     * that position into it; the FrameLayout only supplies context and layout params and is not
     * added to the list. The unchecked cast lets createViewHolder and bindViewHolder take the
     * adapter's holder type.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
