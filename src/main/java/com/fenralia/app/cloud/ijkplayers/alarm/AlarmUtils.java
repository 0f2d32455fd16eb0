/*
 * Sets and cancels a one-shot wake-up alarm that broadcasts to a given receiver class at a time
 * stored in Setting. Both methods build the PendingIntent with request code 0, the same class and
 * the same action, so stop cancels what start set even though only start adds the extra.
 */
package com.fenralia.app.cloud.ijkplayers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.barrage.tool.Setting;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 定时服务
 *
 */
public class AlarmUtils {

    private static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private PendingIntent pi;

    /**
     * 开启闹钟
     */
    public static void startPollingService(Context context, Class<?> alam, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent(context, alam);
        intent.putExtra("msg", Setting.getAlarmName(context));
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // starting again with a new name updates the alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String date = Setting.getAlarmTime(context);

        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        long selectLong = 0;
        try {
            // The stored time must match TIME_FORMAT and is read in the default time zone. A
            // ParseException skips scheduling and is only printed.
            selectLong = sdf.parse(date).getTime();
            manager.set(AlarmManager.RTC_WAKEUP, selectLong, pi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消闹钟
     */
    public static void stopPollingService(Context context, Class<?> alam, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent(context, alam);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Matching ignores extras, so this intent without "msg" still finds the alarm.
        manager.cancel(pi);
    }
}
