/*
 * Passes each received intent unchanged to a handler stored on the receiver instance, so separate
 * registered receivers can route to separate callbacks; with no handler set, the intent is
 * ignored.
 */
package com.fenralia.app.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeneralBroadcast extends BroadcastReceiver {

    /**
     * Menu and weather event names; onReceive does not compare the intent against them, so any
     * filtering is left to the handler.
     */
    public static final String OpenLeftMenu = "OpenLeftMenu";
    public static final String CloseLeftMenu = "CloseLeftMenu";
    public static final String ChoosedMenuItem = "ChoosedMenuItem";

    public static final String OpenRightMenu = "OpenRightMenu";
    public static final String CloseRightMenu = "CloseRightMenu";
    public static final String OpenWeather = "OpenWeather";


    public interface BroadcastReciveHandle{
        void broadcastRecivehandle(Intent intent);
    }

    public BroadcastReciveHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(handle != null){
            handle.broadcastRecivehandle(intent);
        }
    }
}
