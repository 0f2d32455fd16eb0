/*
 * A receiver that, on each broadcast it gets, reports to its handle whether an active connected
 * network exists.
 */
package com.fenralia.app.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its handle whether the network is up each time connectivity changes (or "NetStatusCheck"
 * asks).
 */
public class NetStatusBroadcast extends BroadcastReceiver {

    public interface NetStatusHandle {
        void netstatusChange(boolean netstate);
    }

    public NetStatusHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a handle, it does not query connectivity.
        if (handle == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network reports false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        handle.netstatusChange(info != null && info.isConnected());
    }
}
