/*
 * Getters and setters for the live profile returned to FenraliaLiveUserInfoController: group and
 * user ids, the last task id and time, creation and update times as strings, and anchor and
 * contact details.
 */
package com.fenralia.live.sdk.interfaces;

public interface ILiveUserInfo {

    int getId();

    void setId(int id);

    String getGroup_id();

    void setGroup_id(String group_id);

    String getUser_id();

    void setUser_id(String user_id);

    String getLastTaskId();

    void setLastTaskId(String lastTaskId);

    String getCreated_at();

    void setCreated_at(String created_at);

    String getUpdated_at();

    void setUpdated_at(String updated_at);

    String getUser_name();

    void setUser_name(String user_name);

    String getPortrait();

    void setPortrait(String portrait);

    String getAnchor_name();

    void setAnchor_name(String anchor_name);

    String getPhone();

    void setPhone(String phone);

    String getReal_name();

    void setReal_name(String real_name);

    /**
     * status is an int here, but IFenraliaLiveRoomItem declares its status as a String.
     */
    int getStatus();

    void setStatus(int status);

    int getLast_task_time();

    void setLast_task_time(int last_task_time);

}
