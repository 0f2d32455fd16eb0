package com.fenralia.app.cloud.ijkplayersdk.music;

/**
 * 音频播放
 */
public class MusicPlayer {

    /**
     * 播放模式：顺序播放、单曲循环
     */
    public enum PlayCode {
        ORDER_PLAY,
        SINGLE_LOOP_PLAY
    }
}
