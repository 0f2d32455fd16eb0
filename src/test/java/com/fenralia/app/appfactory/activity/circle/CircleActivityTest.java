package com.fenralia.app.appfactory.activity.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Circle screen: opens under the title it is given (no circle provider is registered, so its content stays empty). */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    @Test
    public void opensUnderItsTitle() {
        // No server is started, so the title can only come from this extra. It is checked without
        // waiting, right after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("title", "圈子");
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
        assertEquals("圈子", ((TextView) circle.findViewById(R.id.mTitlebar_name)).getText().toString());
    }
}
