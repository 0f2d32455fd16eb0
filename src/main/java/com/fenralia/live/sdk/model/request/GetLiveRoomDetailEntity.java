package com.fenralia.live.sdk.model.request;

/**
 * 直播间详情
 */

public class GetLiveRoomDetailEntity extends BaseEntity {

    /**
     * Null until set, like group_id inherited from BaseEntity.
     */
    public String user_id;
}
