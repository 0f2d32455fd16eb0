/*
 * Wraps a Context to create a low-importance notification channel for the location service and
 * build notifications on it. The constructor registers the channel at once, so every builder
 * returned afterwards targets a channel that already exists.
 */
package com.fenralia.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

public class LocationNotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "LocationChannel";
    public static final String ANDROID_CHANNEL_NAME = "定位服务";

    /**
     * Fetched lazily from the system service and reused.
     */
    private NotificationManager mManager;

    public LocationNotificationUtils(Context context) {
        super(context);
        createChannels();
    }

    /**
     * 创建通知渠道
     */
    public void createChannels() {
        // IMPORTANCE_MIN keeps these notifications silent and out of the status bar, and private
        // lock-screen visibility hides their content there. Creating a channel with an existing id
        // updates it rather than adding another, so repeated calls don't duplicate it.
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
        androidChannel.enableLights(true);
        androidChannel.enableVibration(false);
        androidChannel.setLightColor(Color.GREEN);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(androidChannel);
    }


    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    //构建定位服务渠道下的通知
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        // Auto-cancel removes the notification when the user taps it.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }

}
