package com.fenralia.live.sdk.model.request;

/**
 * 直播心跳
 */

public class HeartPackageEntity extends BaseEntity {

    /**
     * An int here, while StopLiveEntity carries id as a String.
     */
    public int id;
    public String user_id;
}
