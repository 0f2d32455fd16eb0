/*
 * Reacts to events from the player's ad video view and moves VideoPlayer between its ad phase and
 * normal playback. Each callback receives isStart to tell a start ad from an end ad, and asks
 * adVideoView.isLast() whether another ad follows. If one does, it calls playnext. Otherwise it
 * shows the main video surface again and hides the ad view and controls. It then either plays the
 * main item at currentMediaIndex (start ads) or restores the player view (end ads).
 */
package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.util.Log;

import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.Msg;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.VideoAdListenter;

public class AdVideoPlayListener implements VideoAdListenter {
    private VideoPlayer player;
    private String TAG="AdVideoPlayListener";
    public AdVideoPlayListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdPrepared(boolean isStart) {
        Log.e(TAG,"onAdPrepared="+isStart);
        if (isStart){
            // Only a start ad hides the main surface and reveals the ad view; an end ad only shows
            // the ad controls.
            player.hideVideoSurfaceView();
            player. adVideoView.show();
            player. adVideoView.showAdControl();
        }else {
            player. adVideoView.showAdControl();
        }
    }

    @Override
    public void onAdCompletion(boolean isStart) {
        Log.e(TAG,"onAdCompletion="+isStart+"=="+player.adVideoView.isLast());
       if (isStart){
           boolean isLast=player.adVideoView.isLast();
           player.adComplete(isLast,AdPlayListener.ADType.START_AD);
           if (isLast){
               player.showVideoSurfaceView();
               player.hideAdcontrolview();
               // Queued time-label updates are dropped before the ad view is hidden, so none of
               // them is handled after the ad is gone.
               player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);
               player.adVideoView.hide();
               Log.e(TAG,"currentMediaIndex=="+player.currentMediaIndex);
               player.clearAdStartItem();
               player.showLoadingView();
               player.playobj(player.currentMediaIndex);
           }else {
               player.adVideoView.playnext();
           }
       }else {
           boolean isLast=player.adVideoView.isLast();
           player.adComplete(isLast,AdPlayListener.ADType.END_AD);
           if (isLast){
               player.showVideoSurfaceView();
               player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);
               player.adVideoView.hide();
               player.hideAdcontrolview();
               player.showView();
           }else {
               player.adVideoView.playnext();
           }
       }
    }

    @Override
    public void onAdonError(boolean isStart,int what, int extra) {
        player.getLoadingViewControl().hideLoadingView();
        Log.e(TAG,"onAdonError="+isStart);
        if (isStart){
            if (player.adVideoView.isLast()){
                player.showVideoSurfaceView();
                player.hideAdcontrolview();
                player.adVideoView.hide();
                // A failed last start ad is still reported as completed and the main item still
                // plays, but without showLoadingView; a failed end ad reports no adComplete.
                player.adComplete(true,AdPlayListener.ADType.START_AD);
                player.clearAdStartItem();
                player.playobj(player.getCurrentMediaIndex());
            }else {
                player.adVideoView.playnext();
            }
        }else {
            boolean isLast=player.adVideoView.isLast();
            if (isLast){
                player.showVideoSurfaceView();
                player.hideAdcontrolview();
                player.adVideoView.hide();
                player.showView();
            }else {
                player.adVideoView.playnext();
            }
        }
    }

    @Override
    public void onAdInfo(boolean isStart,int what, int extra) {
        Log.e(TAG,"onAdInfo="+isStart);
        // 701: buffering started
        if (what == 701) {
            // Queued time-label updates are discarded while the ad buffers; this callback posts
            // none back for any other code.
            player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);
        }
    }


    @Override
    public void onFull(boolean isFull) {
        Log.e(TAG,"onFull="+isFull);
        player.toggleFullScreen(isFull);
    }

}
