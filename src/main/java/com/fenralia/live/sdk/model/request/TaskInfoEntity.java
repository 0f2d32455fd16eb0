/*
 * Request body carrying only a user id on top of BaseEntity's fields, for querying live room info.
 */
package com.fenralia.live.sdk.model.request;

/**
 * 直播间 信息
 */

public class TaskInfoEntity extends BaseEntity {

    public String user_id;
}
