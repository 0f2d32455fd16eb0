/*
 * Getters and setters for the data returned when pushing stops: stream identity and timing,
 * audience counters, vod, and task title and picture.
 */
package com.fenralia.live.sdk.interfaces;

/**
 * 类描述：停止推流返回的数据实体
 */

public interface IStopPushData {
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

    long getEnd_time();

    void setEnd_time(long end_time);

    int getVisits();

    void setVisits(int visits);

    int getThumbs_up();

    void setThumbs_up(int thumbs_up);

    int getAttention();

    void setAttention(int attention);

    String getUser_id();

    void setUser_id(String user_id);

    String getVod();

    void setVod(String vod);

    /**
     * Title and picture are declared directly here because this interface does not extend
     * IShareItem, which declares the same pair.
     */
    String getTask_title();

    void setTask_title(String task_title);

    String getTask_pic();

    void setTask_pic(String task_pic);

    /**
     * share, new_fans and gift are int counters that no other interface shown here declares.
     */
    int getShare();

    void setShare(int share);

    int getNew_fans();

    void setNew_fans(int new_fans);

    int getGift();

    void setGift(int gift);
}
