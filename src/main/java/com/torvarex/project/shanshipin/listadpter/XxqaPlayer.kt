/*
 * Shows video with no control bar. Construction hides and detaches the base player's control view,
 * and a listener hides it again on each playback event. Two optional views that the caller
 * supplies are hidden once playback is prepared or fails, and completion calls
 * centerBigPlayClick(). @JvmOverloads generates the one-, two- and three-argument constructors
 * that XML inflation and code use.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl

/**
 * description 不显示控制栏的播放器
 */
class XxqaPlayer @JvmOverloads constructor(
        context:Context,
        attrs: AttributeSet?=null,
        defStyleAttr:Int= 0
):VideoPlayer(context,attrs,defStyleAttr){

    /**
     * Set by the caller and may stay null; it is hidden on prepare and on error, so it must be
     * assigned before those events to be affected.
     */
    public var imageView: ImageView? = null
    public var mLoadingView: View? = null
    init {
        setOnTouchListener(null)
        controlView.visibility = View.GONE
        removeView(controlView)
        hideButtonBack()
        hideLoadingView()
        setSmallView(View.GONE)
        // Each callback calls super first, so the base listener's handling runs before these
        // visibility changes.
        setOnPlayerListener(object : VideoPlayerListenerImpl(){
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                // flag is inherited from VideoPlayer and is set here only on prepare.
                flag=true
                controlView.visibility=View.GONE
                imageView?.visibility=View.GONE
                mLoadingView?.visibility=View.GONE
            }

            // Seek completion, buffer end, pause and resume only set controlView back to GONE.
            override fun onSeekComplete(currentMediaIndex: Int) {
                super.onSeekComplete(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun onEndBuffer(currentMediaIndex: Int) {
                super.onEndBuffer(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
                controlView.visibility=View.GONE
                centerBigPlayClick()
            }

            override fun onpause(currentMediaIndex: Int) {
                super.onpause(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                controlView.visibility=View.GONE
            }

            override fun onError(currentMediaIndex: Int, arg1: Int, arg2: Int) {
                super.onError(currentMediaIndex, arg1, arg2)
                imageView?.visibility=View.GONE
                mLoadingView?.visibility=View.GONE
            }
        })
    }
}
