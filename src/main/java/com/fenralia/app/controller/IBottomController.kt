/*
 * Declares the calls a player makes on a bottom control bar: play state and time updates, title
 * text, seek bar access, and mute and danmu display, plus the listener that receives the bar's
 * user actions.
 */
package com.fenralia.app.controller

import android.widget.SeekBar

interface IBottomController {
    fun setLiveProgressBarTimeLimit(hour: Int);
    fun onScreenModChange(fullScreen: Boolean)
    fun onPlayerStateChange(isPlaying: Boolean)
    fun onUpdateVideoTimes(position: Int, duration: Int)
    fun setQualityTitle(quality: String)
    fun setTimesTitle(times: String)
    fun getSeekBar(): SeekBar?
    val listener:IControllerListener
    fun changFullScreenButtonVisibility(visibility: Int)
    fun setMircoPlayerTime(time: Long, limit: Int)

    fun showMute()

    fun onMuteUIChange(mute: Boolean)

    fun setFirstDanmuVisiable(isShow: Boolean)

    fun setDanmuVisiable()
}
