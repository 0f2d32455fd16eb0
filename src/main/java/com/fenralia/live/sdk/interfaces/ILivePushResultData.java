/*
 * Getters and setters for a created push session: its id, group, push URL and stream name, timing,
 * counters, and chat and vod identifiers, plus share data inherited from IShareItem.
 */
package com.fenralia.live.sdk.interfaces;

/**
 * 类描述：视频直播创建成功的返回数据
 */
public interface ILivePushResultData extends IShareItem {
    int getId();

    void setId(int id);

    String getGroup_id();

    void setGroup_id(String group_id);

    String getPush_url();

    void setPush_url(String push_url);

    String getStream_name();

    void setStream_name(String stream_name);

    long getStart_time();

    void setStart_time(long start_time);

    int getEnd_time();

    void setEnd_time(int end_time);

    long getVisits();

    void setVisits(long visits);

    long getThumbs_up();

    void setThumbs_up(long thumbs_up);

    String getCps_id();

    void serCps_id(String cps_id);

    int getAttention();

    void setAttention(int attention);

    String getUser_id();

    void setUser_id(String user_id);

    String getChat_id();

    void setChat_id(String chat_id);

    /**
     * vod is a single String here, whereas ILiveRoomDetail returns vod as a List<String>.
     */
    String getVod();

    void setVod(String vod);


}
