package com.fenralia.app.assembly.widget.media

/**
 * Every callback has an empty default, so listeners override only the events they need.
 */
interface IMediaStateListener {
    /**
     * 播放状态改变事件
     *
     * @param state 播放状态
     */
    fun onPlayerStateChanged(state: Int) {}

    /**
     * 播放进度更新事件
     *
     * @param progress 当前播放进度
     * @param total    总时长
     */
    fun onProgress(progress: Long, total: Long) {}

    /**
     * 缓冲进度更新事件
     *
     * @param percent 缓冲进度百分比
     */
    fun onBufferingUpdate(percent: Int) {}

    /**
     * 跳转进度完成事件
     */
    fun onSeekComplete() {}
}
