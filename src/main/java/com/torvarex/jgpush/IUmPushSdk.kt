package com.torvarex.jgpush

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 友盟推送 Service接口
 */
interface IUmPushSdk : IProvider {

    /**
     * 注册推送服务、设置标签
     */
    fun initPush(context: Context)

    /**
     * 推送设备id（deviceToken）
     */
    fun getRegistrationId(context: Context): String?

    /**
     * 应用启动统计
     */
    fun onAppStart(context: Context)
}
