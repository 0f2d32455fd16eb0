/*
 * Empty implementations of every VideoPlayerListener method, so a subclass overrides only the
 * callbacks it needs. The class is abstract without having any abstract methods, so it can only be
 * used through a subclass.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public abstract class VideoPlayerListenerImpl implements VideoPlayerListener {

    @Override
    public void onPrepared(int number){}   // 视频准备开始播放 开始缓冲数据

    @Override
    public void onPlayingBufferCache(int number, int percent) {}    // 正在缓冲数据 持续到开始播放视频

    @Override
    public void onEndBuffer(int number) {}       //缓冲完毕 包含start

    @Override
    public void onpause(int number) {} //播放过程中暂停

    @Override
    public void onResume(int number) {}       //继续播放

    @Override
    public void oncomplete(int number) {}

    @Override
    public void onVideoTimeUpdate(int code, int timestep) {} //视频播放时间更新

    @Override
    public void onstop(int number) {}

    @Override
    public void onSeekComplete(int number) {} //跳转完成开始播放 或者继续播放

    @Override
    public void onError(int number, int code, int extra) {} //播放异常

    @Override
    public void onSeek(int number, long currentPosition, long duration) {} //跳转

    @Override
    public void onstartBuffer(int number) {}

    @Override
    public void onFirstFrames(int number) {}

    /**
     * Receives the value of isFull() at the moment the full-screen state code arrives.
     */
    @Override
    public void ontoggleFullScreen(int number, boolean isFullscreen) {

    }

    /**
     * 视频播放完毕广告
     */
    @Override
    public void onVideoComletionAd() {

    }

}
