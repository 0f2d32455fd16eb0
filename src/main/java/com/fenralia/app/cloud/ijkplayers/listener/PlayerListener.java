/*
 * Playback event hooks each page must implement. Almost every callback carries an int position,
 * and onSeek also passes a seek type and the duration.
 */
package com.fenralia.app.cloud.ijkplayers.listener;

/**
 * 事件统计,给事件接口加上特征字段，使每个页面都需要实现这些方法。
 *
 */
public interface PlayerListener {

    void onPrepared(int pos);
    void onstartBuffer(int pos);
    void oncomplete(int pos);
    void onSeek(int type, long pos, long duration);

    void onSeekComplete(int pos);
    void onEndBuffer(int pos);
    void onPlayingBufferCache(int percent, int position);
    void onError(int what, int extra, int posin);

    void onpause(int pos);
    void onstop(int pos);

}
