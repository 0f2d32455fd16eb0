package com.fenralia.app.newsmodule.datacollect;

/**
 * 关注按钮事件采集
 */
public interface IButtonClickAttention {

    /**
     * @param isAttention true：关注，false：取消关注
     * @param mediaId     被关注的媒体或个人的 id
     * @param mediaName   被关注的媒体或个人的名称
     */
    void collectAttention(boolean isAttention, String mediaId, String mediaName);
}
