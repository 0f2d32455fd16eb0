/*
 * Keeps at most one MusicPlayer: each play request releases the previous player before building a
 * new single-item playlist, and Stop and ChangeLine release it too. The state shared across calls
 * is the player, the current article, the replay flag, the inherited isPlay flag and a count of
 * open screens. isPlay gates the once-a-second time ticks posted on the main-thread handler.
 * Player completion and player errors end the same way: the notification stays but shows paused.
 */
package com.fenralia.app.newsmodule.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenralia.app.cloud.ijkplayers.listener.PlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.broadcast.AudioLiveBroadcast;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Live radio (or a programme replay, flagged by the Intent.ACTION_ATTACH_DATA extra) played in the
 * background through MusicPlayer. Screens drive it with start intents carrying an AudioConst action
 * code, and learn of it through AudioLiveBroadcast actions: the play time once a second while
 * playing ("time" in milliseconds, plus "total" for a replay, the article id as
 * Intent.EXTRA_LOCUS_ID), the end of the stream, and a toggle request when the notification's
 * button is pressed while a screen is open.
 */
public class AudioLivePlayService extends AbsAudioPlayService implements PlayerListener {
    /**
     * Handler on the main looper that runs the time ticks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MusicPlayer player;
    private ArticleItem article;
    private boolean replay;
    /**
     * Count of open screens, raised by CREATE_ACTIVITY and lowered by DESTROY_ACTIVITY, never
     * below zero. While it is above zero, notification toggles are forwarded to a screen instead
     * of being applied here.
     */
    private int screens;

    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once the player is gone or paused, so after a
            // pause only startUpdateTime restarts the loop.
            if (player != null && isPlay) {
                Intent intent = broadcast(AudioLiveBroadcast.Audio_UpdateTime);
                intent.putExtra("time", player.getcurrentPlayPosition());
                // Only a replay also carries the total duration; a live stream sends the position
                // alone.
                if (replay) {
                    intent.putExtra("total", player.getDuration());
                }
                sendBroadcast(intent);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification manager is set to the live type before any play request uses it.
        mMediaNotificationManager = new MediaNotificationManager(this);
        mMediaNotificationManager.setAudioType(MediaNotificationManager.TYPE_LIVE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. Every path returns START_NOT_STICKY, which asks the system not
        // to restart the service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Unknown or missing action codes reach default and change nothing.
        switch (intent.getIntExtra(AudioConst.Action, -1)) {
            case AudioConst.PlayLive:
                play(intent);
                break;
            case AudioConst.Pause:
            case AudioConst.OnResume:
                if (intent.getBooleanExtra(MediaNotificationManager.FROM_NOTIFICATION, false) && screens > 0) {
                    // An open screen keeps its own play state, so it makes the change itself.
                    sendBroadcast(broadcast(AudioLiveBroadcast.TOGGLE_AUDIO));
                } else {
                    // Pause and OnResume share this branch, and the action code decides: OnResume
                    // starts the player, Pause pauses it.
                    setPlaying(intent.getIntExtra(AudioConst.Action, -1) == AudioConst.OnResume);
                    // A change made from the notification is also posted on EventBus as a Boolean.
                    if (intent.getBooleanExtra(MediaNotificationManager.FROM_NOTIFICATION, false)) {
                        EventBus.getDefault().post(isPlay);
                    }
                }
                break;
            case AudioConst.Stop:
                // Stop frees the player, drops the foreground notification, clears the saved
                // last-audio info and ends the service.
                releasePlayer();
                stopForeground(true);
                clearLastPlayAudioInfo();
                stopSelf();
                break;
            case AudioConst.ChangeLine:
                // ChangeLine frees the player and the notification but keeps the service and its
                // saved info, ready for the next PlayLive with another url.
                releasePlayer();
                stopForeground(true);
                break;
            case AudioConst.StopUpdateTime:
                stopUpdateTime();
                break;
            case AudioConst.CREATE_ACTIVITY:
                // A newly opened screen restarts the ticks so it gets the time at once; if nothing
                // is playing, the first tick sends nothing and stops.
                screens++;
                startUpdateTime();
                break;
            case AudioConst.DESTROY_ACTIVITY:
                // Clamped at zero, so an extra destroy message cannot make the count negative.
                screens = Math.max(0, screens - 1);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void play(Intent intent) {
        // The old player is released first, so only one stream plays and the old player's
        // callbacks are detached.
        releasePlayer();
        article = intent.getParcelableExtra("data");
        // article and replay are replaced before the url check, so even the early completion
        // broadcast carries the new article id.
        replay = intent.getBooleanExtra(Intent.ACTION_ATTACH_DATA, false);
        String url = intent.getStringExtra("url");
        // A missing url ends at once with a completion broadcast; no player is created and the
        // notification is not touched.
        if (TextUtils.isEmpty(url)) {
            sendBroadcast(broadcast(AudioLiveBroadcast.AudioComplete));
            return;
        }
        AudioItem item = new AudioItem();
        item.url = url;
        // The CDN encryption fields go to the player item unchanged and may be null.
        item.cdnEncrypt = intent.getStringExtra("cdnEncrypt");
        item.cdnKey = intent.getStringExtra("cdn_key");
        item.cdnIv = intent.getStringExtra("cdn_iv");
        // Without an article the item has no name.
        item.audioName = article != null ? article.getTitle() : null;
        List<MediaMusicItem> items = new ArrayList<>();
        items.add(item);
        player = new MusicPlayer(this);
        player.setOnPlayerListener(this);
        player.addMediaObjs(items);
        // Plays index 0, the only item. isPlay is set here rather than on prepare, so ticks start
        // while the stream is still loading.
        player.play(0);
        isPlay = true;
        startNotification(article, true);
        startUpdateTime();
    }

    private void setPlaying(boolean play) {
        // With no player, as after Stop, ChangeLine or a missing url, pause and resume do nothing
        // and isPlay stays unchanged.
        if (player == null) {
            return;
        }
        if (play) {
            player.start();
        } else {
            player.pause();
        }
        isPlay = play;
        startNotification(article, play);
        // Ticks are restarted on pause too; the first tick then sees isPlay false and sends
        // nothing, so one path serves both cases.
        startUpdateTime();
    }

    private void startUpdateTime() {
        // Removing before posting keeps at most one tick loop, even when several requests restart
        // it.
        handler.removeCallbacks(updateTime);
        handler.post(updateTime);
    }

    @Override
    protected void stopUpdateTime() {
        // Overrides the base hook. It removes pending ticks only and leaves playback untouched.
        handler.removeCallbacks(updateTime);
    }

    private void releasePlayer() {
        stopUpdateTime();
        isPlay = false;
        if (player != null) {
            // The listener is detached before stop and release, so callbacks from the old player
            // no longer reach this service.
            player.setOnPlayerListener(null);
            player.stop();
            player.release();
            player = null;
        }
    }

    private Intent broadcast(String action) {
        Intent intent = new Intent(action);
        // Limited to this app's package, so the broadcasts go only to its own receivers.
        intent.setPackage(getPackageName());
        // Without an article, no id extra is added.
        if (article != null) {
            intent.putExtra(Intent.EXTRA_LOCUS_ID, article.getId());
        }
        return intent;
    }

    private void complete() {
        // Ticks stop, the notification shows paused, and screens get AudioComplete. The player
        // object is kept until the next play, Stop or ChangeLine releases it.
        isPlay = false;
        stopUpdateTime();
        startNotification(article, false);
        sendBroadcast(broadcast(AudioLiveBroadcast.AudioComplete));
    }

    @Override
    public void oncomplete(int pos) {
        complete();
    }

    @Override
    public void onError(int what, int extra, int posin) {
        complete();
    }

    /**
     * The remaining player callbacks are not used by this service.
     */
    @Override
    public void onPrepared(int pos) {
    }

    @Override
    public void onSeekComplete(int pos) {
    }

    @Override
    public void onstartBuffer(int pos) {
    }

    @Override
    public void onSeek(int type, long pos, long duration) {
    }

    @Override
    public void onEndBuffer(int pos) {
    }

    @Override
    public void onPlayingBufferCache(int percent, int position) {
    }

    @Override
    public void onpause(int pos) {
    }

    @Override
    public void onstop(int pos) {
    }

    @Override
    public void onDestroy() {
        // Releasing before super stops the ticks and frees the player when the system destroys the
        // service.
        releasePlayer();
        super.onDestroy();
    }
}
