package com.talberio.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenralia.writelibrary.WriterSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The writer's statistics show the account totals the server counts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void showsAccountTotals() {
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TextView published = WriterSession.await(() -> {
            TextView t = screen.findViewById(R.id.publishNumber);
            return t != null && t.getText().toString().startsWith("17") ? t : null;
        });
        assertEquals("17\n发稿量", published.getText().toString());
        assertEquals("930\n人气值", ((TextView) screen.findViewById(R.id.readNumber)).getText().toString());
        assertEquals("64\n粉丝数", ((TextView) screen.findViewById(R.id.fansNumber)).getText().toString());
    }
}
