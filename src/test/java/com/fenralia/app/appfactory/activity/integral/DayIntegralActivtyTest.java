package com.fenralia.app.appfactory.activity.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.activity.UserCeneterHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in button on the user centre's points row opens the day's sign-in, whose button records it. */
@RunWith(RobolectricTestRunner.class)
public class DayIntegralActivtyTest extends UserServerTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void signInFromThePointsRowIsRecorded() throws Exception {
        signIn();
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        RecyclerView links = centre.findViewById(R.id.new_user_center_recycler);
        waitFor(() -> links.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) links.getAdapter();
        RecyclerView.ViewHolder group = adapter.createViewHolder(new FrameLayout(centre), 0);
        adapter.bindViewHolder(group, 0);
        group.itemView.findViewById(R.id.new_user_center_recycler_item_image_right_icon).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(DayIntegralActivty.class.getName(), next.getComponent().getClassName());

        DayIntegralActivty day = Robolectric.buildActivity(DayIntegralActivty.class, next).setup().get();
        assertEquals("我的积分", ((TextView) day.findViewById(R.id.mTitlebar_name)).getText().toString());
        day.findViewById(R.id.inyergal_submitbtn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(day.getString(R.string.qiandao_chenggong), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        assertEquals("1", form(posted("/api/integral/sign")).queryParameter("action"));
    }
}
