/*
 * Signs in, builds MyRedEnvelopeActivity and waits until the received-money text reads 12.50 and
 * the received list holds two items, then asserts both.
 */
package com.fenralia.app.appfactory.activity.redenvelope;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My red envelopes: the bonus balance and the envelopes received. */
@RunWith(RobolectricTestRunner.class)
public class MyRedEnvelopeActivityTest extends UserServerTestBase {

    @Test
    public void showsBalanceAndReceivedEnvelopes() throws Exception {
        signIn();
        MyRedEnvelopeActivity screen = Robolectric.buildActivity(MyRedEnvelopeActivity.class).setup().get();
        TextView money = screen.findViewById(R.id.tv_receive_money);
        RecyclerView received = screen.findViewById(R.id.mRecyclerView);
        // getAdapter() is checked for null first because the adapter may be set only when the data
        // arrives; without that check, the count call would throw while polling.
        waitFor(() -> "12.50".equals(money.getText().toString()) && received.getAdapter() != null && received.getAdapter().getItemCount() == 2);
        assertEquals("12.50", money.getText().toString());
        assertEquals(2, received.getAdapter().getItemCount());
    }
}
