/*
 * Callback that runs when the wrapped player reports it is prepared.
 */
package com.norretra.vrplay.play;

/**
 * 视频准备好、开始播放时回调
 */
public interface StartListener {
    void start();
}
