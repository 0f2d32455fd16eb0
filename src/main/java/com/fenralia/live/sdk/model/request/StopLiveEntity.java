package com.fenralia.live.sdk.model.request;

/**
 * 结束直播
 */

public class StopLiveEntity extends BaseEntity {

    /**
     * A String here, while HeartPackageEntity carries id as an int.
     */
    public String id;
    public String user_id;
}
