/*
 * Declares the operations of a player that handles both video and audio: lifecycle calls, seeking
 * and position queries, volume, a listener hook, and an audio queue of MediaMusicItem entries.
 * Callers fill, trim and read back that queue, and walk it forward or backward by index under a
 * selectable play mode. As an interface it holds no state and fixes no call order. What happens on
 * an out-of-range index or an empty queue is left to each implementation.
 */
package com.fenralia.app.cloud.ijkplayersdk.music;

import com.fenralia.app.cloud.ijkplayers.listener.PlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;

import java.util.List;

public interface PlayerInterface {

    public void init();


    /**
     * Selects an entry of the audio queue by position, in the same index space that
     * getCurrentMediaIndex reports and setCurrentMediaIndex writes; play() with no argument takes
     * no target.
     */
    public void play(int index);

    /**
     * 开始播放
     */
    public void play();

    /**
     * 跳转
     */
    public void seek(long position);


    /**
     * 播放地址
     */
    public void play(String url);

    /**
     * Forward counterpart of playpre within the audio queue.
     */
    public void playnext();

    /**
     * Current playback position, returned as a long like the argument of seek and the result of
     * getDuration.
     */
    long getcurrentPlayPosition();

    long getDuration();

    /**
     * 暂停播放
     */
    public void pause();


    /**
     * 停止播放
     */
    public void stop();

    /**
     * 重新播放
     */
    public void start();

    /**
     * 释放资源
     */
    public void release();

    /**
     * 设置播放时长，小于0则使用实际播放时长
     *
     * @param duration
     */
    public void setConfigDuration(int duration);

    /**
     * 获取当前播放状态
     *
     * @return
     * @hide
     */
    public boolean isPlaying();

    /**
     * @hide
     */
    public void setOnPlayerListener(PlayerListener playerListener);

    /**
     * 清空数据
     */
    public void clearData();
    /*-------------视频相关---------------*/

    /**
     * 直播相关用到
     *
     * @param line
     * @hide
     */
    public void updateVideoLines(int line);

    //设置声音大小
    public void setVolume(float left, float right);

    /*-------------视频相关---------------*/

    /*-------------音频相关---------------*/
    //播放上一首
    public void playpre();

    /**
     * 设置播放模式
     */
    public void setPlayCode(MusicPlayer.PlayCode playCode);

    /**
     * 根据条目获取音频相关参数，如播放时长，播放地址
     *
     * @return
     */
    public MediaMusicItem getMediaMusicItem();

    /**
     * 获取当前播放音乐的条目
     *
     * @return
     */
    public int getCurrentMediaIndex();

    /**
     * 设置当前播放音乐条目
     *
     * @param index
     */
    public void setCurrentMediaIndex(int index);


    /**
     * 添加音频到播放队列
     *
     * @param index
     * @param mediaMusicItems
     */
    public void addMediaObjs(int index, List<MediaMusicItem> mediaMusicItems);

    /**
     * 添加音频到播放队列
     *
     * @param mediaMusicItems
     */
    public void addMediaObjs(List<MediaMusicItem> mediaMusicItems);

    /**
     * 直播删除所有音频，底层传空数据
     */
    public void deleteMediaItem();

    /**
     * 删除播放列表选择的音频
     *
     * @param index
     */
    public void deletedMediaMusicItem(int index);

    /**
     * 播放列表的音频
     *
     * @return
     */
    public List<MediaMusicItem> getaddMediaObjs();

    /**
     * 删除播放列表所有的音频
     */
    public void deletedMediaMusicItemList();

    /**
     * 添加音频到播放列表，当前播放列表没有该音频时
     */
    public void addMediaObjs(MediaMusicItem mediaMusicItem);

    /**
     * 删除播放列表选择的音频
     *
     * @param mediaMusicItem
     */
    public void deletedMediaMusicItem(MediaMusicItem mediaMusicItem);

    //删除直播所有音频，底层传空字符串
    public void deleteMediaString();
}
