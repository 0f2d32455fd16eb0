/*
 * Signs in through UserServerTestBase, opens MsgActivity and checks its list against the served
 * notices. The list has two rows: the first row's title is drawn in 0xFF333333 and the second
 * row's in 0xFF999999.
 */
package com.fenralia.app.msg;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.ralrevo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My messages lists the user's notices, unread ones dark and read ones grey. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest extends UserServerTestBase {

    @Test
    public void listsNoticesWithReadState() throws Exception {
        signIn();
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows arrive only after the request answers, so the test waits for the count before
        // asserting it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder unread = bind(list, 0);
        assertEquals("Your tip-off was published", ((TextView) unread.itemView.findViewById(R.id.title)).getText().toString());
        // Colours are ARGB ints with a fully opaque alpha byte.
        assertEquals(0xFF333333, ((TextView) unread.itemView.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) bind(list, 1).itemView.findViewById(R.id.title)).getCurrentTextColor());
    }

    /**
     * Creates and binds a holder straight through the adapter instead of reading it from the
     * laid-out list, so any position can be checked whether or not it is on screen. The cast is
     * unchecked because getAdapter returns a wildcard type, and the FrameLayout only serves as the
     * parent for inflation.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
