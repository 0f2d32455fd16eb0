/*
 * Accessors for one program-guide entry: schedule times and length as strings, a playing flag as
 * an int, channel and guide ids, a replay URL and a description.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface MediaProgramItem {
    String getPlayTime();

    int getIsPlaying();

    String getName();

    String getJsonfile();

    //获取直播流回看断点时速间，并且节目单
    String getTime();

    //获取开始时间，结束时间并且节目单
    String getStarttime();

    //获取节目单的结束时间
    String getEndtime();

    //点击直播流的回看按钮，获取直播流回看的url
    String getUrlBack();

    //获取节目单的id号,用以请求节目单数据
    String getSid();

    //点击列表条目,返回该条目的id
    int getId();

    //正在直播节目的频道id
    String getChannelid();

    //详情
    String getDescription();

    String getUrl();

    String getLength();
}
