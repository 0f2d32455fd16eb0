/*
 * Plays one on-demand audio item at a time in the background and keeps the screens and the
 * notification in step with it. Each PlayVod builds a fresh MusicPlayer for a single item, and the
 * other start commands pause, resume, seek or tear down that player. The isPlay flag, the article
 * and the notification manager are shared with the base class. The main-thread handler runs a
 * once-a-second tick that broadcasts the position for as long as isPlay holds. The player's
 * callbacks feed back in to apply a pending seek, loop the item, or report completion.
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
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.reslib.shared.AppSharePreference;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Audio on demand (also read-aloud and album audio, and the floating player's audio) played in the
 * background through MusicPlayer. Screens drive it with start intents carrying an AudioConst action
 * code, and learn of it through AudioVodBroadcast actions: the play time once a second while
 * playing ("time", "total" in milliseconds, the article id as Intent.EXTRA_LOCUS_ID), completion,
 * seek completion, and a toggle request when the notification's button is pressed while a screen is
 * open.
 */
public class AudioVodPlayService extends AbsAudioPlayService implements PlayerListener {
    /**
     * Preference name and key under which the chosen play mode is read at startup.
     */
    private static final String PlayModeKey = "PlayMode";

    /**
     * Bound to the main looper, so the tick and its broadcasts always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MusicPlayer player;
    private ArticleItem article;
    private int playMode = AudioConst.Normal;
    /**
     * Position to seek to once the player is prepared; 0 means no seek is pending.
     */
    private long pendingSeek;
    /**
     * Screens that announced themselves with CREATE_ACTIVITY and have not left with
     * DESTROY_ACTIVITY.
     */
    private int screens;

    /**
     * Reschedules itself only while a player exists and isPlay is true, so a pause or release ends
     * the chain at its next run.
     */
    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            if (player != null && isPlay) {
                Intent intent = broadcast(AudioVodBroadcast.Audio_UpdateTime);
                intent.putExtra("time", player.getcurrentPlayPosition());
                intent.putExtra("total", player.getDuration());
                sendBroadcast(intent);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaNotificationManager = new MediaNotificationManager(this);
        // The screens keep the chosen mode under "PlayMode"; it holds until one sends ChangePlayMode.
        Map<String, ?> saved = AppSharePreference.getSharedData(PlayModeKey, this);
        if (saved != null && saved.containsKey(PlayModeKey)) {
            // Concatenating with "" lets a value stored either as a string or as a number parse
            // the same way.
            playMode = Integer.parseInt("" + saved.get(PlayModeKey));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A missing action reads as -1 and falls to default, which does nothing.
        switch (intent.getIntExtra(AudioConst.Action, -1)) {
            case AudioConst.PlayVod:
                play(intent);
                break;
            case AudioConst.Pause:
            case AudioConst.OnResume:
                // When the tap comes from the notification and at least one screen is open, the
                // service leaves its own state alone and asks the screen to toggle.
                if (intent.getBooleanExtra(MediaNotificationManager.FROM_NOTIFICATION, false) && screens > 0) {
                    // An open screen keeps its own play state, so it makes the change itself.
                    sendBroadcast(broadcast(AudioVodBroadcast.TOGGLE_AUDIO));
                } else {
                    // Pause gives false and OnResume gives true.
                    setPlaying(intent.getIntExtra(AudioConst.Action, -1) == AudioConst.OnResume);
                    if (intent.getBooleanExtra(MediaNotificationManager.FROM_NOTIFICATION, false)) {
                        // With no screen open, the new state is posted as a Boolean on EventBus so
                        // other listeners still learn of a notification tap.
                        EventBus.getDefault().post(isPlay);
                    }
                }
                break;
            case AudioConst.Stop:
                // Stop tears down the player, removes the notification, clears the saved last item
                // and ends the service.
                releasePlayer();
                stopForeground(true);
                clearLastPlayAudioInfo();
                stopSelf();
                break;
            case AudioConst.ChangeLine:
                // ChangeLine drops the player and the foreground state but keeps the service alive
                // for the next PlayVod.
                releasePlayer();
                stopForeground(true);
                break;
            case AudioConst.StopUpdateTime:
                stopUpdateTime();
                break;
            case AudioConst.ChangePlayMode:
                playMode = intent.getIntExtra(AudioConst.PlayMode, AudioConst.Normal);
                break;
            case AudioConst.DirectSeek:
                // A seek that arrives before any player exists is ignored, not queued.
                if (player != null) {
                    player.seek(intent.getLongExtra("time", 0));
                }
                break;
            case AudioConst.CREATE_ACTIVITY:
                screens++;
                // Restarts the tick so that a newly opened screen gets the time at once, provided
                // audio is playing.
                startUpdateTime();
                break;
            case AudioConst.DESTROY_ACTIVITY:
                // Clamped at zero so that an unmatched destroy cannot make the count negative.
                screens = Math.max(0, screens - 1);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void play(Intent intent) {
        // Releasing first detaches the old player's listener, so its late callbacks cannot act on
        // the new item.
        releasePlayer();
        // The article is set before the url check, so the AudioComplete sent for an empty url
        // carries the new article's id.
        article = intent.getParcelableExtra("data");
        mMediaNotificationManager.setAudioType(intent.getIntExtra("audioType", MediaNotificationManager.TYPE_VOD));
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            sendBroadcast(broadcast(AudioVodBroadcast.AudioComplete));
            return;
        }
        AudioItem item = new AudioItem();
        item.url = url;
        item.cdnEncrypt = intent.getStringExtra("cdnEncrypt");
        item.cdnKey = intent.getStringExtra("cdn_key");
        item.cdnIv = intent.getStringExtra("cdn_iv");
        item.audioName = article != null ? article.getTitle() : null;
        List<MediaMusicItem> items = new ArrayList<>();
        items.add(item);
        // Stored before play(0) so that onPrepared can apply it once the player is ready.
        pendingSeek = intent.getLongExtra("seek", 0);
        player = new MusicPlayer(this);
        player.setOnPlayerListener(this);
        player.addMediaObjs(items);
        player.play(0);
        // Must be true before startUpdateTime, because the tick stops as soon as it sees isPlay
        // false.
        isPlay = true;
        startNotification(article, true);
        startUpdateTime();
    }

    private void setPlaying(boolean play) {
        if (player == null) {
            return;
        }
        // Both branches do nothing when no player exists, because of the return above.
        if (play) {
            player.start();
        } else {
            player.pause();
        }
        isPlay = play;
        startNotification(article, play);
        // After a pause the tick runs once, sees isPlay false and stops, so this call also ends
        // the time broadcasts.
        startUpdateTime();
    }

    private void startUpdateTime() {
        // Removing the tick first keeps only one chain running; otherwise two calls would send two
        // broadcasts each second.
        handler.removeCallbacks(updateTime);
        handler.post(updateTime);
    }

    @Override
    protected void stopUpdateTime() {
        handler.removeCallbacks(updateTime);
    }

    private void releasePlayer() {
        stopUpdateTime();
        isPlay = false;
        if (player != null) {
            // The listener is cleared before stopping, so callbacks raised during stop or release
            // cannot reach this service.
            player.setOnPlayerListener(null);
            player.stop();
            player.release();
            player = null;
        }
    }

    private Intent broadcast(String action) {
        Intent intent = new Intent(action);
        // Restricting the package keeps these broadcasts inside this app.
        intent.setPackage(getPackageName());
        if (article != null) {
            // The article id lets each receiver ignore events for an item it is not showing.
            intent.putExtra(Intent.EXTRA_LOCUS_ID, article.getId());
        }
        return intent;
    }

    private void complete() {
        isPlay = false;
        stopUpdateTime();
        // The notification is kept, shown in its paused state, rather than removed.
        startNotification(article, false);
        sendBroadcast(broadcast(AudioVodBroadcast.AudioComplete));
    }

    @Override
    public void onPrepared(int pos) {
        // The seek is applied only once; resetting to 0 stops a later prepare from seeking again.
        if (pendingSeek > 0 && player != null) {
            player.seek(pendingSeek);
            pendingSeek = 0;
        }
    }

    @Override
    public void oncomplete(int pos) {
        // In SingleLoop mode the only item, at index 0, starts again and no completion is
        // broadcast.
        if (playMode == AudioConst.SingleLoop && player != null) {
            player.play(0);
        } else {
            complete();
        }
    }

    @Override
    public void onError(int what, int extra, int posin) {
        // A playback error is reported to the screens the same way as a normal end.
        complete();
    }

    @Override
    public void onSeekComplete(int pos) {
        sendBroadcast(broadcast(AudioVodBroadcast.SeekComplete));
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
        releasePlayer();
        super.onDestroy();
    }
}
