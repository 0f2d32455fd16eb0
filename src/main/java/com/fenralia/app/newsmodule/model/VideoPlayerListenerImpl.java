/*
 * A do-nothing VideoPlayerListener in which every callback has an empty body. It can be handed to
 * the player wherever a listener is required, and a subclass then overrides only the events it
 * cares about.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;

/**
 * Any buffering, seek, error, full-screen, ad or time-update event that a subclass does not
 * override is dropped without effect.
 */
public class VideoPlayerListenerImpl implements VideoPlayerListener {


    /****************************画面状态监听接口****************************************/
    @Override
    public void onstartBuffer(int lastPosition) {

    }

    @Override
    public void onEndBuffer(int lastPosition) {

    }

    @Override
    public void onPrepared(int lastPosition) {

    }

    @Override
    public void onSeekComplete(int lastPosition) {

    }

    @Override
    public void onstop(int lastPosition) {

    }

    @Override
    public void onpause(int lastPosition) {

    }

    @Override
    public void oncomplete(int lastPosition) {

    }

    @Override
    public void onResume(int lastPosition) {

    }

    /**
     * Both error codes and the playback position are ignored here unless a subclass overrides this
     * method.
     */
    @Override
    public void onError(int framework_err, int impl_err,int lastPosition) {

    }

    /***************************画面缓冲******************************************/
    @Override
    public void onPlayingBufferCache(int buffPercent,int curPos) {

    }

    /***********
     * seek事件监听
     ***********/
    @Override
    public void onSeek(int fromProgress, long toProgress, long videoDuration) {

    }

    /****************广告状态事件监听***********************/
    @Override
    public void onVideoComletionAd() {

    }

    /*****************
     * 全屏事件监听
     **************/
    @Override
    public void ontoggleFullScreen(int lastPosition, boolean isFullScreen) {

    }

    @Override
    public void onVideoTimeUpdate(int time, int mAdSecondes) {

    }
}
