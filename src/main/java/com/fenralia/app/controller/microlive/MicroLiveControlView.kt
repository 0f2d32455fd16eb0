/*
 * Drives the bottom control bar of a live stream, whose seek bar spans a window of a set number of
 * hours and whose clock counts seconds since a given start time. setMircoPlayerTime fixes the
 * window and start time and starts a one-second tick on a main-thread handler. The tick grows
 * maxDuration and moves the seek bar and time label until the window is full. Dragging the seek
 * bar or pressing back-to-live reports a look-back timestamp to the listener, or -1 for the live
 * position, and stops the tick. Play state, lifecycle pause/resume and look-back results stop or
 * restart the tick, and button clicks go to the IControllerListener given at construction.
 */
package com.fenralia.app.controller.microlive

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fenralia.app.cloud.ijkplayer.R
import com.norretra.vrplay.ui.Tools
import com.fenralia.app.controller.IBottomController
import com.fenralia.app.controller.IControllerListener
import com.fenralia.app.controller.live.IProgram
import com.fenralia.app.controller.live.IProgramList

class MicroLiveControlView : FrameLayout, IBottomController,
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, IProgramList {
    /**
     * Wall-clock start in milliseconds that elapsed time is measured from; set by
     * setMircoPlayerTime and read by back-to-live and seek-release.
     */
    var startTime: Long = 0
    /**
     * Seconds shown on the clock and used as seek bar progress by the tick; capped at SEEKBAR_MAX.
     */
    var maxDuration = 0
    var PROGRESS_MAX_HOUR = 24

    /**
     * Window length in seconds, for example 24 hours gives 86400; the initializer runs once, so
     * setMircoPlayerTime recomputes it when the hour count changes.
     */
    var SEEKBAR_MAX = PROGRESS_MAX_HOUR * 60 * 60

    // Advances the live clock once per second until the time limit is reached
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val currentTime = System.currentTimeMillis() - startTime
                // The shown clock is compared with SEEKBAR_MAX, both in seconds; once the limit
                // is reached no further tick is posted.
                if (maxDuration >= SEEKBAR_MAX) {
                    // At the limit the bar's max is pinned; progress moves only if still short of
                    // it, otherwise the label shows whole hours, such as "24:00:00".
                    seekBarLive?.max = SEEKBAR_MAX
                    if (seekBarLive?.progress!! < SEEKBAR_MAX) {
                        seekBarLive?.progress = maxDuration
                        tvPlayTime?.text = Tools.convertTimeFormat(maxDuration, true)
                    } else {
                        tvPlayTime?.text = "$PROGRESS_MAX_HOUR:00:00"
                    }
                } else {
                    // Each tick adds one second; progress follows only while below SEEKBAR_MAX.
                    maxDuration++
                    if (seekBarLive?.progress!! < SEEKBAR_MAX) {
                        seekBarLive?.progress = maxDuration
                    }
                    tvPlayTime?.text = Tools.convertTimeFormat(maxDuration, true)
                    // Re-posting keeps the loop alive; any removeMessages(0) elsewhere ends it.
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }
    constructor(context: Context, attrs: AttributeSet?, style: Int, listener: IControllerListener) : super(
        context, attrs, style
    ) {
        // The listener property has no initializer, so it must be assigned here before any click
        // can reach onClick.
        this.listener = listener
        // Inflated without a parent, then added with full width and wrapped height so the bar
        // sizes to its content.
        LayoutInflater.from(context).inflate(R.layout.player_layout_bottom_live, null).apply {
            addView(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            tvPlayTime = findViewById(R.id.live_play_timelabel)
            seekBarLive = findViewById(R.id.live_seekbar)
            liveQulity = findViewById(R.id.liveQualityTitle)
            liveScreenBtn = findViewById(R.id.live_full_screen_btn)
            liveIvPlay = findViewById(R.id.iv_play)
            liveBackToLive = findViewById(R.id.tv_backtolive)
            danmu = findViewById(R.id.iv_danmu)
            // The danmu button starts selected, which setDanmuVisiable maps to shown.
            danmu.setSelected(true)
            danmu.setOnClickListener(this@MicroLiveControlView)
            liveScreenBtn.setOnClickListener(this@MicroLiveControlView)
            liveIvPlay.setOnClickListener(this@MicroLiveControlView)
            liveBackToLive.setOnClickListener(this@MicroLiveControlView)
            liveQulity.setOnClickListener(this@MicroLiveControlView)
            seekBarLive?.setOnSeekBarChangeListener(this@MicroLiveControlView)
        }
        // Only a LifecycleOwner context ties the tick to pause and resume; liveIvPlay being
        // selected means playing, as set by onPlayerStateChange.
        if (context is LifecycleOwner) {
            val observer: LifecycleObserver = object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    if (liveIvPlay.isSelected()) {
                        handler.removeMessages(0)
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    if (liveIvPlay.isSelected()) {
                        handler.sendEmptyMessage(0)
                    }
                }

                // The observer removes itself on destroy so the lifecycle stops holding this view.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestory() {
                    (context as LifecycleOwner).lifecycle.removeObserver(this)
                }
            }
            (context as LifecycleOwner).lifecycle.addObserver(observer)
        }
    }

    /**
     * Chains to the three-argument constructor with null attributes, which then passes default
     * style 0.
     */
    constructor(context: Context, listener: IControllerListener) : this(context, null, listener){

    }
    constructor(context: Context, attrs: AttributeSet?, listener: IControllerListener) : this(context, attrs, 0, listener)

    override val listener: IControllerListener

    var tvPlayTime: TextView? = null
    var seekBarLive: SeekBar? = null

    lateinit var liveQulity: TextView
    lateinit var liveScreenBtn: ImageView
    lateinit var liveIvPlay: ImageView
    lateinit var liveBackToLive: TextView
    lateinit var danmu: ImageView
    /**
     * The quality label is hidden in both modes; the time label and seek bar show only in full
     * screen, and the play button always shows.
     */
    override fun onScreenModChange(fullScreen: Boolean) {
        liveScreenBtn.setSelected(fullScreen)
        if (fullScreen) {
            liveQulity.setVisibility(View.GONE)
            tvPlayTime?.setVisibility(View.VISIBLE)
            seekBarLive?.setVisibility(View.VISIBLE)
            liveIvPlay.setVisibility(View.VISIBLE)
        } else {
            liveQulity.setVisibility(View.GONE)
            tvPlayTime?.setVisibility(View.GONE)
            seekBarLive?.setVisibility(View.GONE)
            liveIvPlay.setVisibility(View.VISIBLE)
        }
        // The back-to-live button takes this view's own visibility only while the seek bar is off
        // the live end.
        if (seekBarLive?.progress != seekBarLive?.max) {
            liveBackToLive.setVisibility(visibility)
        }
    }

    override fun showMute() {}
    override fun onMuteUIChange(mute: Boolean) {}
    override fun changFullScreenButtonVisibility(visibility: Int) {}
    /**
     * Removing before sending keeps a single tick chain; two chains would advance the clock two
     * seconds per second.
     */
    override fun onPlayerStateChange(isPlaying: Boolean) {
        liveIvPlay.setSelected(isPlaying)
        handler.removeMessages(0)
        if (isPlaying)
            handler.sendEmptyMessage(0)
    }

    override fun setQualityTitle(quality: String) {
        liveQulity.setText(quality)
    }

    override fun setLiveProgressBarTimeLimit(hour: Int) {

    }

    override fun setProgramList(programs: List<IProgram>) {}
    override fun getSeekBar(): SeekBar? {
        return seekBarLive
    }

    override fun setTimesTitle(times: String) {

    }



    override fun setProgramComponentLookBack(startFormat: String?) {
    }

    /**
     * Example: hour 2 gives SEEKBAR_MAX 7200; a start 30 minutes ago gives 1800000 ms, so
     * maxDuration is 1800 and the tick starts. A start 3 hours ago exceeds 7200000 ms, so the
     * clock is pinned at 2:00:00 and no tick is posted. The bar is put at its live end in both
     * cases.
     */
    override fun setMircoPlayerTime(startTime: Long, hour: Int) {
        this.PROGRESS_MAX_HOUR = hour
        this.SEEKBAR_MAX = PROGRESS_MAX_HOUR * 60 * 60
        handler.removeMessages(0)
        this.startTime = startTime
        val currentTime = System.currentTimeMillis() - startTime
        seekBarLive?.max = SEEKBAR_MAX
        seekBarLive?.progress = SEEKBAR_MAX
        if (currentTime >= SEEKBAR_MAX * 1000) {
            tvPlayTime?.text = "$PROGRESS_MAX_HOUR:00:00"
            maxDuration = SEEKBAR_MAX
            seekBarLive?.max = maxDuration
            seekBarLive?.progress = SEEKBAR_MAX
        } else {
            maxDuration = (currentTime / 1000).toInt()
            tvPlayTime?.text = Tools.convertTimeFormat(maxDuration, true)
            handler.sendEmptyMessage(0)
        }
    }


    /**
     * Views are matched by identity; a click on anything else does nothing.
     */
    override fun onClick(view: View?) {
        if (view === liveScreenBtn) {
            listener.onFullScreenButtonClick()
        } else if (view === liveIvPlay) {
            listener.onPlayButtonClick()
        } else if (view === liveBackToLive) {
            // Back to live: the bar returns to its end and the clock is recomputed from startTime,
            // capped at the window, before the listener gets -1.
            seekBarLive?.max = SEEKBAR_MAX
            seekBarLive?.progress = SEEKBAR_MAX
            val currentTime = System.currentTimeMillis() - startTime
            if (currentTime >= SEEKBAR_MAX * 1000) {
                maxDuration = SEEKBAR_MAX
            } else {
                maxDuration = (currentTime / 1000).toInt()
            }
            listener.onLookBackTimeStampChanged(-1)

            // The tick stays stopped here; onLookBackResult restarts it if playing.
            handler.removeMessages(0)
            liveBackToLive.setVisibility(View.GONE)
        } else if (view === liveQulity) {
            listener.onQualityClick()
        } else if (view == danmu) {
            // Toggles the danmu button, then applies the new state to the listener.
            danmu.isSelected = !danmu.isSelected
            setDanmuVisiable()
        }
    }

    override fun setDanmuVisiable() {
        if (danmu.isSelected) {
            listener.setDanmuVisiable(View.VISIBLE)
        } else {
            listener.setDanmuVisiable(View.GONE)
        }
    }

    /**
     * Shows or hides the danmu button itself, apart from its selected state.
     */
    override fun setFirstDanmuVisiable(isShow: Boolean) {
        Log.e("CCAXAXAXAXXA", isShow.toString() + "")
        if (isShow) {
            danmu.visibility = View.VISIBLE
        } else {
            danmu.visibility = View.GONE
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    /**
     * Keeps the controller shown while the user drags.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        listener.showController()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        listener.hideController()
        // This local startTime shadows the field and turns the distance from the bar's end into
        // wall-clock time: max 7200 and progress 7000 give now minus 200000 ms.
        val startTime = System.currentTimeMillis() - (seekBar.max - seekBar.progress) * 1000
        // Releasing within a second of the end returns to the live position
        if (System.currentTimeMillis() - startTime < 1000) {
            val currentTime = System.currentTimeMillis() - this.startTime
            seekBarLive?.max = SEEKBAR_MAX
            seekBarLive?.progress = SEEKBAR_MAX
            if (currentTime >= SEEKBAR_MAX * 1000) {
                maxDuration = SEEKBAR_MAX
            } else {
                maxDuration = (currentTime / 1000).toInt()
            }
            listener.onLookBackTimeStampChanged(-1)

            liveBackToLive.setVisibility(View.GONE)
        } else {
            // The clock jumps to the dragged position, and the look-back start time goes to the
            // listener.
            maxDuration = seekBar.progress
            liveBackToLive.setVisibility(View.VISIBLE)
            listener.onLookBackTimeStampChanged(startTime)
        }
        // Both branches stop the tick until onLookBackResult restarts it.
        handler.removeMessages(0)
    }

    override fun onUpdateVideoTimes(position: Int, duration: Int) {}

    /**
     * Restarts the tick whenever playing, whether the look-back succeeded or not.
     */
    override fun onLookBackResult(success: Boolean) {
        handler.removeMessages(0)
        if (liveIvPlay.isSelected())
            handler.sendEmptyMessage(0)
    }
}
