/*
 * Estimates download rate from TrafficStats counters, keeping the previous reading in the instance
 * so each call measures the interval since the last one.
 */
package com.fenralia.live.sdk.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * @desc 获取网络速率
 */

public class NetSpeed {

    private static final String TAG = NetSpeed.class.getSimpleName();

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public long getNetSpeed(Context context) {
        long kb = 0;
        int uid = context.getApplicationInfo().uid;
        long UidRxBytes = TrafficStats.getUidRxBytes(uid);
        // The uid counter only tells whether per-app stats are supported; the value used is the
        // device-wide received total, in whole KB.
        if (UidRxBytes == TrafficStats.UNSUPPORTED) {
            kb = 0;
        } else {
            kb = (TrafficStats.getTotalRxBytes() / 1024);//转为KB
        }


        long nowTimeStamp = System.currentTimeMillis();// 当前系统时间
        // Gives KB per second, for example 2000 KB at 10000 ms then 2500 KB at 12000 ms gives
        // 500*1000/2000 = 250.
        long speed = ((kb - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = kb;

        return speed;
    }

}
