package com.fenralia.app.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Hears the system dialogs closing (ACTION_CLOSE_SYSTEM_DIALOGS), which is how the home and
 * recent-apps keys show: the key is kept in lastReason.
 */
public class HomeBtnReciver extends BroadcastReceiver {

    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_RECENT_APPS = "recentapps";

    /** The reason of the last close, for example "homekey"; null before any. */
    public static String lastReason;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions leave lastReason unchanged.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
        // The extra may be absent, which leaves null. lastReason is static, shared by all
        // instances, and kept until the next close.
        lastReason = intent.getStringExtra("reason");
        Log.d("HomeBtnReciver", "system dialogs closed: " + lastReason);
    }
}
