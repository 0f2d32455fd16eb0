/*
 * Share fields (title, picture and share URL) that IFenraliaLiveRoomItem, ILivePushResultData and
 * ILiveRoomDetail inherit by extending this interface.
 */
package com.fenralia.live.sdk.interfaces;

public interface IShareItem {
    String getTask_title();

    void setTask_title(String task_title);

    String getTask_pic();

    void setTask_pic(String task_pic);

    String getShare_url();

    void setShare_url(String share_url);
}
