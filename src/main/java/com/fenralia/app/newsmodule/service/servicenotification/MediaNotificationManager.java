/*
 * Builds one notification per call from an item and a play state, with a play/pause action and a
 * close action that both send start intents back to the owning service. The audio type set
 * beforehand decides which screen a tap on the notification opens.
 */
package com.fenralia.app.newsmodule.service.servicenotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.utils.read.ReadNewsActivity;

/**
 * Builds the foreground notification of an audio play service: the title of the playing item, its
 * cover, a play/pause button and a close button that go back to the same service, and a tap that
 * opens the item's screen as the floating player does (live audio, audio on demand, or the
 * read-aloud screen).
 */
public class MediaNotificationManager {
    /**
     * TYPE_LIVE and TYPE_VOD open the audio detail screens; any other value, such as
     * TYPE_IMAGE_TEXT, opens the read-aloud screen.
     */
    public static final int TYPE_IMAGE_TEXT = 1;
    public static final int TYPE_LIVE = 10;
    public static final int TYPE_VOD = 11;

    /**
     * Extra set on the play/pause intent, so the service can tell a notification tap from a
     * screen's own command.
     */
    public static final String FROM_NOTIFICATION = "fromNotification";
    private static final String CHANNEL_ID = "audio_play";

    private final Service service;
    /**
     * Stays at TYPE_VOD until setAudioType is called, and is read only when a notification is
     * built.
     */
    private int audioType = TYPE_VOD;

    public MediaNotificationManager(Service service) {
        this.service = service;
        // Notification channels exist only from Android O; this one is created once, with low
        // importance and the app's label as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        service.getApplicationInfo().loadLabel(service.getPackageManager()), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public Notification getNotification(ArticleItem item, boolean isPlay) {
        return getNotification(item, isPlay, null);
    }

    public Notification getNotification(ArticleItem item, boolean isPlay, Bitmap cover) {
        // The small icon shows the current state, while the action button below offers the
        // opposite one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(isPlay ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(item != null ? item.getTitle() : service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setOnlyAlertOnce(true)
                .setOngoing(isPlay)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (cover != null) {
            builder.setLargeIcon(cover);
        }
        // The tap target is set only when there is an item, because openIntent reads its type, id
        // and title.
        if (item != null) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, openIntent(item), flags()));
        }
        // Aimed at the owning service's own class, so whichever service built the notification
        // receives the command.
        Intent toggle = new Intent(service, service.getClass());
        // While playing, the button sends Pause; while paused, it sends OnResume.
        toggle.putExtra(AudioConst.Action, isPlay ? AudioConst.Pause : AudioConst.OnResume);
        toggle.putExtra(FROM_NOTIFICATION, true);
        builder.addAction(isPlay ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                service.getString(isPlay ? R.string.pause : R.string.audio_notice_goON),
                PendingIntent.getService(service, 1, toggle, flags()));
        Intent close = new Intent(service, service.getClass());
        close.putExtra(AudioConst.Action, AudioConst.Stop);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, service.getString(R.string.audio_notice_close),
                PendingIntent.getService(service, 2, close, flags()));
        return builder.build();
    }

    private Intent openIntent(ArticleItem item) {
        Intent intent;
        if (audioType == TYPE_LIVE || audioType == TYPE_VOD) {
            intent = new Intent(service, audioType == TYPE_LIVE ? AudioLiveDetailActivityHalf.class : AudioVodDetailActivityHalf.class);
            intent.putExtra("type", item.getType());
            intent.putExtra("data", (Parcelable) item);
            intent.putExtra("fromAudioWinUtils", true);
        } else {
            intent = new Intent(service, ReadNewsActivity.class);
            intent.putExtra("NEWS_ID", item.getId());
            intent.putExtra("NEWS_TITLE", item.getTitle());
        }
        // Starting an activity from a service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so a rebuilt
     * notification's toggle sends the new action. FLAG_IMMUTABLE is added from Android M, where
     * the flag exists.
     */
    private static int flags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
