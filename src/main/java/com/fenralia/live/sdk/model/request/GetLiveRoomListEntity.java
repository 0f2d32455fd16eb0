package com.fenralia.live.sdk.model.request;

/**
 * 直播间列表
 */

public class GetLiveRoomListEntity extends BaseEntity {

    /**
     * Primitive ints, so an unset page or page size is 0.
     */
    public int page;
    public int page_size;
}
