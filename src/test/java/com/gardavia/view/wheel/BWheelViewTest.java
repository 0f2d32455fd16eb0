package com.gardavia.view.wheel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.newsmodule.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish-time wheel opens on the given time and hands back that day's midnight plus hour and minute. */
@RunWith(RobolectricTestRunner.class)
public class BWheelViewTest {

    @Test
    public void submitReturnsTheChosenDayHourAndMinute() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long nineThirty = today.getTimeInMillis() + (9 * 60 + 30) * 60_000L;

        BWheelView wheel = new BWheelView();
        long[] chosen = {0};
        wheel.setListener(timeStamp -> chosen[0] = timeStamp);
        Bundle args = new Bundle();
        args.putString("TITLE", "Publish time");
        args.putLong("TIME_STAMP", nineThirty + 42_000L);
        wheel.setArguments(args);
        wheel.show(activity.getSupportFragmentManager(), "");
        shadowOf(getMainLooper()).idle();

        wheel.getView().findViewById(R.id.submit).performClick();
        assertEquals(nineThirty, chosen[0]);
    }
}
