/*
 * Getters and setters for one room's details, generic in a pull-URL type T bounded by IPull_url
 * and a Vod type bounded by IVod_url. FenraliaLiveRoomSetController receives it as
 * ILiveRoomDetail<IPull_url, IVod_url>.
 */
package com.fenralia.live.sdk.interfaces;

import java.util.List;

/**
 * 类描述：直播间详情接口（视频保存对应的接口）
 */

public interface ILiveRoomDetail<T extends IPull_url, Vod extends IVod_url> extends IShareItem {
    /**
     * Interface constants are implicitly public static final, so they can be read as
     * ILiveRoomDetail.LANDSCAPE without an instance.
     */
    int LANDSCAPE = 0;//横屏
    int PORTRAIT = 1;//竖屏

    int getId();

    void setId(int id);

    String getGroup_id();

    void setGroup_id(String group_id);

    /**
     * The pull URL is an object of type T, so callers read the rtmp, flv and m3u8 addresses from
     * it rather than a single string.
     */
    T getPull_url();

    void setPull_url(T pull_url);

    String getStream_name();

    void setStream_name(String stream_name);

    int getVisits();

    void setVisits(int visits);

    int getThumbs_up();

    void setThumbs_up(int thumbs_up);

    String getCps_Id();

    void setCps_Id(String cps_Id);

    /**
     * Holds LANDSCAPE (0) or PORTRAIT (1), as declared at the top of this interface.
     */
    int getDirection();

    void setDirection(int direction);

    long getStart_time();

    void setStart_time(long start_time);

    long getEnd_time();

    void setEnd_time(long end_time);

    String getChat_id();

    void setChat_id(String chat_id);

    int getAttention();

    void setAttention(int attention);

    String getUser_id();

    void setUser_id(String user_id);

    String getTaskNotice();

    void setTaskNotice(String taskNotice);

    List<String> getVod();

    void setVod(List<String> vod);

}
