/*
 * Base receiver for the alarm broadcast. It reads the "msg" extra, which AlarmUtils fills with the
 * alarm name, and passes it to the subclass through getReceive; msg is null if the extra is
 * absent.
 */
package com.fenralia.app.cloud.ijkplayers.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟定时广播接受者
 */
public abstract class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("msg");
        getReceive(context, message);
    }

    public abstract void getReceive(Context context, String msg);
}
