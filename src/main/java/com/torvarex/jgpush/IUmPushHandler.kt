package com.torvarex.jgpush

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 推送自定义消息处理 Service接口
 */
interface IUmPushHandler : IProvider {

    /**
     * 处理一条推送消息
     * @param customContent 推送附带的自定义内容（json）
     * @param isCenterShow 是否从消息中心打开
     */
    fun handle(title: String?, content: String?, customContent: String?, notificationId: Int, context: Context, isCenterShow: Boolean)
}
