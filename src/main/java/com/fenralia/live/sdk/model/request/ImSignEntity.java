package com.fenralia.live.sdk.model.request;

/**
 * im签名
 */

public class ImSignEntity extends BaseEntity {

    /**
     * Spelled userid, not user_id as in the other request entities.
     */
    public String userid;
}
