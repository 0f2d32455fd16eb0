/*
 * Reads and sets the music stream volume on a 0 to 100 scale, converting to and from the system's
 * smaller number of steps. addVoice100 and subVoice100 read the current scaled volume, add or
 * subtract voiceStep100, and pass the result to setVoice100. setVoice100 clamps it, converts it
 * back to a system step, and returns the volume as read after setting.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量控制，音量按 0 到 100 换算
 */
public class AudioMngHelper {

    private final AudioManager audioManager;
    private int voiceStep100 = 2;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 每次加减的步长（0 到 100 的刻度）
     */
    public void setVoiceStep100(int step) {
        voiceStep100 = step;
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        // Integer division truncates: with max 15 and system volume 7, 7 * 100 / 15 gives 46.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public int addVoice100() {
        return setVoice100(get100CurrentVolume() + voiceStep100);
    }

    public int subVoice100() {
        return setVoice100(get100CurrentVolume() - voiceStep100);
    }

    /**
     * 设为 0 到 100 刻度上的音量，返回设置后的音量（同一刻度）
     */
    private int setVoice100(int volume100) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume100Clamped = Math.max(0, Math.min(100, volume100));
        // 系统音量档位比 100 少，向目标方向取整，避免步长小于一档时音量不变
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int target = (int) Math.round(volume100Clamped * max / 100.0);
        // Example with max 15 and step 2: at system step 7 (46), the target 48 gives 7.2, which
        // rounds to 7 and equals current, so it moves up one to step 8.
        if (target == current && volume100Clamped != get100CurrentVolume()) {
            target += volume100Clamped > get100CurrentVolume() ? 1 : -1;
        }
        target = Math.max(0, Math.min(max, target));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        return get100CurrentVolume();
    }
}
