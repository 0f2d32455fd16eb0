/*
 * Hosts one bottom control bar inside the given ViewGroup and forwards each IBottomController and
 * IProgramList call to whichever bar is currently attached. The constructor attaches a bar chosen
 * by type. setControllerType removes the current bar from viewGroup before building and attaching
 * a replacement, so at most one bar built here sits in the group at a time. The IBottomController
 * calls are null-safe on controller. The program-list calls reach the bar only when it also
 * implements IProgramList and are dropped otherwise.
 */
package com.fenralia.app.controller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.SeekBar
import com.fenralia.app.controller.live.IProgram
import com.fenralia.app.controller.live.IProgramList
import com.fenralia.app.controller.live.NewLiveControlView
import com.fenralia.app.controller.microlive.MicroLiveControlView

class ControllerWarp(val context: Context, val viewGroup: ViewGroup, override val listener:IControllerListener, var type:Int) :
    IBottomController ,IProgramList
{

    // The attached bar, assigned on every addController call; it must also be a View, because it
    // is cast to View when added and when removed.
    var controller:IBottomController?=null
    // Read only by addController when it builds the VOD bar; it is still false while init runs, so
    // only setControllerType(type, true) can make a new VOD bar hide its quality title.
    var isFromXml = false;

    // Values accepted by the constructor and setControllerType to pick the bar type.
    companion object {
        const val TYPE_NORMAL=0
        const val TYPE_MICRO_LIVE=1
        const val TYPE_LIVE=2
    }

    init {
        addController(type)
    }

    private fun addController(type: Int){

        // An unknown type falls back to the VOD bar, but that branch does not apply isFromXml, so
        // its hideQuality keeps its default of false.
        controller = when(type){
            TYPE_NORMAL -> {
                NewVodControlView(context, listener).apply {
                    setQualityTitleHide(isFromXml);
                }
            }
            TYPE_MICRO_LIVE -> MicroLiveControlView(context, listener)
            TYPE_LIVE -> NewLiveControlView(context, listener);
            else -> NewVodControlView(context, listener)
        }
        // The bar takes the full width of the group and wraps its own height.
        viewGroup.addView(controller as View,MATCH_PARENT, WRAP_CONTENT)
    }

    // Only valid while the current bar is a NewVodControlView; with a live or micro-live bar the
    // cast throws ClassCastException. The flag takes effect the next time the bar switches to full
    // screen.
    fun setQualityVisible(hide: Boolean) {
        (controller as (NewVodControlView)).setQualityTitleHide(hide);
    }

    fun setControllerType(type: Int){
        // Removing first keeps the group from holding two bars after the switch.
        viewGroup.removeView(controller as View)
        addController(type)
    }

    // The flag is set before rebuilding because addController reads it while creating the VOD bar.
    fun setControllerType(type: Int,isFromXml:Boolean){
        this.isFromXml=isFromXml
        viewGroup.removeView(controller as View)
        addController(type)
    }

    override fun onScreenModChange(fullScreen: Boolean) {
        controller?.onScreenModChange(fullScreen)
    }

    override fun onPlayerStateChange(isPlaying: Boolean) {
        controller?.onPlayerStateChange(isPlaying)
    }

    override fun onUpdateVideoTimes(position: Int, duration: Int) {
        controller?.onUpdateVideoTimes(position,duration)
    }

    override fun setQualityTitle(quality: String) {
        controller?.setQualityTitle(quality)
    }

    override fun setTimesTitle(times: String) {
        controller?.setTimesTitle(times)
    }

    override fun getSeekBar(): SeekBar? {
        return controller?.getSeekBar()
    }

    override fun changFullScreenButtonVisibility(visibility: Int) {
        controller?.changFullScreenButtonVisibility(visibility)
    }

    override fun setMircoPlayerTime(time: Long, limit: Int) {
        controller?.setMircoPlayerTime(time, limit)
    }

    override fun showMute() {
        controller?.showMute()
    }

    override fun onMuteUIChange(mute: Boolean) {
        controller?.onMuteUIChange(mute)
    }

    override fun setFirstDanmuVisiable(isShow: Boolean) {
        controller?.setFirstDanmuVisiable(isShow)
    }

    override fun setDanmuVisiable() {
        controller?.setDanmuVisiable()
    }

    override fun setLiveProgressBarTimeLimit(hour:Int){
        controller?.setLiveProgressBarTimeLimit(hour)
    }


    // With a bar that does not implement IProgramList, such as NewVodControlView, the list is
    // silently dropped.
    override fun setProgramList(programs: List<IProgram>) {
        if(controller is IProgramList){
            (controller as IProgramList).setProgramList(programs)
        }
    }

    override fun setProgramComponentLookBack(startFormat:String?){
        if(controller is IProgramList){
            (controller as IProgramList).setProgramComponentLookBack(startFormat)
        }
    }

    override fun onLookBackResult(success: Boolean) {
        if(controller is IProgramList){
            (controller as IProgramList).onLookBackResult(success)
        }
    }

}
