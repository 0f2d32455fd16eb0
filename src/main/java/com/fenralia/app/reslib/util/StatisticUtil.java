/*
 * Buffers click statistics in a static list and sends them as explicit broadcasts to
 * AppGlobalBroadcast; start and first-open events are sent the same way. Every intent carries the
 * action "AppGlobalBroadcast", the package name and code 2. The type extra is 3 for click batches,
 * 1 for start and 2 for first open. addClickBuffer loads the batch size once and appends an item,
 * then asks callClickStatistic to flush. That method sends only when the buffer has reached the
 * batch size or a flush is forced.
 */
package com.fenralia.app.reslib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.broadcast.AppGlobalBroadcast;
import com.fenralia.app.reslib.model.StatisticItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StatisticUtil {

    /**
     * Shared by all callers. It is filled only by addClickBuffer and emptied after each click
     * broadcast.
     */
    static ArrayList<StatisticItem> clickedBuffer = new ArrayList<StatisticItem>();
    static int statistic_submitmax = 0;

    public static void addClickBuffer(Context context, StatisticItem item) {

        // The limit is loaded on the first call, while it is still 0. An empty or "0" resource
        // becomes 10, and a negative number also falls back to 10. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        if (statistic_submitmax <= 0) {

            String statistic_submitmax_str = context.getResources().getString(R.string.statistic_submitmax);

            //设置默认值
            if (TextUtils.isEmpty(statistic_submitmax_str) || "0".equals(statistic_submitmax_str)) {
                statistic_submitmax_str = "10";
            }

            statistic_submitmax = Integer.valueOf("" + statistic_submitmax_str);
            if (statistic_submitmax <= 0) {
                statistic_submitmax = 10;
            }
        }

        // A null item is ignored and triggers no flush check.
        if (item != null) {
            clickedBuffer.add(item);
            //达到上限就先提交一次
            callClickStatistic(context, false);
        }
    }

    /**
     * 从内存中取当前点击的数据
     *
     * @param context
     */
    public static void callClickStatistic(Context context, boolean isTimetoStatistic) {

        // Proceeds when the buffer is full or isTimetoStatistic forces a flush. Example: with a
        // limit of 10, the tenth added item sends all ten; with true, even three buffered items
        // are sent.
        if (clickedBuffer.size() >= statistic_submitmax || isTimetoStatistic) {
        } else {
            return;
        }

        if (clickedBuffer.size() == 0) {
            return; // 没有内容
        }

        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.setComponent(new ComponentName(context, AppGlobalBroadcast.class));
        intent.putExtra("pkg", context.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("type", 3);

        // Collections.copy needs a destination at least as long as the source, hence the list
        // pre-filled with nulls. The copy keeps the list that is sent apart from the buffer
        // cleared below.
        ArrayList<StatisticItem> clickedBufferTmp = new ArrayList<>(Arrays.asList(new StatisticItem[clickedBuffer.size()]));
        Collections.copy(clickedBufferTmp, clickedBuffer);
        intent.putParcelableArrayListExtra("data", clickedBufferTmp);
        context.sendBroadcast(intent);

        clickedBuffer.clear();
    }

    public static void callStartStatistic(Context context) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.setComponent(new ComponentName(context, AppGlobalBroadcast.class));
        intent.putExtra("pkg", context.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("type", 1);
        context.sendBroadcast(intent);
    }

    /**
     * 首次打开统计
     *
     * @param context
     */
    public static void callFirstOpenStatistic(Context context) {

        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.setComponent(new ComponentName(context, AppGlobalBroadcast.class));
        intent.putExtra("pkg", context.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("type", 2);
        context.sendBroadcast(intent);
    }
}
