/*
 * ARouter IProvider for Asr: set up with a context and an AsrEventListener, then started with an
 * optional event name, stopped, cancelled or released.
 */
package com.torvarex.asr

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IAsrCommentProvider : IProvider{

    fun init(context: Context, listener: AsrEventListener)

    fun release()

    fun start(eventName: String?)

    fun sendStop()

    fun sendCancel()
}
