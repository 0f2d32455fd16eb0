package com.fenralia.app.appfactory.activity.albumsh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.interactsdk.model.AmbushDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interactive ad: tapping its picture joins the activity (its page opens) and the ad closes. */
@RunWith(RobolectricTestRunner.class)
public class InteractActivityTest {

    @Test
    public void tapOpensTheActivityPageAndCloses() {
        AmbushDetail detail = new AmbushDetail();
        detail.setAct_name("Lucky draw");
        detail.setAct_url("http://127.0.0.1:8080/act/draw.html");
        detail.setImg_url("http://127.0.0.1:8080/act/draw.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractActivity.class).putExtra("data", detail);
        InteractActivity activity = Robolectric.buildActivity(InteractActivity.class, intent).setup().get();

        activity.findViewById(R.id.interact_thumb).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.toUri(0), opened.toUri(0).contains("draw.html"));
        assertTrue(activity.isFinishing());
    }
}
