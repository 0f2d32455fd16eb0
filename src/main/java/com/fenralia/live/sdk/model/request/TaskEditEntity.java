/*
 * Request body for editing a live room, with a check that some editable value is set.
 */
package com.fenralia.live.sdk.model.request;

import android.text.TextUtils;

/**
 * 直播间 编辑
 */

public class TaskEditEntity extends BaseEntity {

    public String id;
    public String task_notice;
    public String task_pic;
    public String task_title;

    /**
     * True if notice, picture or title is non-null and non-empty; id is ignored, so a title alone
     * gives true and all three null or "" gives false.
     */
    public boolean isCanUpdate(){
        return !TextUtils.isEmpty(task_notice)
                || !TextUtils.isEmpty(task_pic)
                || !TextUtils.isEmpty(task_title);
    }
}
