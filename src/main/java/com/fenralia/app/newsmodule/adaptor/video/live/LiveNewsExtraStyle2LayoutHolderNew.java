/*
 * Binds the second extra live layout with a hit count: the rounded channel logo, the channel name
 * with its pay label, the formatted hit count, and the programme from nowPlayBill in the item's
 * raw JSON. The start and end times are parsed from full date-time strings and shown as HH:mm. A
 * disabled SeekBar shows the minutes played against the programme's total minutes. A missing bill
 * or an empty name resets the bar to 0 and both labels to 00:00.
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
import com.utils.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LiveNewsExtraStyle2LayoutHolderNew extends BaseExtraStyleViewHolder {
    public CornerBlurView channelLogo;
    public TextView channelName;
    public TextView channelProgram;
    public TextView tv_count;
    public TextView tvProgress;
    public TextView tvaAllTime;
    public SeekBar seekBar;

    public LiveNewsExtraStyle2LayoutHolderNew(View itemLayout) {
        super(itemLayout);
        channelLogo = itemLayout.findViewById(R.id.channelLogo);
        channelName = itemLayout.findViewById(R.id.channelName);
        channelProgram = itemLayout.findViewById(R.id.channelProgram);
        tv_count = itemLayout.findViewById(R.id.tv_count);
        tvProgress = itemLayout.findViewById(R.id.tv_progress);
        tvaAllTime = itemLayout.findViewById(R.id.tv_sumtime);
        seekBar = itemLayout.findViewById(R.id.sb_live);
    }

    @SuppressLint("SetTextI18n")
    public void setExtraLiveStyleItemData(ArticleItem item) {
        // The logo is loaded with a 10 dp value converted to pixels for the current display.
        channelLogo.load(item.getLogo(), DisplayUtil.dip2px(itemView.getContext(), 10));
        PayTipsUtilsKt.payTips(channelName, itemView.getResources().getText(R.string.pay_a_pei),item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        tv_count.setText(item.getHitCount_format());
        // The SeekBar is display-only, so it is disabled and its padding removed.
        seekBar.setEnabled(false);
        seekBar.setPadding(0, 0, 0, 0);

        JSONObject nowPlayBill = item.orginDataObject.optJSONObject("nowPlayBill");
        if (nowPlayBill != null) {
            String starttime = nowPlayBill.optString("starttime");
            String endtime = nowPlayBill.optString("endtime");
            String name = nowPlayBill.optString("name");
            // Created fresh on each bind with the default locale and time zone, so the server
            // times are taken as local wall-clock times.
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

                    // Three cases decide the bar. Now at or past the end sets progress to 100, and
                    // now before the start sets 0. In between, max and progress become whole
                    // minutes: a 09:00:00 to 10:00:00 show at 09:20:59 gives max 60 and progress
                    // 20.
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
                    // The HH:mm labels show the end in tvaAllTime and the start in tvProgress.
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
