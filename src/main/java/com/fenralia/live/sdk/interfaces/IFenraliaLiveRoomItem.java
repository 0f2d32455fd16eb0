/*
 * Getters and setters for one room entry, combining anchor profile fields, task identity and
 * status, and counters. Extending Parcelable lets implementations travel in Android Intents and
 * Bundles. IShareItem adds the title, picture and share URL.
 */
package com.fenralia.live.sdk.interfaces;

import android.os.Parcelable;

/**
 * 类描述：直播间列表数据（回放列表 和 推荐列表的数据）
 */

public interface IFenraliaLiveRoomItem extends Parcelable, IShareItem {

    String getAnchor_name();

    void setAnchor_name(String anchor_name);

    String getCreated_at();

    void setCreated_at(String created_at);

    String getGroup_id();

    void setGroup_id(String group_id);

    String getPhone();

    void setPhone(String phone);

    String getPortrait();

    void setPortrait(String portrait);

    String getReal_name();

    void setReal_name(String real_name);

    String getStatus();

    void setStatus(String status);

    String getUser_id();

    void setUser_id(String user_id);

    String getUser_name();

    void setUser_name(String user_name);

    /**
     * task_status is an int while getStatus returns a String, so the two are separate fields and
     * not interchangeable.
     */
    int getTask_status();

    void setTask_status(int task_status);

    int getThumbs_up();

    void setThumbs_up(int thumbs_up);

    String getCpsId();

    void setCpsId(String cpsId);

    String getTask_id();

    void setTask_id(String task_id);

    /**
     * visits, start_time and end_time are long here, whereas ILiveRoomDetail declares visits as
     * int.
     */
    long getVisits();

    void setVisits(long visits);

    long getStart_time();

    void setStart_time(long start_time);

    long getEnd_time();

    void setEnd_time(long end_time);
}
