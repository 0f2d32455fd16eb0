/*
 * Ends a full-screen image ad inside VideoPlayer's ad sequence; onStart only asks the player to
 * send its ad-image message. isAdStart, isLast and the countdown must be set before the callbacks
 * fire, because onTimeEnd and onClose branch on them. A last start ad hands over to the main item
 * at player.currentMediaIndex, and a last end ad restores the player view. Any other ad advances
 * the sequence through adVideoView.playnext().
 */
package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.util.Log;

import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

/**
 * 图片广告本地
 */
public class AdImageListener implements FullscreenAdvertiseListener {
    private VideoPlayer player;
    private boolean isAdStart=false;
    private boolean isLast=false;
    private int mCountDown=0;
    public AdImageListener(VideoPlayer player){
       this.player=player;
    }
    public void setIsAdStart(boolean isAdStart) {
        this.isAdStart = isAdStart;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
    @Override
    public void setCountDown(int countDown) {
        mCountDown = countDown;
    }
    @Override
    public void onStart() {
        Log.e("onStart()","onStart()");
    player.sendAdImageMsg();
    }

    @Override
    public void onTimeEnd() {
        // Only a countdown that runs out is deducted from the remaining ad time; for example, 30
        // minus a countdown of 5 leaves 25. onClose leaves adTotalTime unchanged.
        player.adTotalTime=player.adTotalTime-mCountDown;
        player.mAdvertiseView.hideAdvertiseView();
        Log.w("APPTAG"," player.adTotalTime:"+player.adTotalTime+" mCountDown:"+mCountDown);
        if (isAdStart){
            player.adComplete(isLast,AdPlayListener.ADType.START_AD);
            if(isLast){
                player.hideAdcontrolview();
                player.clearAdStartItem();
                player.showLoadingView();
                player.playobj(player.currentMediaIndex);
            }else{
                player.adVideoView.playnext();
            }
        }else {
            player.adComplete(isLast,AdPlayListener.ADType.END_AD);
            if(isLast){
                player.hideAdcontrolview();
                player.showView();
            }else{
                player.adVideoView.playnext();
            }
        }
    }
    @Override
    public void onClose() {
        player.mAdvertiseView.hideAdvertiseView();
        // Closing early differs from timing out: the pending ad-image message is removed, no
        // loading view is shown before the main item plays, and an end ad reports no adComplete.
        player.removeAdImageMsg();
        if (isAdStart){
            player.adComplete(isLast,AdPlayListener.ADType.START_AD);
            if(isLast) {
                player.clearAdStartItem();
                player.playobj(player.currentMediaIndex);
                player.hideAdcontrolview();
            }else{
                player.adVideoView.playnext();
            }
        }else {
            if(isLast){
                player.hideAdcontrolview();
                player.showView();
            }else{
                player.adVideoView.playnext();
            }
        }
    }
}
