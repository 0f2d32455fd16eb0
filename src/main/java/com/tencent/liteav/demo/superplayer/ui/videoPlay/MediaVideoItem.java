/*
 * Read-only view of one playable stream: its address, quality label and cdnEncypt value.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public interface MediaVideoItem {
    String getAddress();//获取播放地址
    String getQuality();//获取清晰度
    String cdnEncypt();//cdn_encypt
}
