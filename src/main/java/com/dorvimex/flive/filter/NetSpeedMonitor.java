/*
 * Measures device-wide traffic once a second and posts the rate to a Handler. start resets the
 * byte baseline and schedules a Timer task that, on each tick, calls getSpeedKb and sends a
 * message with what 1 and the KB value as a Double; stop cancels that task. The baseline is shared
 * between start and getSpeedKb, and the task runs on the Timer's thread, so the Handler delivers
 * the value on its own looper.
 */
package com.dorvimex.flive.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 流量监控
 */
public class NetSpeedMonitor {
    private Context context;
    private Handler handler;
    // 流量变化频率
    private final int interval = 1;
    /**
     * Counts ticks toward interval; both start at 1, so every tick sends a message.
     */
    private int tickCount = 1;
    private Timer timer = null;
    private long lastTotalBytes = 0;
    static int uid;

    public NetSpeedMonitor(Context context, Handler handler, int uid) {
        this.context = context;
        this.handler = handler;
        NetSpeedMonitor.uid = uid;
    }

    public static int getAppUid(Context context){
        int uid = -1 ;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            uid = ai.uid ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid ;
    }
    /**
     * 获得系统总下载流量
     */
    public static long getTotalRxBytes() {
        return TrafficStats
                .getTotalRxBytes();
    }
    /**
     * 获得系统总上传流量
     */
    public static long getTotalTxBytes() {
        return TrafficStats
                .getTotalTxBytes();
    }
    /**
     * 获取网速KBS
     */
    public double getSpeedKb() {
        long curByte = getTotalTxBytes();
        // A zero baseline is treated as unset, so the first reading yields 0.
        if(lastTotalBytes == 0)
            lastTotalBytes =curByte;
        long diffByte = curByte - lastTotalBytes;
        lastTotalBytes = curByte;
        double speedKB = (double) diffByte / 1024 ;
        // Rounds half up to one decimal, e.g. 3000 bytes gives 2.9296875 KB and returns 2.9; a
        // negative difference returns 0.
        speedKB = new BigDecimal(speedKB).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
        return speedKB <= 0 ? 0 : speedKB;
    }
    public void start() {
        // 获得当前下载流量
        lastTotalBytes = getTotalRxBytes();
        // 停止当前的计时器
        if (timer != null) {
            // Cancelling any earlier timer first keeps repeated start calls from running two
            // tasks.
            timer.cancel();
            timer = null;
        }
        // 启动一个计时器
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                if (tickCount == interval) {
                    Message msg = new Message();
                    msg.what = 1 ;
                    msg.obj = getSpeedKb();
                    handler.sendMessage(msg);
                    tickCount = 1;
                } else {
                    tickCount++;
                }

                }

            }, 1000, 1000);
        }
    }
    public void stop() {
        // 取消掉当前定时器任务
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
