/*
 * Binds the second extra live layout: the channel logo, the channel name with its pay label, and
 * the now-playing programme read from the item's raw JSON under nowPlayBill. The programme's start
 * and end times are parsed and shown as HH:mm. A disabled SeekBar shows the minutes elapsed
 * against the programme's total minutes. With no bill or an empty programme name, the bar resets
 * to 0 and both time labels to 00:00.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LiveNewsExtraStyle2LayoutHolder extends BaseExtraStyleViewHolder {
    public CornerBlurView channelLogo;
    public TextView channelName;
    public TextView channelProgram;
    public TextView tvProgress;
    public TextView tvaAllTime;
    public SeekBar seekBar;

    public LiveNewsExtraStyle2LayoutHolder(View itemLayout) {
        super(itemLayout);
        channelLogo = itemLayout.findViewById(R.id.channelLogo);
        channelName = itemLayout.findViewById(R.id.channelName);
        channelProgram = itemLayout.findViewById(R.id.channelProgram);
        tvProgress = itemLayout.findViewById(R.id.tv_progress);
        tvaAllTime = itemLayout.findViewById(R.id.tv_sumtime);
        seekBar = itemLayout.findViewById(R.id.sb_live);
    }

    @SuppressLint("SetTextI18n")
    public void setExtraLiveStyleItemData(ArticleItem item) {
        channelLogo.load(item.getLogo(),true);
        PayTipsUtilsKt.payTips(channelName, itemView.getResources().getText(R.string.pay_a_pei),item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // The bar only displays progress, so touches are disabled and its padding is cleared.
        seekBar.setEnabled(false);
        seekBar.setPadding(0, 0, 0, 0);

        JSONObject nowPlayBill = item.orginDataObject.optJSONObject("nowPlayBill");
        if (nowPlayBill != null) {
            String starttime = nowPlayBill.optString("starttime");
            String endtime = nowPlayBill.optString("endtime");
            String name = nowPlayBill.optString("name");
            // Both formatters are built on each bind and use the device's default time zone, so
            // the bill's times are read as local times.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat ymdhms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            channelProgram.setText(name);
            if (TextUtils.isEmpty(name)) {
                seekBar.setProgress(0);
                tvaAllTime.setText("00:00");
                tvProgress.setText("00:00");
            } else {
                try {
                    Date parse1 = ymdhms.parse(starttime);
                    Date parse2 = ymdhms.parse(endtime);
                    long startTime = parse1.getTime();
                    long endTime = parse2.getTime();
                    long currentTimeMillis = System.currentTimeMillis();

                    // Progress is counted in whole minutes. For a show from 10:00:00 to 11:30:00
                    // seen at 10:45:30, max becomes 90 and progress 45, and integer division drops
                    // the partial minute. Before the start the bar is 0; at or after the end it is
                    // set to 100.
                    if (currentTimeMillis >= endTime) {
                        seekBar.setProgress(100);
                    } else if (currentTimeMillis < startTime) {
                        seekBar.setProgress(0);
                    } else {
                        long buf = endTime - startTime;
                        seekBar.setMax((int) ((buf / 1000) / 60));
                        long b = currentTimeMillis - startTime;
                        seekBar.setProgress((int) ((b / 1000) / 60));
                    }
                    // The end time goes to tvaAllTime and the start time to tvProgress, for
                    // example 11:30 and 10:00.
                    tvaAllTime.setText(dateFormat.format(parse2));
                    tvProgress.setText(dateFormat.format(parse1));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            seekBar.setProgress(0);
            tvaAllTime.setText("00:00");
            tvProgress.setText("00:00");
        }
    }
}
