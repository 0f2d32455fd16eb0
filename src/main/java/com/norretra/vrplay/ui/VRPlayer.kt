/*
 * A FrameLayout VR video player that inflates a control overlay, puts a GLTextureView render layer
 * beneath it and drives an IjkMediaPlayer through a VrPlay4Ijk wrapper built in init(). Callers
 * fill the list with addPlayList and then call play(index), which checks for Wi-Fi unless the user
 * already chose to continue, sets the URI and, with autoPlay, starts playback. The start()
 * callback, registered as the StartListener, reads the duration and starts a CountDownTimer that
 * copies the position into the seek bar twice a second. Clicks, taps and seek-bar drags all route
 * into the same pause/resume, mode and full-screen handlers. Full screen moves this view into the
 * activity's content view and later back to its saved parent.
 */
package com.norretra.vrplay.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.norretra.vrplay.R
import com.norretra.vrplay.play.PlayerModel
import com.norretra.vrplay.play.StartListener
import com.norretra.vrplay.play.VrPlay4Ijk
import com.google.android.apps.muzei.render.GLTextureView

import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * The view implements all of its listener interfaces itself, so one instance is the click, touch,
 * seek-bar and lifecycle observer, and also the Runnable that hides the controls.
 */
class VRPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver, StartListener, View.OnTouchListener,
    SeekBar.OnSeekBarChangeListener, View.OnClickListener, Runnable {
    //控制view层
    private val controllerView: View
    /**
     * The show and hide methods toggle this container, and a single tap tests whether it is GONE.
     */
    private lateinit var controlViewContainer: ConstraintLayout
    private val backView: View
    private val playButtonView: ImageView
    private val positionTV: TextView
    private val seekBar: SeekBar
    private val durationTV: TextView

    // 陀螺仪／手触模式
    private val gyroscopeIV: ImageView

    // vr／正常模式
    private val classModeIV: ImageView

    // 全屏
    private val fullscreen: ImageView
    private val loadingView: ProgressBar
    private val videoTitle: TextView
    private val bottomProgressContainer: View
    private val centerPlay: View

    //无wifi提示
    private val noWifiView: View
    private val continuePlay: View
    /**
     * Null until addRenderLayer creates it during init().
     */
    private var glview: GLTextureView? = null

    // 播放列表
    private val playList = ArrayList<VRVideo>()

    // 当前播放的索引
    private var playIndex = 0
    /**
     * Taken from vrPlay4Ijk.mediaPlayer in init(); every use checks it for null.
     */
    var ijk: IjkMediaPlayer? = null

    // vr4IJK实例化
    private var vrPlay4Ijk: VrPlay4Ijk? = null

    // 是否正在播放
    var isPlaying = false

    // 是否进入过
    private var isBegin = false
    /**
     * True while the user drags the seek bar, so that timer ticks do not move the thumb under the
     * finger.
     */
    private var isTrackingTouch = false

    // 是否完成
    var isCompleted = false
    var isFullScreen = false
    /**
     * onFullScreen saves the parent and layout params here, and exitFullScreen uses them to put
     * the view back.
     */
    private var parentContainer: ViewGroup? = null
    private var parentLp: ViewGroup.LayoutParams? = null
    /**
     * Once the user taps continue on the no-Wi-Fi prompt, play() skips the Wi-Fi check for the
     * rest of this view's life.
     */
    private var shipNetCheck = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Duration in milliseconds, read in start(); 0 is treated as live or unknown and turns off the
     * timer and seeking.
     */
    private var countTime: Long = 0

    // 直播状态
    private var isLive = false
    /**
     * Glass mode and touch/motion mode are toggled separately, and each toggle passes only its own
     * new value to setPlayModel.
     */
    private var glassMode = PlayerModel.NORMAL
    private var playMode = PlayerModel.TOUCH

    // 是否自动播放
    var autoPlay = false

    //只有全屏
    var onlyFullScreen = false
        set(value) {
            // Only true hides the button; setting false later does not show it again.
            if (value) {
                fullscreen.visibility = GONE
            }
            field = value
        }

    // 淡出
    private val mHideAnim: AlphaAnimation = AlphaAnimation(1f, 0f)

    // 淡入
    private val mShowAnim: AlphaAnimation = AlphaAnimation(0f, 1f)
    /**
     * Resets the seek bar and the time labels to zero and attaches the seek-bar listener; the init
     * block calls it once.
     */
    private fun addControlView() {
        setFitSystemTopViewMargin(false)
        setProgressMax(0)
        setProgressValue(0)
        setSecondProgressValue(0)
        setProgressValue(0)
        showCurrentPosition(0)
        setSeekBarListener()
    }

    /**
     * Inserts the surface at index 0 of the inflated controller so that video draws behind the
     * overlay controls; the null guard makes repeat calls do nothing.
     */
    private fun addRenderLayer() {
        if (glview == null) {
            glview = GLTextureView(context)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            (controllerView as ViewGroup?)?.addView(glview, 0, layoutParams)
        }
    }

    /**
     * 退出全屏
     */
    fun exitFullScreen(): Boolean {
        // The old state is captured before the reset so the return value reflects whether a
        // full-screen exit happened.
        val wasFullScreen = isFullScreen
        isFullScreen = false
        fullscreen.isSelected = false
        val activity: Activity? = searchTintContextHostActivity(context)
        val flag = activity?.window?.attributes?.flags ?: 0
        // Restores only when this view thinks it is full screen and the window still has
        // FLAG_FULLSCREEN; otherwise it returns false, and the back handler then finishes the
        // activity.
        if (wasFullScreen && (flag and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // A view can have only one parent, so it must be removed from the content view before
            // being re-added to the saved container.
            val vp = parent as ViewGroup
            vp.removeView(this)
            parentContainer?.addView(this, parentLp)
            setFitSystemTopViewMargin(false)
            hideControlView()
            return true
        }
        return false
    }

    /**
     * 播放列表进入全屏
     */
    fun onFullScreen() {
        isFullScreen = true
        fullscreen.isSelected = true
        // Parent and layoutParams must be read before removeView below clears the parent.
        parentContainer = parent as ViewGroup
        parentLp = layoutParams
        val activity: Activity? = searchTintContextHostActivity(context)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setFitSystemTopViewMargin(true)
        parentContainer?.removeView(this)
        val vp = activity?.window?.decorView
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        if (vp != null) {
            (vp.findViewById<View>(android.R.id.content) as ViewGroup?)?.addView(this, params)
        }
    }

    /**
     * Flips between GLASS and NORMAL; the icon is selected exactly when the mode is GLASS.
     */
    private fun switchGlassMode() {
        if (glassMode == PlayerModel.GLASS) {
            classModeIV.setSelected(false)
            glassMode = PlayerModel.NORMAL
        } else {
            classModeIV.setSelected(true)
            glassMode = PlayerModel.GLASS
        }
        vrPlay4Ijk?.setPlayModel(glassMode)
    }

    /**
     * Handles three cases: the first press after a non-autoplay play() calls vrPlay4Ijk.play() and
     * shows loading until start() hides it; later presses resume if the player is stopped and
     * pause otherwise.
     */
    private fun pausePlayHandle() {
        if (vrPlay4Ijk == null) {
            return
        }
        if (!isBegin) {
            loadingView.visibility = VISIBLE
            isBegin = true
            vrPlay4Ijk!!.play()
            playButtonView.isSelected = true
            hideControlView()
            return
        }
        if (ijk != null && !ijk!!.isPlaying) {
            playButtonView.isSelected = true
            centerPlay.visibility = GONE
            vrPlay4Ijk!!.setPlayModel(PlayerModel.PLAY)
            // After completion the position sits at the end, so the clip is rewound to 0 before
            // start.
            if (isCompleted) {
                Log.w("APP", "seekTo到0")
                ijk!!.seekTo(0)
                isCompleted = false
            }
            ijk!!.start()
            vrPlay4Ijk!!.setPlayModel(PlayerModel.PLAY)
            // Live streams have countTime 0 and get no progress timer.
            if (countTime != 0L) {
                initCountDown()
            }
            hideControlView()
        } else {
            // Pausing cancels the timer so the progress display freezes at the pause point.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            playButtonView.isSelected = false
            centerPlay.visibility = VISIBLE
            vrPlay4Ijk!!.setPlayModel(PlayerModel.PAUSE)
        }
    }

    /**
     * Replaces any running timer with one lasting countTime ms that ticks every 500 ms; for a
     * 90,000 ms clip that is about 180 ticks.
     */
    private fun initCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(countTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isTrackingTouch && ijk != null) {
                    val millis = ijk!!.currentPosition
                    // Integer division truncates, so 12,999 ms shows as 12 seconds.
                    val seconds = (millis / 1000).toInt()
                    setProgressValue(seconds)
                    showCurrentPosition(seconds)
                }
            }

            override fun onFinish() {}
        }
        countDownTimer!!.start()
    }

    private fun setSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * The seek bar works in whole seconds, so max, progress and the labels are all in seconds.
     */
    private fun setProgressMax(maxValue: Int) {
        seekBar.max = maxValue
        durationTV.text = Tools.convertTimeFormat(maxValue)
    }

    private fun showCurrentPosition(time: Int) {
        positionTV.text = Tools.convertTimeFormat(time)
    }

    // 设置进度值
    private fun setProgressValue(value: Int) {
        seekBar.progress = value
    }

    private fun setSecondProgressValue(value: Int) {
        seekBar.secondaryProgress = value
    }

    private fun switchTouchMode() {
        if (vrPlay4Ijk == null) {
            return
        }
        if (playMode == PlayerModel.MOTION) {
            playMode = PlayerModel.TOUCH
            gyroscopeIV.isSelected = false
        } else {
            gyroscopeIV.isSelected = true
            playMode = PlayerModel.MOTION
        }
        vrPlay4Ijk!!.setPlayModel(playMode)
    }

    /**
     * Hides the loading spinner when playback starts; a duration of 125,400 ms gives a seek-bar
     * max of 125, while 0 marks the stream as live and hides the progress row.
     */
    override fun start() {
        loadingView.visibility = GONE
        countTime = if (ijk == null) 0 else ijk!!.duration
        if (countTime != 0L) {
            setProgressMax((countTime / 1000).toInt())
        } else {
            isLive = true
            bottomProgressContainer.visibility = GONE
        }
        initCountDown()
    }

    /**
     * A single tap while the controls are hidden shows them and schedules them to hide again after
     * 4 seconds.
     */
    private var mGestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (controlViewContainer.visibility == GONE) {
                showControlView()
                hideControlView()
            }
            return false
        }
    })

    /**
     * Passes the result of the gesture detector; returning true here would take the touch stream
     * away from the child controls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mGestureDetector!!.onTouchEvent(ev)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return mGestureDetector!!.onTouchEvent(event)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTrackingTouch = true
    }

    /**
     * Converts seconds back to milliseconds, so progress 42 seeks to 42,000. Clearing isCompleted
     * stops a later resume from rewinding to 0. The timer is restarted only while playing;
     * otherwise only the label is updated.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (countTime != 0L) {
            val position = seekBar.progress.toLong()
            isCompleted = false
            countDownTimer?.cancel()
            ijk?.seekTo(position * 1000)
            if (vrPlay4Ijk?.isPlaying == true) {
                initCountDown()
            } else {
                showCurrentPosition(seekBar.progress)
            }
        }
        isTrackingTouch = false
    }

    /**
     * Dispatches by view identity against the views found in the init block.
     */
    override fun onClick(v: View) {
        if (v === backView) {
            // In only-full-screen mode, back finishes the activity; otherwise it first leaves full
            // screen and finishes only if the view was not in full screen.
            if (onlyFullScreen) {
                searchTintContextHostActivity(context)?.finish()
            } else if (!exitFullScreen()) {
                searchTintContextHostActivity(context)?.finish()
            }
        } else if (v === playButtonView) {
            pausePlayHandle()
        } else if (v === centerPlay) {
            pausePlayHandle()
        } else if (v === gyroscopeIV) {
            switchTouchMode()
            hideControlView()
        } else if (v === classModeIV) {
            switchGlassMode()
            hideControlView()
        } else if (v === fullscreen) {
            if (isFullScreen) {
                exitFullScreen()
            } else {
                onFullScreen()
            }
            hideControlView()
        } else if (v === continuePlay) {
            // Sets shipNetCheck so that replaying play(playIndex) gets past the Wi-Fi check.
            noWifiView.visibility = GONE
            shipNetCheck = true
            play(playIndex)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    /**
     * Uses the isPlaying value saved in onPause; if playback was running, the wrapper and the
     * timer are resumed, otherwise only the VR library's onResume runs.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isPlaying) {
            playButtonView.isSelected = true
            vrPlay4Ijk?.onResume()
            if (countTime != 0L) {
                initCountDown()
            }
        } else {
            vrPlay4Ijk?.mVRLibrary?.onResume(context)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Records whether the player was running before the wrapper is paused, so that onResume
        // can decide what to restore.
        isPlaying = ijk != null && ijk!!.isPlaying
        playButtonView.isSelected = false
        vrPlay4Ijk?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        vrPlay4Ijk?.onDestroy()
    }

    /**
     * 初始化播放列表
     */
    fun addPlayList(vararg videos: VRVideo) {
        // Replaces the list contents but leaves playIndex as it is.
        playList.clear()
        playList.addAll(videos)
    }

    /**
     * 播放
     *
     * @param index
     */
    fun play(index: Int = 0) {
        // An empty list or an index at or past the end does nothing.
        if (!playList.isEmpty() && index < playList.size) {
            playIndex = index
            // Without Wi-Fi and without a prior continue, nothing loads; the prompt stays until
            // continuePlay is tapped.
            if (shipNetCheck || isWifiAvailable) {
                videoTitle.text = playList[index].title
                isLive = playList[index].isLiveStream
                bottomProgressContainer.visibility = if (isLive) GONE else VISIBLE
                playButtonView.isEnabled = true
                vrPlay4Ijk?.uri(playList[index].url)
                // Keeps the display awake once a video is loaded.
                keepScreenOn = true
                if (autoPlay) {
                    loadingView.visibility = VISIBLE
                    // With isBegin true, the next play-button press pauses or resumes instead of
                    // calling play() again.
                    isBegin = true
                    vrPlay4Ijk?.play()
                    playButtonView.isSelected = true
                    hideControlView()
                } else {
                    isBegin = false
                }
            } else {
                noWifiView.visibility = VISIBLE
            }
        }
    }

    /**
     * Builds the player and its listeners, then the wrapper; addRenderLayer must run before
     * into(glview) so that glview is not null.
     */
    private fun init() {
        val player = PlayerTools.createIJKPlayer(false)
        player.setOnCompletionListener {
            Log.w("APP", "播放完成")
            setProgressValue(0)
            // Marks completion so that the next resume in pausePlayHandle seeks to 0 first.
            isCompleted = true
            showCurrentPosition(0)
            pausePlayHandle()
            showControlView()
        }

        player.setOnErrorListener { _, _, _ ->
            Toast.makeText(context, "播放流有问题，暂时无法播放", Toast.LENGTH_SHORT).show()
            // Returning true marks the error as handled, so completion handling does not run.
            true
        }
        addRenderLayer()
        vrPlay4Ijk = VrPlay4Ijk.with(searchTintContextHostActivity(context))
            .player(player)
            .onStartListener(this)
            .into(glview)
        // Sends the initial TOUCH mode to the wrapper before any video is loaded.
        vrPlay4Ijk?.setPlayModel(playMode)
        ijk = vrPlay4Ijk?.mediaPlayer
    }

    // 设置标题栏的修正
    private fun setFitSystemTopViewMargin(isFullScreen: Boolean) {
    }

    /**
     * Does not hide anything at once: removing pending callbacks first means repeated calls
     * restart the 4-second delay instead of stacking hides.
     */
    private fun hideControlView() {
        removeCallbacks(this)
        postDelayed(this, 4000)
    }

    /**
     * Cancels any pending hide, so the controls stay visible until the next hideControlView call.
     */
    private fun showControlView() {
        removeCallbacks(this)
        controlViewContainer.visibility = VISIBLE
        controlViewContainer.clearAnimation()
        controlViewContainer.startAnimation(mShowAnim)
    }

    /**
     * Runs from the delayed post in hideControlView and fades the controls out.
     */
    override fun run() {
        controlViewContainer.clearAnimation()
        controlViewContainer.visibility = GONE
        controlViewContainer.startAnimation(mHideAnim)
    }

    /**
     * True only when the active network is connected and is Wi-Fi; mobile data gives false.
     */
    val isWifiAvailable: Boolean
        get() {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
        }

    /**
     * Views must be inflated and found before addControlView and init() touch them; the play
     * button stays disabled until play() enables it.
     */
    init {
        controllerView = LayoutInflater.from(context).inflate(R.layout.vr_player_rendcontrol, this, false)
        // Adds the overlay at -1,-1, which are the MATCH_PARENT width and height.
        addView(controllerView, -1, -1)
        controlViewContainer = findViewById(R.id.controlViewContainer)
        backView = findViewById(R.id.backView)
        playButtonView = findViewById(R.id.playButtonView)
        positionTV = findViewById(R.id.positionTV)
        seekBar = findViewById(R.id.seekBar)
        durationTV = findViewById(R.id.duration)
        gyroscopeIV = findViewById(R.id.gyroscopeView)
        classModeIV = findViewById(R.id.bottomGlassMode)
        fullscreen = findViewById(R.id.fullscreen)
        loadingView = findViewById(R.id.loadingView)
        videoTitle = findViewById(R.id.videoTitle)
        bottomProgressContainer = findViewById(R.id.bottomProgressContainer)
        centerPlay = findViewById(R.id.centerPlay)
        noWifiView = findViewById(R.id.noWifiView)
        continuePlay = findViewById(R.id.continuePlay)
        continuePlay.setOnClickListener(this)
        backView.setOnClickListener(this)
        playButtonView.setOnClickListener(this)
        gyroscopeIV.setOnClickListener(this)
        classModeIV.setOnClickListener(this)
        fullscreen.setOnClickListener(this)
        centerPlay.setOnClickListener(this)
        playButtonView.isEnabled = false
        addControlView()
        mHideAnim.duration = 200
        mShowAnim.duration = 200
        init()
    }
}
