/*
 * Receives the user actions raised by a bottom control bar, such as button clicks and seek drags,
 * and answers timeShowHour, which the bar queries whenever it formats a time label.
 */
package com.fenralia.app.controller

import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener

interface IControllerListener:OnLookBackTimeStampChangedListener {
    fun hideController()

    fun onPlayButtonClick()

    fun timeShowHour(): Boolean

    fun onFullScreenButtonClick()

    fun onStartTrackingTouch()

    fun onStopTrackingTouch(seekPosition: Long)

    fun showController()

    fun onQualityClick()

    fun onPlayTimesClick()

    fun onMute(mute: Boolean)

    fun setDanmuVisiable(visibility: Int)
}
