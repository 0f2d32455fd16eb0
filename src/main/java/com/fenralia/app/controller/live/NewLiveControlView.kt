/*
 * Bottom controller for live playback. It inflates its layout and wires play, full-screen, mute,
 * back-to-live and a 24-hour seek bar. It turns the seek position or the program bar's choice into
 * a look-back time for the host listener, with -1 meaning live. Without a program list, a
 * main-looper handler using message 0 ticks the time label each second. Once a non-empty list
 * arrives, ProgramListBar takes over the display and receives lifecycle pause and resume. Several
 * paths update isLookBack and the back-to-live label together.
 */
package com.fenralia.app.controller.live

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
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
import com.fenralia.app.controller.IBottomController
import com.fenralia.app.controller.IControllerListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class NewLiveControlView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, override val listener: IControllerListener)
    : FrameLayout(context, attrs, defStyleAttr), IBottomController, IProgramList, OnLookBackTimeStampChangedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    val programScrollView: LiveHorizontalScrollView
    /**
     * Nullable, so every use goes through a safe call.
     */
    var mProgramListBar: ProgramListBar? = null
    val playButton: ImageView
    val fullScreenIV: ImageView
    val liveTextView: TextView
    val timelabel: TextView
    val muteButton: ImageView
    /**
     * Becomes true on the first non-empty program list and is never reset here. It decides whether
     * the bar or the local tick drives the time display.
     */
    var hasProgramList = false;
    /**
     * Formats clock times in the default time zone, for the label and for look-back positions.
     */
    var sdf = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
    /**
     * Stored here and forwarded to the bar only inside setProgramList, so it must be set before
     * the list arrives.
     */
    var mLiveProgressBarTimeLimit = 4;

    val mSeekBar: SeekBar
    /**
     * Milliseconds behind now that the label shows; 0 while live.
     */
    var lookBackOffset: Long = 0

    /**
     * Cleared when a seek is released and set again by onLookBackResult.
     */
    var enableSeekBar = true;


    override fun getSeekBar(): SeekBar? {
        return null;
    }

    override fun setQualityTitle(quality: String) {

    }

    override fun setTimesTitle(times: String) {

    }

    override fun changFullScreenButtonVisibility(visibility: Int) {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            listener: IControllerListener
    ) : this(context, attrs, 0, listener)

    constructor(context: Context, listener: IControllerListener) : this(context, null, listener)


    /**
     * Message what 0 is the one-second tick. Each handled message updates the label, which queues
     * the next one, so removeMessages(0) stops the chain.
     */
    var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            setTimeLabel()
        }
    }

    /**
     * Registered only when the context is a LifecycleOwner. With a program list, the bar is paused
     * and resumed; otherwise the tick is stopped and restarted. The observer removes itself on
     * destroy.
     */
    private var observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            if (hasProgramList) {
                mProgramListBar?.onPause();
            } else mHandler.removeMessages(0)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (hasProgramList) {
                mProgramListBar?.onResume();
            } else mHandler.sendEmptyMessage(0)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (context is LifecycleOwner) context.lifecycle.removeObserver(this)
        }
    }

    var todayStamp: Long

    init {
        // Midnight of the day this view was built: formatting to a date-only string and parsing it
        // back drops the time of day. The value is not refreshed after midnight passes.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val today = format.format(Date().time);
        todayStamp = format.parse(today).time;

        addView(LayoutInflater.from(context).inflate(R.layout.layout_new_live_controller, this, false),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        programScrollView = findViewById(R.id.programScrollView)
        mProgramListBar = findViewById(R.id.mProgramListBar)
        playButton = findViewById(R.id.newPlayButton)
        fullScreenIV = findViewById(R.id.full_screen_btn)
        muteButton = findViewById(R.id.mute_btn)
        liveTextView = findViewById(R.id.liveTextView)
        mSeekBar = findViewById(R.id.live_seekbar)
        // Each unit is one second back from now, so 86400 units cover a day.
        mSeekBar.max = 24 * 3600
        // Starting at max puts the thumb at live.
        mSeekBar.progress = mSeekBar.max
        timelabel = findViewById(R.id.player_play_timelabel)
        if (context is LifecycleOwner) context.lifecycle.addObserver(observer)

        mProgramListBar?.lookBackChangedListener = this
        playButton.setOnClickListener(this)
        fullScreenIV.setOnClickListener(this)
        liveTextView.setOnClickListener(this)
        mSeekBar.setOnSeekBarChangeListener(this)
        muteButton.setOnClickListener(this)
        programScrollView.visibility = View.GONE
        programScrollView.listener = listener;
        mProgramListBar?.listener = listener
        timelabel.text = sdf.format(System.currentTimeMillis())
    }

    var isLookBack = false;


    private fun setTimeLabel() {
        // Example: an offset of 3,600,000 at 00:30 today gives 23:30, which is below todayStamp
        // and so gets the prefix.
        var lookBackTime = System.currentTimeMillis() - lookBackOffset;
        if (lookBackTime < todayStamp) run {
            timelabel.text = "昨日" + sdf.format(lookBackTime)
        } else run {
            timelabel.text = sdf.format(lookBackTime)
        }
        mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun setDanmuVisiable() {

    }

    override fun setFirstDanmuVisiable(isShow: Boolean) {

    }

    override fun onUpdateVideoTimes(currentPos: Int, duration: Int) {

    }

    override fun setMircoPlayerTime(mlimit: Long, times: Int) {

    }

    override fun showMute() {
        muteButton.visibility = View.VISIBLE
    }

    override fun onMuteUIChange(isMute: Boolean) {
        muteButton.isSelected = isMute;
    }

    /**
     * Full screen shows either the program strip, with its bar refreshed 600 ms later, or the seek
     * bar and label with their tick. Leaving full screen hides both and stops the tick.
     */
    override fun onScreenModChange(isFullScreen: Boolean) {
        fullScreenIV.isSelected = isFullScreen;
        if (isFullScreen) {
            if (hasProgramList) {
                programScrollView.visibility = View.VISIBLE
                postDelayed({ mProgramListBar?.notifyView() }, 600)
            } else {
                mSeekBar.visibility = View.VISIBLE
                timelabel.visibility = View.VISIBLE
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }
        } else {
            programScrollView.visibility = View.GONE
            mSeekBar.visibility = View.GONE
            timelabel.visibility = View.GONE
            mHandler.removeMessages(0)
        }
    }

    override fun onPlayerStateChange(isPlay: Boolean) {
        playButton.isSelected = isPlay;
        // With a program list the bar drives the time display, so the tick follows play state only
        // when there is no list.
        if (!hasProgramList) {
            if (isPlay) {
                mHandler.sendEmptyMessage(0)
            } else mHandler.removeMessages(0)
        }
    }

    override fun setLiveProgressBarTimeLimit(limit: Int) {
        mLiveProgressBarTimeLimit = limit;
    }

    override fun setProgramList(list: List<IProgram>) {
        // An empty list is ignored and seek-bar mode stays. Otherwise the tick stops, and the
        // limit is passed to the bar before the list.
        if (list.isNotEmpty()) {
            mHandler.removeMessages(0)
            hasProgramList = true;
            mProgramListBar?.setLiveProgressBarTimeLimit(mLiveProgressBarTimeLimit)
            mProgramListBar?.setProgramList(list);
        }
    }

    override fun onLookBackTimeStampChanged(stamp: Long) {
        // Stamps within one second of now count as live. Leaving look-back reports -1 to the host;
        // if the view is already live, the bar's request is simply acknowledged as successful.
        if (System.currentTimeMillis() - stamp < 1000) {
            if (isLookBack) run {
                isLookBack = false
                liveTextView.visibility = View.GONE
                listener.onLookBackTimeStampChanged(-1)
            } else {
                onLookBackResult(true);
            }
        } else {
            isLookBack = true;
            liveTextView.visibility = View.VISIBLE
            listener.onLookBackTimeStampChanged(stamp)
        }
    }

    override fun setProgramComponentLookBack(startFormat: String?) {
        mProgramListBar?.setProgramComponentLookBack(startFormat);
        // null means the program bar is at live; any format string means look-back.
        if (startFormat == null) {
            isLookBack = false
            liveTextView.visibility = View.GONE;
        } else {
            isLookBack = true
            liveTextView.visibility = View.VISIBLE
        }
    }

    override fun onLookBackResult(success: Boolean) {
        enableSeekBar = true;
        mProgramListBar?.onLookBackResult(success)
    }

    override fun onClick(p0: View?) {
        when (p0) {
            playButton -> {
                listener.onPlayButtonClick()
            }
            fullScreenIV -> {
                listener.onFullScreenButtonClick()
            }
            // Back to live: clear the offset, move the bar and the thumb to live, and tell the
            // host with -1.
            liveTextView -> {
                isLookBack = false;
                lookBackOffset = 0
                liveTextView.visibility = View.GONE;
                mProgramListBar?.seekToLiving();
                mProgramListBar?.notifyView()
                mSeekBar.progress = mSeekBar.max;
                listener.onLookBackTimeStampChanged(-1)
            }
            muteButton -> {
                // Toggle first, then report the new state.
                muteButton.isSelected = !muteButton.isSelected
                listener.onMute(muteButton.isSelected)
            }
        }
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
        listener.showController();
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
        listener.hideController();
        enableSeekBar = false
        // Example: progress 82800 of 86400 gives (86400 - 82800) * 1000 = 3,600,000 ms, one hour
        // back. Offsets are whole seconds, so only the thumb at max passes the under-one-second
        // live check below; progress 86399 is already one second back.
        lookBackOffset = (mSeekBar.max - mSeekBar.progress) * 1000L
        var lookBackTime = System.currentTimeMillis() - lookBackOffset;
        if (System.currentTimeMillis() - lookBackTime < 1000) {
            timelabel.text = sdf.format(System.currentTimeMillis())
            lookBackOffset = 0
            liveTextView.visibility = View.GONE;
            isLookBack = false;
            listener.onLookBackTimeStampChanged(-1)
        } else {
            timelabel.text = sdf.format(lookBackTime)
            liveTextView.visibility = View.VISIBLE;
            isLookBack = true;
            listener.onLookBackTimeStampChanged(lookBackTime)
        }
    }
}
