/*
 * Receiver for on-demand audio broadcasts that works like the live one but knows four actions:
 * time update, completion, seek completion and toggle. Each matched action calls one handler
 * method and passes the intent along, except seek completion, which passes nothing. Other actions,
 * and any broadcast while the handler is null, are ignored.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioVodBroadcast extends BroadcastReceiver {
    private static final String TAG = AudioVodBroadcast.class.getSimpleName();
    public AudioVodBroad audioLiveBroadHanlder;
    /**
     * Registration flag for the owner, false until set; onReceive does not touch it.
     */
    public boolean isRegits = false;
    //点播相关的广播
    public static final String Audio_UpdateTime = "AudioVod_UpdateTime";
    public static final String AudioComplete = "AudioVodComplete";
    public static final String SeekComplete = "SeekComplete";
    public static final String TOGGLE_AUDIO = "toggle_vod_audio";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioLiveBroadHanlder != null) {
            String action = intent.getAction();
            if (Audio_UpdateTime.equals(action)) {
                //刷新时间
                audioLiveBroadHanlder.updateCurrentTime(intent);
            } else if (AudioComplete.equals(action)) {
                audioLiveBroadHanlder.audioComplete(intent);
            } else if (SeekComplete.equals(action)) {
                // No intent is passed here, so the handler gets none of this broadcast's extras.
                audioLiveBroadHanlder.seekComplete();
            } else if (TOGGLE_AUDIO.equals(action)) {
                audioLiveBroadHanlder.togglePauseAudio(intent);
            }
        }
    }

    public interface AudioVodBroad {
        void updateCurrentTime(Intent intent);

        void audioComplete(Intent intent);

        void seekComplete();

        void togglePauseAudio(Intent intent);
    }
}
