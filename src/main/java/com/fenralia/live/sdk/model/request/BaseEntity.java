package com.fenralia.live.sdk.model.request;

/**
 * 直播接口请求体的公共字段
 */

public class BaseEntity {

    /**
     * 直播分组（FenraliaLiveSDK.GroupId）
     */
    public String group_id;
}
