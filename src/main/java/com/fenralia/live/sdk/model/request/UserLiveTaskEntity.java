package com.fenralia.live.sdk.model.request;

/**
 * 用户直播列表
 */

public class UserLiveTaskEntity extends BaseEntity {

    /**
     * One string; page and page_size are ints that default to 0.
     */
    public String user_ids;
    public int page;
    public int page_size;
}
