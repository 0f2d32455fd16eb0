/*
 * Binds a row showing an activity's title, list picture, date text and state badge. The state
 * comes from comparing the current time with the start and end times in the item's raw JSON,
 * giving one of three cases: before start, after end, or running. Each case sets its own label,
 * colors and background, and the date text shows the start date, the end date or both.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ActivityStyle1ViewHolder extends BaseStyleViewHolder {
    public TextView itemLable;
    public TextView itemTime;
    public TextView itemState;
    public CornerBlurView itemIcon;

    /**
     * One formatter per holder, using the device's default locale and time zone, so the shown
     * dates depend on the device's region.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public ActivityStyle1ViewHolder(View itemView) {
        super(itemView);
        itemLable = (TextView) Utility.findViewById(itemView, R.id.itemLable);
        itemTime = (TextView) Utility.findViewById(itemView, R.id.itemtime);
        itemState = (TextView) Utility.findViewById(itemView, R.id.tv_state);
        itemIcon = (CornerBlurView) Utility.findViewById(itemView, R.id.itemIcon);
    }

    public void setData(ArticleItem item) {
        try {
            JSONObject jsonObject = item.orginDataObject;
            // The JSON holds seconds, which are scaled to milliseconds here. optLong gives 0 for a
            // missing key, so with both keys missing the end time is the epoch and the row takes
            // the ended branch.
            long startTime = jsonObject.optLong("startTime") * 1000;
            long endTime = jsonObject.optLong("endTime") * 1000;
            long timeMillis = System.currentTimeMillis();
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            String startTimeStr = mDateFormat.format(startDate);
            String endTimeStr = mDateFormat.format(endDate);
            // A current time exactly equal to the start or the end falls into the running branch.
            if (timeMillis < startTime) {
                itemState.setText("未开始");
                itemState.setTextColor(Color.parseColor("#FFDBC9A7"));
                itemState.setBackgroundResource(R.drawable.bg_activity_small_state1);
                itemTime.setText("开始时间" + " " + startTimeStr);
            } else if (timeMillis > endTime) {
                itemState.setText("已结束");
                itemState.setTextColor(Color.parseColor("#FF333333"));
                itemState.setBackgroundResource(R.drawable.bg_activity_small_state2);
                itemTime.setText("结束时间" + " " + endTimeStr);
            } else {
                itemState.setText("进行中");
                itemState.setTextColor(Color.parseColor("#FFFFFFFF"));
                itemState.setBackgroundResource(R.drawable.bg_activity_small_state3);
                itemTime.setText(startTimeStr + " " + "—" + " " + endTimeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the title and picture still update when reading the times
        // fails, for example on a null orginDataObject. In that case the badge and date keep what
        // the recycled row last showed.
        PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei), item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        itemIcon.load(item.getListPic(), true);

    }
}
