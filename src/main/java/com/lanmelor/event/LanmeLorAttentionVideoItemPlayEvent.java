package com.lanmelor.event;

/**
 * 动态列表里的视频播放器：flag 为 true 时销毁播放器，false 时暂停
 */
public class LanmeLorAttentionVideoItemPlayEvent {
    public boolean flag;

    public LanmeLorAttentionVideoItemPlayEvent(boolean flag) {
        this.flag = flag;
    }
}
