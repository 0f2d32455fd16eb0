/*
 * Callback that receives a Boolean whenever full-screen state is reported.
 */
package com.zalsatia.media.factoryvr

interface VRFullScreenListener {
    fun onScreenChange(fullScreen : Boolean)
}
