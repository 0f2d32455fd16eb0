/*
 * Drives the withdrawals record screen against a local test server. After sign-in the list fills
 * with one record. A load-more that fails while the server is down must be retried: once a fresh
 * server starts on the same port, the next pull asks for the same page again and shows its record.
 */
package com.fenralia.app.appfactory.activity.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;

import java.io.File;
import java.time.Duration;

import appserver.AppServer;
import appserver.Waits;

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
        // The adapter may be attached only after the response arrives, so it is checked for null
        // before its count. Exactly one row is what the user resources serve for the first page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        signIn();
        WithdrawalsRecordActivity screen = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // the network drops while the user pulls up for page 2
        server.shutdown();
        // The pull-up runs after shutdown, so its page 2 request finds nothing listening.
        pullUp(screen.findViewById(R.id.ptrLayout));
        settle();
        // Advancing the main looper clock by two seconds runs any delayed work the failed request
        // posted before the server comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // back on line, the next pull asks for page 2 again and shows its record
        server = new AppServer(new File("src/test/resources/server/user"));
        server.start(8080);
        pullUp(screen.findViewById(R.id.ptrLayout));
        View root = screen.getWindow().getDecorView();
        // The 8.00 text is searched across the whole window, so it matches wherever the new row is
        // drawn. It appears only after the retried page has been loaded and bound.
        waitFor(() -> Waits.find(root, "8.00") != null);
        assertNotNull(Waits.find(root, "8.00"));
    }
}
