/*
 * Video playback hooks grouped into network, playback, state, UI and other events. Beyond
 * PlayerListener it adds resume, end-of-video ad, fullscreen toggle and time updates, and
 * onPrepared receives the total instead of a position.
 */
package com.fenralia.app.cloud.ijkplayers.listener;

/**
 * 事件统计,给事件接口加上特征字段，使每个页面都需要实现这些方法。
 *
 */
public interface VideoPlayerListener {
    //网络事件
    void onstartBuffer(int pos);
    void onEndBuffer(int pos);

    //播放事件
    void onPrepared(int total);
    void onSeek(int type, long pos, long duration);
    void onpause(int pos);
    void onResume(int pos);
    void onstop(int pos);
    void onSeekComplete(int pos);
    void onError(int what, int extra, int pos);

    //状态事件
    void oncomplete(int pos);
    void onVideoComletionAd();

    //UI事件
    void ontoggleFullScreen(int state, boolean isfull);

    //其他
    void onVideoTimeUpdate(int current, int total);
    void onPlayingBufferCache(int percent, int position);
}
