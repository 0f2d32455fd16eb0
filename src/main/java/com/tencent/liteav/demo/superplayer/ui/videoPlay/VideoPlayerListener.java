/*
 * Callbacks that VideoPlayer sends to each listener added with setOnPlayerListener, each tagged
 * with the index of the queued entry being played. VideoPlayer here calls only onPrepared,
 * onpause, oncomplete, onstop, onError, onFirstFrames and ontoggleFullScreen, and onError always
 * receives 0 for code and extra.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public interface VideoPlayerListener {
    public void onPrepared(int number);   // 视频准备开始播放 开始缓冲数据

    public void onPlayingBufferCache(int number,int percent);    // 正在缓冲数据 持续到开始播放视频

    public void onEndBuffer(int number);        //缓冲完毕 包含start

    public void onpause(int number);      //播放过程中暂停

    public void onResume(int number);       //继续播放

    public void oncomplete(int number);     //视频播放完毕

    public void onVideoTimeUpdate(int code, int timestep);  //视频播放时间更新


    public void onstop(int number);

    public void onSeekComplete(int number); //跳转完成开始播放 或者继续播放

    public void onError(int number,int code, int extra); //播放异常

    public void onSeek(int number,long currentPosition, long duration); //跳转

    public void onstartBuffer(int number);

    public void onFirstFrames(int number);

    public void ontoggleFullScreen(int number,boolean isFullscreen);


    /**
     * 视频播放完毕广告
     */
    void onVideoComletionAd();

}
