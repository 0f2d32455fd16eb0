/*
 * Every player command is posted to the handler thread created in prepare, and every player
 * callback is re-posted to the main-thread handler before it reaches the Jzvd. The first available
 * texture triggers prepare, which builds the player from jzvd.jzDataSource and starts asynchronous
 * preparation; onPrepared then informs the Jzvd. release hands the old player and thread to that
 * thread to be freed, so any commands already queued run before the release does.
 */
package com.torvarex.project.shanshipin.utils;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The JiaoZi player's media engine on ijkplayer: the player runs on its own handler thread and its
 * events go back to the Jzvd on the main thread.
 */
public class JZMediaIjk extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    private IjkMediaPlayer ijkMediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Drops any previous player before a new thread and new handlers are made for this one.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(() -> {
            try {
                ijkMediaPlayer = new IjkMediaPlayer();
                ijkMediaPlayer.setOnPreparedListener(this);
                ijkMediaPlayer.setOnCompletionListener(this);
                ijkMediaPlayer.setOnBufferingUpdateListener(this);
                ijkMediaPlayer.setOnSeekCompleteListener(this);
                ijkMediaPlayer.setOnVideoSizeChangedListener(this);
                ijkMediaPlayer.setOnErrorListener(this);
                ijkMediaPlayer.setOnInfoListener(this);
                ijkMediaPlayer.setLooping(jzvd.jzDataSource.looping);
                ijkMediaPlayer.setScreenOnWhilePlaying(true);
                // A data source without headers gets an empty map.
                Map<String, String> headers = jzvd.jzDataSource.headerMap != null
                        ? jzvd.jzDataSource.headerMap : new HashMap<>();
                ijkMediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString(), headers);
                // The player draws on the saved texture when there is one; otherwise no surface is
                // set here.
                if (SAVED_SURFACE != null) {
                    ijkMediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
                ijkMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during setup is reported to the Jzvd as an error on the main thread
                // rather than thrown on the media thread.
                handler.post(() -> jzvd.onError(1000, 1000));
            }
        });
    }

    @Override
    public void start() {
        // If prepare has not yet made a handler, the command is dropped; on the media thread, the
        // command is skipped once the player has been released.
        if (mMediaHandler != null) mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.start();
        });
    }

    @Override
    public void pause() {
        if (mMediaHandler != null) mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.pause();
        });
    }

    @Override
    public boolean isPlaying() {
        // Read on the calling thread rather than through the handler; false before prepare and
        // after release.
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mMediaHandler != null) mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.seekTo(time);
        });
    }

    @Override
    public void release() {
        // Does nothing until prepare has built a player. The player and thread are captured so
        // that the posted task frees this exact pair even after the fields change.
        if (mMediaHandler != null && mMediaHandlerThread != null && ijkMediaPlayer != null) {
            HandlerThread thread = mMediaHandlerThread;
            IjkMediaPlayer player = ijkMediaPlayer;
            // Clearing the saved texture makes the next available surface start a fresh prepare.
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                player.setSurface(null);
                player.release();
                thread.quit();
            });
            // The field is cleared at once, so commands that run after this find no player.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaHandler != null) mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.setVolume(leftVolume, rightVolume);
        });
    }

    @Override
    public void setSpeed(float speed) {
        if (mMediaHandler != null) mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.setSpeed(speed);
        });
    }

    @Override
    public void setSurface(Surface surface) {
        // Unlike the other commands, this one runs on the calling thread.
        if (ijkMediaPlayer != null) ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first surface starts the player; a later one (after a re-layout) takes the saved one.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            // setSurfaceTexture swaps the new view's texture for the saved one, which prepare gave
            // the player as its Surface.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the TextureView from releasing the texture, which lets a later
        // onSurfaceTextureAvailable reattach it as the saved one.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
