/*
 * Receiver that forwards every broadcast it gets, whatever its action, to one handler set from
 * outside; while no handler is set, broadcasts are dropped.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioBackgroundBroad extends BroadcastReceiver {

    public AudioBackgroudHandle handle;

    /**
     * These are action strings the handler can compare against, since onReceive itself never
     * checks the action.
     */
    public final static String ShowAction = "ShowAction";
    public final static String HideAction = "HideAction";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handle != null) {
            handle.handleAudioAction(intent);
        }
    }

    public interface AudioBackgroudHandle {
        void handleAudioAction(Intent intent);
    }
}
