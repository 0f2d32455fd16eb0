/*
 * Receiver for live audio broadcasts: it matches the intent action against three constants and
 * calls the matching method of the handler field, passing the intent on. Actions that match none
 * of them, and any broadcast while the handler is null, are ignored.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 直播语音广播
 */
public class AudioLiveBroadcast extends BroadcastReceiver {

    public AudioLiveBroad audioLiveBroadHanlder;
    /**
     * Registration flag kept for the owner; onReceive neither reads nor writes it.
     */
    public boolean registed;

    //直播相关的广播
    public static final String Audio_UpdateTime = "AudioLive_UpdateTime";
    public static final String AudioComplete = "AudioLiveComplete";
    public static final String TOGGLE_AUDIO = "toggle_live_audio";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioLiveBroadHanlder != null) {
            String action = intent.getAction();
            // The constant is on the left, so a null action simply matches nothing.
            if (Audio_UpdateTime.equals(action)) {
                //刷新时间
                audioLiveBroadHanlder.updateCurrentTime(intent);
            } else if (AudioComplete.equals(action)) {
                audioLiveBroadHanlder.audioComplete(intent);
            } else if (TOGGLE_AUDIO.equals(action)) {
                audioLiveBroadHanlder.togglePauseAudio(intent);
            }
        }
    }


    public interface AudioLiveBroad {
        void updateCurrentTime(Intent intent);

        void audioComplete(Intent intent);

        void togglePauseAudio(Intent intent);
    }

}
