/*
 * Ad callbacks for close, start and time end, plus receiving the countdown in seconds.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface FullscreenAdvertiseListener {
    void onClose();
    void onStart();
    void onTimeEnd();
    void setCountDown(int second);
}
