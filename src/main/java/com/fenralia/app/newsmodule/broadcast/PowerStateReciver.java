package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers the last charger action (Intent.ACTION_POWER_CONNECTED or ACTION_POWER_DISCONNECTED)
 * that reached the player screens; they read it in onPause to tell a charger plug-in from a real
 * leave, and clear it with setState(null).
 */
public class PowerStateReciver extends BroadcastReceiver {

    /**
     * Null until the first broadcast arrives, and again after setState(null).
     */
    private String state;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action delivered is stored. Which actions arrive depends on the filter used at
        // registration.
        state = intent.getAction();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
