/*
 * Declares a routed service that is initialised with a client id and logs the user out.
 */
package com.torvarex.youzan

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 有赞 Service 接口
 */
interface IYouZanProvider : IProvider {

    fun init(context: Context, clientId: String)

    /**
     * 登出
     */
    fun userLogout(context: Context)
}
