/*
 * ARouter IProvider for Asr: set up with a context and an AsrEventListener, can load and unload an
 * offline engine by event name, and is started with an optional event name, stopped, cancelled or
 * released.
 */
package com.torvarex.asr

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IAsrHelperProvider : IProvider  {

    fun init(context: Context,  listener: AsrEventListener)

    fun release()

    fun loadOfflineEngine(eventName: String)

    fun unloadOfflineEngine()

    fun start(eventName: String?)

    fun sendStop()

    fun sendCancel()
}
