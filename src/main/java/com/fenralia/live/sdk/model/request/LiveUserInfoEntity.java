package com.fenralia.live.sdk.model.request;

/**
 * 主播信息
 */

public class LiveUserInfoEntity extends BaseEntity {

    /**
     * Null until set, like group_id inherited from BaseEntity.
     */
    public String user_id;
}
