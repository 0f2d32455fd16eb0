/*
 * ARouter IProvider for live: initialises an SDK with a context and pushes with a nullable
 * activity, nullable task id and an Int type.
 */
package com.torvarex.live

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface ILiveIProvider : IProvider {

    fun initSdk(context: Context)

    fun push(context: Activity?, taskId: String?, type: Int)
}
