/*
 * Package-private contract for a video record that holds a list of stream items plus identifiers,
 * title, link, duration and an ad flag.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import java.util.List;

interface MediaVideoObj {
    <T extends MediaVideoItem> List<T> getMediaItem();//获取媒体列表
    String getCDN_IV();
    String getCDN_KEY();
    String getVId();
    String getSId();
    String getJsonfile();
    String getTitle();
    String getLinkUrl();
    int getDuration();//获取时长
    boolean getisAd();//获取广告
}
