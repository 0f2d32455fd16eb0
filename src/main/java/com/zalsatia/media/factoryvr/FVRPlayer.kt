/*
 * Hosts a VR video player: it inflates a control layout, places a GL texture view beneath those
 * controls, and drives an IjkMediaPlayer through VrPlay4Ijk. Playback runs from a list set by
 * addPlayList and then play(index). The StartListener callback start() reads the duration, sizes
 * the seek bar in seconds and starts a countdown timer that polls the player position every 500
 * ms. Clicks are routed through onClick to play/pause, touch or motion steering, glass mode, full
 * screen and continuing without Wi-Fi, while the Runnable run() hides the controls 4 s after they
 * are scheduled to hide. Full screen moves this view from its parent into the activity's content
 * view and re-anchors the seek bar and time labels, and exitFullScreen puts both back. The
 * lifecycle callbacks forward pause, resume and destroy to VrPlay4Ijk.
 */
package com.zalsatia.media.factoryvr

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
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

import com.norretra.vrplay.play.PlayerModel
import com.norretra.vrplay.play.StartListener
import com.norretra.vrplay.play.VrPlay4Ijk
import com.norretra.vrplay.ui.PlayerTools
import com.norretra.vrplay.ui.Tools
import com.norretra.vrplay.ui.VRVideo
import com.norretra.vrplay.ui.searchTintContextHostActivity
import com.google.android.apps.muzei.render.GLTextureView

import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * The view implements every listener it needs itself, so one instance is the click target, seek
 * bar listener, start callback, touch listener and the delayed hide task posted by
 * hideControlView.
 */
class FVRPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    DefaultLifecycleObserver,
    StartListener,
    View.OnTouchListener,
    SeekBar.OnSeekBarChangeListener,
    View.OnClickListener,
    Runnable {

    /**
     * Replaced as a whole by addPlayList; playIndex keeps the last requested index so the continue
     * button can retry that same entry.
     */
    private val playList = ArrayList<VRVideo>()
    private var playIndex: Int = 0

    /**
     * Created once in addRenderLayer and inserted at child index 0 of controllerView so it draws
     * beneath every control.
     */
    private var glview: GLTextureView? = null
    private var vrPlay4Ijk: VrPlay4Ijk? = null
    /**
     * Taken from vrPlay4Ijk.mediaPlayer in init() and null-checked at each use.
     */
    var ijk: IjkMediaPlayer? = null
    private var isFullScreen = false
    /**
     * Both glassMode and playMode are sent through the same setPlayModel call that also receives
     * PLAY and PAUSE.
     */
    private var glassMode = PlayerModel.NORMAL
    private var playMode = PlayerModel.TOUCH
    /**
     * Saved by onFullScreen before this view is detached, and used by exitFullScreen to re-attach
     * it with its original layout params.
     */
    private var parentContainer: ViewGroup? = null
    private var parentLp: ViewGroup.LayoutParams? = null
    private val mHideAnim: AlphaAnimation = AlphaAnimation(1.0f, 0f)
    private val mShowAnim: AlphaAnimation = AlphaAnimation(0f, 1.0f)
    /**
     * Inflated without attaching, then added to this view in the init block; it must be
     * initialised before that block because the findViewById calls there search its children.
     */
    val controllerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_appfactory_vr_player_rendcontrol, this, false)
    var errorTip: TextView
    val poster: VRPosterView
    /**
     * Assigned in the init block, before any method that reads it can run.
     */
    private lateinit var controlViewContainer: ConstraintLayout
    val moreImage: ImageView
    private val backView: View
    private val playButtonView: ImageView
    private val positionTV: TextView
    private val seekBar: SeekBar
    private val durationTV: TextView
    private val gyroscopeIV: ImageView
    private val classModeIV: ImageView
    private val fullscreen: ImageView
    private val loadingView: ProgressBar
    /**
     * Read by play(): when false, play() only loads the URI and the first press of a play button
     * starts playback.
     */
    var autoPlay = false
    /**
     * Separates the first play, which calls vrPlay4Ijk.play(), from later presses that only resume
     * or pause the player.
     */
    private var isBegin = false
    private val videoTitle: TextView
    private val centerPlay: View
    private val noWifiView: View
    private val continuePlay: View
    /**
     * Set when playback completes; while it is true, a press on the centre play button hides the
     * poster 800 ms later.
     */
    private var isReplay = false
    /**
     * Set on completion, so the next resume seeks to 0 first; a seek from the bar clears it.
     */
    private var isCompleted = false
    /**
     * Setting true hides the full-screen button; setting it back to false does not make the button
     * visible again.
     */
    var onlyFullScreen = false
        set(value) {
            if (value) {
                fullscreen.visibility = View.GONE
            }
            field = value
        }

    fun isCompleted() : Boolean{
        return isCompleted
    }
    fun setCompleted(completed: Boolean){
        isCompleted = completed
    }
    fun isFullScreen() : Boolean{
        return isFullScreen
    }
    fun setFullScreen(fullScreen: Boolean){
        isFullScreen = fullScreen
    }
    fun isReplay() : Boolean{
        return isReplay
    }
    fun setReplay(replay: Boolean){
        isReplay = replay
    }
    /**
     * 添加操作播放器点击事件全屏 非全屏 等 状态监听
     */
    var screenListener: VRFullScreenListener? = null

    /**
     * Resets the seek bar to a 0 maximum and 0 progress, shows 0 as the position and registers
     * this view as the seek bar listener; it runs from the init block before the player exists.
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
     * Adds the texture view only once, so calling this again does not stack render layers.
     */
    private fun addRenderLayer() {
        if (glview == null) {
            glview = GLTextureView(context)
            val layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            (this.controllerView as ViewGroup?)?.addView(glview, 0, layoutParams)
        }
    }

    /**
     * 退出全屏
     */
    fun exitFullScreen(): Boolean {
        // Returns true only when it actually undid full screen; onClick uses false to finish the
        // activity instead.
        val wasFullScreen = isFullScreen
        isFullScreen = false
        fullscreen.isSelected = false
        val activity = searchTintContextHostActivity(context)
        val window = activity?.window
        // With no host activity or window the flags count as 0, so the restore branch below is
        // skipped.
        val attr = if (activity == null || window == null || window.attributes == null) {
            0
        } else {
            window.attributes.flags
        }
        // FLAG_FULLSCREEN is 0x400 (1024), so this is true only when the host window currently has
        // the fullscreen flag; if it is absent, or this player is not in full screen, the view is
        // left in place and false is returned, which lets the back button finish the activity.
        val isFullscreen = (attr and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024
        if (wasFullScreen && isFullscreen) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            (parent as ViewGroup).removeView(this)
            parentContainer?.addView(this, parentLp)
            setFitSystemTopViewMargin(false)

            // A value of -1 clears a constraint, so the full-screen anchors are dropped before the
            // seek bar goes back into one row with the play button, between the position and
            // duration labels.
            seekBar.layoutParams = (seekBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = -1
                endToEnd = -1
                bottomToTop = -1
                bottomToBottom = R.id.playButtonView
                topToTop = R.id.playButtonView
                startToEnd = R.id.positionTV
                endToStart = R.id.duration
            }

            positionTV.layoutParams = (positionTV.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = -1
                startToStart = -1
                bottomToBottom = R.id.playButtonView
                topToTop = R.id.playButtonView
                startToEnd = R.id.playButtonView
                bottomMargin = 0
            }

            durationTV.layoutParams = (durationTV.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = -1
                endToEnd = -1
                bottomToBottom = R.id.playButtonView
                topToTop = R.id.playButtonView
                endToStart = R.id.fullscreen
                bottomMargin = 0
            }

            // The glass and gyroscope buttons are shown only in full screen.
            classModeIV.visibility = View.GONE
            gyroscopeIV.visibility = View.GONE

            hideControlView()
            return true
        }
        return false
    }

    /**
     * 全屏
     */
    fun onFullScreen() {
        // parent and layoutParams have to be captured before removeView, because the view has no
        // parent after it.
        isFullScreen = true
        fullscreen.isSelected = true
        parentContainer = parent as ViewGroup
        parentLp = layoutParams
        val activity = searchTintContextHostActivity(context)
        // Forces landscape and hides the status bar; exitFullScreen clears both.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setFitSystemTopViewMargin(true)
        parentContainer?.removeView(this)

        // The view is added to the window's content frame with MATCH_PARENT in both directions, so
        // it covers the activity's content.
        val rootView = activity?.window?.decorView
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        (rootView?.findViewById(Window.ID_ANDROID_CONTENT) as ViewGroup?)?.addView(this, lp)

        // In full screen the seek bar spans the parent width just above the play button, and the
        // two time labels sit above the seek bar at either edge with a dimen5 bottom margin.
        seekBar.layoutParams = (seekBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = -1
            topToTop = -1
            startToEnd = -1
            endToStart = -1
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.playButtonView
        }

        positionTV.layoutParams = (positionTV.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = -1
            topToTop = -1
            startToEnd = -1
            bottomToTop = R.id.seekBar
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dimen5)
        }

        durationTV.layoutParams = (durationTV.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = -1
            topToTop = -1
            endToStart = -1
            bottomToTop = R.id.seekBar
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dimen5)
        }

        classModeIV.visibility = View.VISIBLE
        gyroscopeIV.visibility = View.VISIBLE
    }

    /**
     * Each call flips between GLASS and NORMAL, and the button's selected state mirrors the new
     * mode.
     */
    private fun switchGlassMode() {
        // 切换眼镜模式
        if (glassMode == PlayerModel.GLASS) {
            classModeIV.isSelected = false
            glassMode = PlayerModel.NORMAL
        } else {
            classModeIV.isSelected = true
            glassMode = PlayerModel.GLASS
        }
        vrPlay4Ijk?.setPlayModel(glassMode)
    }


    /**
     * The first call starts loading through vrPlay4Ijk.play(); after that, each call resumes a
     * player that is not playing or otherwise pauses it through setPlayModel(PAUSE). It does
     * nothing before init() has built vrPlay4Ijk.
     */
    private fun pausePlayHandle() {
        if (vrPlay4Ijk == null) return
        if (!isBegin) {
            centerPlay.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            isBegin = true
            vrPlay4Ijk?.play()
            playButtonView.isSelected = true
            hideControlView()
            return
        }
        if (ijk != null && !ijk!!.isPlaying) {
            playButtonView.isSelected = true
            centerPlay.visibility = View.GONE
            vrPlay4Ijk?.setPlayModel(PlayerModel.PLAY)
            // After completion the position is at the end, so it is moved back to 0 before
            // start().
            if (isCompleted) {
                Log.w("APP", "seekTo到0")
                ijk?.seekTo(0)
                isCompleted = false
            }
            ijk?.start()
            vrPlay4Ijk?.setPlayModel(PlayerModel.PLAY)
            // A countTime of 0 means a live stream, so no progress timer is started.
            if (countTime != 0L) {
                initCountDown()
            }
            hideControlView()
        } else {
            // Stopping the timer freezes the seek bar at the paused position.
            countDownTimer?.cancel()
            playButtonView.isSelected = false
            vrPlay4Ijk?.setPlayModel(PlayerModel.PAUSE)
        }
    }

    private var countDownTimer: CountDownTimer? = null

    private var countTime = 0L
    private var isTrackingTouch = false
    /**
     * The timer lasts countTime ms and ticks every 500 ms, reading the player position in ms and
     * showing it in whole seconds; for example, 83500 ms gives 83 on the bar and the label.
     * Because onFinish is empty, a resume or a seek builds a new timer.
     */
    private fun initCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(countTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks are skipped while the user drags the thumb, so the polled position does
                // not overwrite the drag.
                if (!isTrackingTouch) {
                    if (ijk != null) {
                        val position = ijk!!.currentPosition
                        val progress = (position / 1000).toInt()
                        setProgressValue(progress)
                        showCurrentPosition(progress)
                    }
                }
            }

            override fun onFinish() {}
        }
        countDownTimer?.start()
    }

    private var isLive = false
    private fun setSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * The maximum is in seconds and also sets the duration label, so both come from one value.
     */
    private fun setProgressMax(maxValue: Int) {
        seekBar.max = maxValue
        durationTV.text = Tools.convertTimeFormat(maxValue)
    }

    private fun showCurrentPosition(time: Int) {
        positionTV.text = Tools.convertTimeFormat(time)
    }

    private fun setProgressValue(value: Int) {
        seekBar.progress = value
    }

    private fun setSecondProgressValue(value: Int) {
        seekBar.secondaryProgress = value
    }

    /**
     * Flips between MOTION and TOUCH steering and marks the gyroscope button selected in MOTION;
     * before init() it returns without change.
     */
    fun switchTouchMode() {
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
        vrPlay4Ijk?.setPlayModel(playMode)
    }

    /**
     * Called through StartListener when playback starts: a duration of 125000 ms gives a bar
     * maximum of 125, while a duration of 0 is taken as live and hides the bar and both time
     * labels.
     */
    override fun start() {
        loadingView.visibility = View.GONE
        countTime = if (ijk == null) 0 else ijk!!.duration
        if (countTime != 0L) {
            setProgressMax((countTime / 1000).toInt())
        } else {
            isLive = true
            if (isLive) {
                seekBar.visibility = View.GONE
                positionTV.visibility = View.GONE
                durationTV.visibility = View.GONE
            }
        }

        initCountDown()
    }

    /**
     * The detector sees each touch before the children do; the listener methods shown return
     * false, so the events still reach the controls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(ev)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }

    /**
     * While this is set, timer ticks leave the bar alone.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTrackingTouch = true
    }

    /**
     * Bar progress is in seconds and seekTo takes ms, so progress 42 seeks to 42000. The timer
     * restarts only while playing; otherwise only the label is updated. On live streams (countTime
     * 0) a drag does not seek.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (countTime != 0L) {
            val time = seekBar.progress.toLong()
            isCompleted = false
            countDownTimer?.cancel()
            ijk?.seekTo(time * 1000)
            if (vrPlay4Ijk != null && vrPlay4Ijk!!.isPlaying) {
                initCountDown()
            } else {
                showCurrentPosition(seekBar.progress)
            }
        }
        isTrackingTouch = false
    }

    /**
     * Each click is matched by reference to the view that was clicked.
     */
    override fun onClick(v: View) {
        // In onlyFullScreen mode, back always finishes the host activity; otherwise it first tries
        // to leave full screen and finishes only if nothing was undone.
        if (v === backView) {
            if (onlyFullScreen) {
                searchTintContextHostActivity(context)?.finish()
            } else {
                if (!exitFullScreen()) {
                    searchTintContextHostActivity(context)?.finish()
                }
            }
        } else if (v === playButtonView) {
            pausePlayHandle()
        } else if (v === centerPlay) {
            if (isReplay) {
                postDelayed({ poster.visibility = View.GONE }, 800)
            }
            // Each press of the centre button flips the steering mode as well as toggling
            // playback.
            switchTouchMode()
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
                screenListener?.onScreenChange(false)
            } else {
                onFullScreen()
                screenListener?.onScreenChange(true)
            }
            hideControlView()
        } else if (v === continuePlay) {
            noWifiView.visibility = View.GONE
            // Once set, play() skips the Wi-Fi check for the rest of this view's life.
            shipNetCheck = true
            play(playIndex)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    /**
     * If playback was running at onPause, the whole player resumes; otherwise only the VR library
     * resumes, so the picture is back without restarting the video.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isPlaying) {
            playButtonView.isSelected = true
            vrPlay4Ijk?.onResume()
        } else {
            vrPlay4Ijk?.mVRLibrary?.onResume(context)
        }
    }

    /**
     * A snapshot of the player state taken in onPause and read by onResume.
     */
    var isPlaying = false
    override fun onPause(owner: LifecycleOwner) {
        isPlaying = (ijk != null && ijk!!.isPlaying)
        playButtonView.isSelected = false
        vrPlay4Ijk?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        vrPlay4Ijk?.onDestroy()
    }

    /**
     * 传入 多个视频列表
     */
    fun addPlayList(vararg videoUrls: VRVideo) {
        playList.clear()
        playList.addAll(videoUrls)
    }

    private var shipNetCheck = false
    /**
     * 选择播放的视频索引
     */
    fun play(index: Int = 0) {
        if (playList.isEmpty()||index>=playList.size) return
        playIndex = index
        // playIndex is stored before this check, so the continue button replays the same entry
        // after the warning.
        if (!shipNetCheck && !isWifiAvailable()) {
            noWifiView.visibility = View.VISIBLE
            return
        }
        videoTitle.text = playList[index].title
        // The live flag comes from the video entry here, while start() can also set it when the
        // duration is 0.
        isLive = playList[index].isLiveStream
        if (isLive) {
            seekBar.visibility = View.GONE
            positionTV.visibility = View.GONE
            durationTV.visibility = View.GONE
        } else {
            seekBar.visibility = View.VISIBLE
            positionTV.visibility = View.VISIBLE
            durationTV.visibility = View.VISIBLE
        }

        // The play controls stay disabled from the init block until a video has been loaded here.
        playButtonView.isEnabled = true
        centerPlay.isEnabled = true

        vrPlay4Ijk?.uri(playList[index].url)
        keepScreenOn = true
        // Mirrors the first-play branch of pausePlayHandle, so a later button press goes straight
        // to pause or resume.
        if (autoPlay) {
            loadingView.visibility = View.VISIBLE
            isBegin = true
            vrPlay4Ijk?.play()
            playButtonView.isSelected = true
            hideControlView()
        } else {
            isBegin = false
        }
    }

    /**
     * Builds the media player, attaches the completion and error handlers, and binds VrPlay4Ijk to
     * the host activity and the texture view. addRenderLayer must run before into(glview), since
     * glview is null until then.
     */
    private fun init() {
        val player = PlayerTools.createIJKPlayer(false)
        //设置播放结束监听
        player.setOnCompletionListener {
            Log.w("APP", "播放完成")
            setProgressValue(0)
            setReplay(true)
            setCompleted(true)
            playMode = PlayerModel.TOUCH
            gyroscopeIV.isSelected = false
            vrPlay4Ijk?.setPlayModel(playMode)
            showCurrentPosition(0)
            poster.visibility = View.VISIBLE
            centerPlay.visibility = View.VISIBLE
        }
        //设置播放失败监听
        player.setOnErrorListener { _, _, _ ->
            Toast.makeText(context, "播放流有问题，暂时无法播放", Toast.LENGTH_SHORT).show()
            // Hides the spinner and shows the error tip after the toast.
            loadingView.visibility = View.GONE
            errorTip.visibility = View.VISIBLE
            false
        }
        addRenderLayer()
        vrPlay4Ijk = VrPlay4Ijk.with(searchTintContextHostActivity(context))
            .player(player)
            .onStartListener(this)
            .into(glview)
        vrPlay4Ijk?.setPlayModel(playMode)
        ijk = vrPlay4Ijk?.mediaPlayer
        // The poster is kept for 500 ms after the player is prepared before it is hidden.
        vrPlay4Ijk?.setPreparedListener {
            postDelayed({
                poster.visibility = View.GONE
            }, 500)
        }
    }

    /**
     * Any pending hide is removed first, so repeated calls restart the 4 s delay and only one hide
     * stays queued.
     */
    private fun hideControlView() {
        removeCallbacks(this)
        postDelayed(this, 4000)
    }

    /**
     * Cancels a pending hide so the fade-in is not cut short.
     */
    private fun showControlView() {
        removeCallbacks(this)
        controlViewContainer.visibility = View.VISIBLE
        controlViewContainer.clearAnimation()
        controlViewContainer.startAnimation(mShowAnim)
    }

    /**
     * The delayed hide task: the container is set to GONE and then fades out over 200 ms.
     */
    override fun run() {
        controlViewContainer.clearAnimation()
        controlViewContainer.visibility = View.GONE
        controlViewContainer.startAnimation(mHideAnim)
    }

    private val mGestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            // A confirmed tap shows the controls only when they are hidden and schedules them to
            // hide again; a tap while they are visible changes nothing.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                if (controlViewContainer.visibility == View.GONE) {
                    showControlView()
                    hideControlView()
                }
                return false
            }
        })

    /**
     * True only when there is an active network that is connected and is of Wi-Fi type; with no
     * active network it returns false.
     */
    fun isWifiAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = cm.getActiveNetworkInfo()
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
    }

    private fun setFitSystemTopViewMargin(isFullScreen: Boolean) {
    }

    /**
     *只需要一次 初始化
     */
    init {
        controllerView
            .let {
                addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
        errorTip = findViewById(R.id.errorTip)
        // An empty listener makes the error tip clickable, so touches on it are consumed.
        errorTip.setOnClickListener { }
        poster = findViewById(R.id.poster)
        controlViewContainer = findViewById(R.id.controlViewContainer)
        moreImage = findViewById(R.id.moreImage)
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
        // Both play buttons stay disabled until play() loads a video.
        centerPlay.isEnabled = false
        playButtonView.isEnabled = false
        addControlView()
        // Both fades last 200 ms.
        mHideAnim.duration = 200
        mShowAnim.duration = 200
        init()
    }
}
