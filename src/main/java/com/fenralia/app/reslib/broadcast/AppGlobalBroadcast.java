/*
 * Forwards each received broadcast intent to one handler held in a static field, shared by every
 * instance in the process; when no handler is set, the intent is dropped.
 */
package com.fenralia.app.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppGlobalBroadcast extends BroadcastReceiver {

    public static final String AppGlobalBroadcast = "AppGlobalBroadcast";

    /**
     * Integer codes kept here for callers to pass around; onReceive never reads them or checks the
     * intent against them.
     */
    public static final int DownloadSplashImage = 1;
    public static final int InvokeStatistic = 2;
    public static final int DownloadAdvertAudio = 3;
    public static final int DownloadWebLoadImage = 4;

    public interface GlobalBroadcastReceiveHandle{
        void broadcastReceiveHandle(Intent intent);
    }

    public static GlobalBroadcastReceiveHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(handle != null){
            handle.broadcastReceiveHandle(intent);
        }
    }
}
