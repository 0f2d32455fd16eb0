/*
 * Runs a network speed monitor for this app's uid while enabled and passes each reading to a
 * listener on the thread that built this manager.
 */
package com.dorvimex.flive.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvimex.flive.filter.NetSpeedMonitor;

/**
 *
 * 获取网速
 * 通过{@link NetSpeedListener#ShowNetSpeed(String)}来获取不同的网速 
 */

public class FLNetSpeedManager {
    private NetSpeedMonitor numMonitor;
    private Context context;
    private NetSpeedListener listener;
    /**
     * Uses the constructing thread's Looper, so readings posted by the monitor reach the listener
     * on that thread. Messages with any what value other than 1 are ignored.
     */
    private Handler speedHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 显示网速
                    if (listener != null) {
                        // msg.obj becomes text by string concatenation, so a null reading shows as
                        // the string null.
                        listener.ShowNetSpeed(msg.obj + "");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public FLNetSpeedManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 
     * 直播的网速监听开关
     *
     */
    public void setNetSpeedEnable(boolean isEnable) {
        // A second enable while running keeps the current monitor running.
        if (isEnable) {
            if (numMonitor == null) {
                numMonitor = new NetSpeedMonitor(context, speedHandler, NetSpeedMonitor.getAppUid(context));
                numMonitor.start();
            }
        } else {
            unRegisterNetSpeed();
        }
    }

    public void setNetSpeedListener(NetSpeedListener netSpeedListener) {
        this.listener = netSpeedListener;
    }

    /**
     * Stops and drops the monitor, so a later enable builds a new one.
     */
    public void unRegisterNetSpeed() {
        if (numMonitor != null) {
            numMonitor.stop();
            numMonitor = null;
        }
    }

    public interface NetSpeedListener {
        void ShowNetSpeed(String bt);
    }

}
