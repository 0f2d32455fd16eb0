/*
 * Read-only view of one program entry, exposing its timing strings, identifiers, description, two
 * URLs and the integer from getIsPlaying.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public interface MediaProgramItem {
    String getName();
    String getStarttime();
    String getEndtime();
    String getPlayTime();
    String getTime();
    int getId();
    String getSid();
    String getChannelid();
    String getLength();
    String getDescription();
    String getJsonfile();
    String getUrl();
    String getUrlBack();
    int getIsPlaying();
}
