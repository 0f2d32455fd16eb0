/*
 * ARouter IProvider for Asr that, like the helper provider, manages an offline engine by event
 * name, but whose start takes an enableLongSpeech flag instead of an event name.
 */
package com.torvarex.asr

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IAsrSearchProvider : IProvider{

    fun init(context: Context, listener: AsrEventListener)

    fun loadOfflineEngine(eventName: String)

    fun unloadOfflineEngine()

    fun release()

    fun start(enableLongSpeech: Boolean)

    fun sendStop()

    fun sendCancel()
}
