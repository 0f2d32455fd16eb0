/*
 * Ends the image ad shown while playback is paused. Timeout and close both clear the player's
 * pause-ad flag and item and hide the ad view, but only timeout brings the controller back; start
 * and countdown calls are ignored.
 */
package com.fenralia.app.cloud.ijkplayersdk.untils;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

public class AdImagePauseListener implements FullscreenAdvertiseListener {
    private VideoPlayer player;

    public AdImagePauseListener(VideoPlayer player) {
        this.player = player;
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onTimeEnd() {
        player.isAdpuaseplay = false;
        player.adpauseImageItem = null;
        player.mAdvertiseView.hideAdvertiseView();
        player.showControlerView();
    }

    @Override
    public void onClose() {
        player. isAdpuaseplay = false;
        player.adpauseImageItem = null;
        player.mAdvertiseView.hideAdvertiseView();
    }

    @Override
    public void setCountDown(int countDown) {

    }
}
