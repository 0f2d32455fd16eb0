/*
 * Wraps an IjkMediaPlayer behind a fluent setup and a single mode switch. with() creates the
 * wrapper. player() attaches the player and sends its prepared event to the start listener. into()
 * creates the VRLibrary that records display mode, interaction mode and a resumed flag. play()
 * loads the stored uri, and setPlayModel() sends playback codes to the player and mode codes to
 * VRLibrary. The lifecycle methods forward to both, each skipping whichever is not set yet.
 */
package com.norretra.vrplay.play;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.apps.muzei.render.GLTextureView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 用 ijk 播放全景视频：with(activity).player(ijk).onStartListener(l).into(glTextureView)。
 * 播放、暂停、显示与交互模式都在这里切换。全景渲染（把画面贴到球面、随陀螺仪或手势转动视角）
 * 不在此重建：mVRLibrary 只记下当前的显示、交互模式和前后台状态，GLTextureView 上不画画面。
 */
public class VrPlay4Ijk {

    /** 全景渲染库的替身：记录模式和是否在前台 */
    public static class VRLibrary {
        /**
         * These defaults match PlayerModel.NORMAL and TOUCH until setPlayModel changes them;
         * resumed starts true and becomes false on both pause and destroy.
         */
        private int displayMode = PlayerModel.NORMAL;
        private int interactiveMode = PlayerModel.TOUCH;
        private boolean resumed = true;

        public void onResume(Context context) {
            resumed = true;
        }

        public void onPause(Context context) {
            resumed = false;
        }

        public void onDestroy() {
            resumed = false;
        }
    }

    private final Activity activity;
    private IjkMediaPlayer mediaPlayer;
    private StartListener startListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private Uri uri;
    public VRLibrary mVRLibrary;

    private VrPlay4Ijk(Activity activity) {
        this.activity = activity;
    }

    public static VrPlay4Ijk with(Activity activity) {
        return new VrPlay4Ijk(activity);
    }

    public VrPlay4Ijk player(IjkMediaPlayer player) {
        mediaPlayer = player;
        // The lambda reads both listener fields only when the event fires, so they may be set
        // after player(); the start listener runs before the prepared listener.
        player.setOnPreparedListener(mp -> {
            if (startListener != null) startListener.start();
            if (preparedListener != null) preparedListener.onPrepared(mp);
        });
        return this;
    }

    public VrPlay4Ijk onStartListener(StartListener listener) {
        startListener = listener;
        return this;
    }

    /** 渲染到 view；之后才能切换显示、交互模式 */
    public VrPlay4Ijk into(GLTextureView view) {
        // Each call replaces the library with one back at NORMAL display and TOUCH interaction;
        // before the first call, display and interaction codes given to setPlayModel are dropped.
        mVRLibrary = new VRLibrary();
        return this;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** 要播放的地址，play() 时加载 */
    public void uri(Uri uri) {
        this.uri = uri;
    }

    /** 加载 uri 并在准备好后开始播放 */
    public void play() {
        if (mediaPlayer == null || uri == null) return;
        try {
            // reset returns the player to its idle state so a new source can be set even after an
            // earlier play(); prepareAsync then ends in the callback installed by player().
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri.toString());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setPlayModel(int model) {
        switch (model) {
            case PlayerModel.PLAY:
                if (mediaPlayer != null) mediaPlayer.start();
                break;
            case PlayerModel.PAUSE:
                if (mediaPlayer != null) mediaPlayer.pause();
                break;
            case PlayerModel.NORMAL:
            case PlayerModel.GLASS:
                // Example: setPlayModel(PlayerModel.GLASS) stores 2 as displayMode, while codes
                // outside 1 to 6 fall to default and change nothing.
                if (mVRLibrary != null) mVRLibrary.displayMode = model;
                break;
            case PlayerModel.TOUCH:
            case PlayerModel.MOTION:
                if (mVRLibrary != null) mVRLibrary.interactiveMode = model;
                break;
            default:
                break;
        }
    }

    public void onResume() {
        if (mVRLibrary != null) mVRLibrary.onResume(activity);
        // start is called whenever a player is set, whatever its state before onPause.
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void onPause() {
        if (mVRLibrary != null) mVRLibrary.onPause(activity);
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public void onDestroy() {
        if (mVRLibrary != null) mVRLibrary.onDestroy();
        if (mediaPlayer != null) {
            // Listeners are cleared before release, which drops the prepared callback installed by
            // player().
            mediaPlayer.resetListeners();
            mediaPlayer.release();
        }
    }
}
