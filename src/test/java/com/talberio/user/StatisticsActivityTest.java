/*
 * Opens the writer's statistics screen against a new WriterSession and checks what it shows once
 * the server's numbers arrive. Those numbers are the totals, the chart's hour labels, the piece
 * list on the second tab with a row that opens ArticleStatisticsActivity, and the start and end
 * date rows. The date tests cancel a row's picker to read the date it opens on, pick a date in the
 * other row through its positive button, and check the first row's picker still opens on the same
 * date.
 */
package com.talberio.user;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The writer's statistics show the account totals and the hourly chart the server counts, and list the pieces. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    /**
     * A new session per test, created in setUp and closed in tearDown.
     */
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
        // Returns the publish count view once its text starts with "17"; until then the lambda
        // gives null and await keeps polling.
        TextView published = WriterSession.await(() -> {
            TextView t = screen.findViewById(R.id.publishNumber);
            return t != null && t.getText().toString().startsWith("17") ? t : null;
        });
        // Each total reads as the number, a line break, then its label.
        assertEquals("17\n发稿量", published.getText().toString());
        assertEquals("930\n人气值", ((TextView) screen.findViewById(R.id.readNumber)).getText().toString());
        assertEquals("64\n粉丝数", ((TextView) screen.findViewById(R.id.fansNumber)).getText().toString());
        XAxis hours = ((LineChart) screen.findViewById(R.id.lineChart)).getXAxis();
        // The chart's x formatter must turn the value 1 into the label "12-12 11".
        assertEquals("12-12 11", hours.getValueFormatter().getFormattedValue(1f, hours));
    }

    @Test
    public void pieceRowOpensItsStatistics() {
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The pieces are listed on the second tab, so it is tapped before looking for the list.
        tap(tabs.getTabAt(1).view);
        RecyclerView list = WriterSession.await(() -> {
            RecyclerView r = screen.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 3 ? r : null;
        });
        // Taps the detail view in the first of the three rows; the Intent it starts carries that
        // piece's id and title as string extras.
        WriterSession.tapInRow(list, 0, R.id.detailView);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleStatisticsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("id"));
        assertEquals("Harbour fog", open.getStringExtra("title"));
    }

    @Test
    public void pickedStartDateIsShownAndLeavesTheEndDate() {
        StatisticsActivity screen = shownTotals();
        // Cancelling twice and comparing shows that a cancelled picker leaves the date unchanged.
        String end = cancelled(screen, R.id.endDateView);
        assertEquals(end, cancelled(screen, R.id.endDateView));
        // DatePicker months count from 0, so month 2 is March and the row must read "2024-03-05".
        pick(screen, R.id.startDateView, 2024, 2, 5);
        assertEquals("2024-03-05", ((TextView) screen.findViewById(R.id.startDateView)).getText().toString());
        // Picking the start date must not move the date the end row's picker opens on.
        assertEquals(end, cancelled(screen, R.id.endDateView));
    }

    @Test
    public void pickedEndDateIsShownAndLeavesTheStartDate() {
        StatisticsActivity screen = shownTotals();
        String start = cancelled(screen, R.id.startDateView);
        assertEquals(start, cancelled(screen, R.id.startDateView));
        pick(screen, R.id.endDateView, 2024, 2, 5);
        assertEquals("2024-03-05", ((TextView) screen.findViewById(R.id.endDateView)).getText().toString());
        assertEquals(start, cancelled(screen, R.id.startDateView));
    }

    /**
     * Waits for the totals so the dates are tested only after the screen has its server data.
     */
    private static StatisticsActivity shownTotals() {
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        WriterSession.await(() -> ((TextView) screen.findViewById(R.id.publishNumber)).getText().toString().startsWith("17"));
        return screen;
    }

    /** Taps the date row, picks the date in its picker and confirms. */
    private static void pick(StatisticsActivity screen, int row, int year, int month, int day) {
        tap(screen.findViewById(row));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker's date directly, without moving its wheels.
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the date row and cancels its picker; gives the date the picker opened on. */
    private static String cancelled(StatisticsActivity screen, int row) {
        tap(screen.findViewById(row));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker shown = picker.getDatePicker();
        // Adds 1 to the zero-based month and pads nothing, so this string only needs to be
        // compared with another from this helper, never with the row's text.
        String date = shown.getYear() + "-" + (shown.getMonth() + 1) + "-" + shown.getDayOfMonth();
        // The negative button dismisses the picker without applying its date.
        tap(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
        return date;
    }
}
