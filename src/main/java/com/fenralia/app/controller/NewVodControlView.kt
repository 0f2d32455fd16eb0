/*
 * Video-on-demand bottom bar that inflates its layout and reports play, full-screen, play-times
 * and quality clicks and seek drags to the listener. It renders the times and play state pushed in
 * through IBottomController. onScreenModChange rearranges the ConstraintLayout constraints: full
 * screen puts the seek bar on its own row above the play button with both time labels above it,
 * while windowed mode puts the labels and the seek bar in one row beside the play button. The
 * mute, danmu, live-limit and micro-player calls are accepted but do nothing here.
 */
package com.fenralia.app.controller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenralia.app.cloud.ijkplayer.R
import com.norretra.vrplay.ui.Tools

class NewVodControlView : FrameLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener, IBottomController {
    lateinit var playButton: ImageView
    lateinit var totalTV: TextView
    lateinit var positionTV: TextView
    lateinit var seekbar: SeekBar
    lateinit var fullScreenIV: ImageView
    lateinit var qualityTitle: TextView
    lateinit var playTimes: TextView
    /**
     * Set once from the constructor argument; it receives every click and seek gesture from this
     * bar.
     */
    override val listener:IControllerListener

    /**
     * Both shorter constructors end here. The layout is inflated with attachToRoot false and then
     * added explicitly at full width and wrapped height, and only after that are the child views
     * looked up by id.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,listener:IControllerListener) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.listener=listener
        val container = LayoutInflater.from(context).inflate(R.layout.layout_new_vod_controller, this, false)
        addView(container, MATCH_PARENT, WRAP_CONTENT)
        playButton = findViewById(R.id.newPlayButton)
        positionTV = findViewById(R.id.player_play_timelabel)
        totalTV = findViewById(R.id.player_totoal_timelabel)
        seekbar = findViewById(R.id.seekbar)
        fullScreenIV = findViewById(R.id.full_screen_btn)
        playTimes = findViewById(R.id.playTimes)
        qualityTitle = findViewById(R.id.videoQualityTitle)
        playButton.setOnClickListener(this)
        fullScreenIV.setOnClickListener(this)
        playTimes.setOnClickListener(this)
        qualityTitle.setOnClickListener(this)
        seekbar.setOnSeekBarChangeListener(this)
    }

    override fun onMuteUIChange(mute: Boolean) {
    }

    /**
     * Rounds to the nearest pixel; for example, at density 2.75, 10dp gives 27.5 + 0.5 = 28.0,
     * which truncates to 28.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun showMute() {
    }

    override fun setFirstDanmuVisiable(isShow: Boolean) {
    }

    override fun setDanmuVisiable() {
    }

    override fun setLiveProgressBarTimeLimit(hour: Int) {
    }



    /**
     * Only stops the quality title from being shown when entering full screen; windowed mode hides
     * the title regardless of this flag.
     */
    var hideQuality = false;
    fun setQualityTitleHide(fromXml: Boolean) {
        hideQuality = fromXml;
    }

    override fun setMircoPlayerTime(time: Long, limit: Int) {
    }

    /**
     * Each branch first clears, with -1 (ConstraintLayout's unset value), the anchors the other
     * branch sets and then adds its own, so repeated toggling never leaves conflicting
     * constraints. The edited params are reassigned at the end, which makes the views request a
     * new layout.
     */
    override fun onScreenModChange(fullScreen: Boolean) {
        fullScreenIV.isSelected = fullScreen
        val seekLayoutParams = seekbar.layoutParams as ConstraintLayout.LayoutParams
        val currentTimeViewLayoutParams = positionTV.layoutParams as ConstraintLayout.LayoutParams
        val totalTimeViewLayoutParams = totalTV.layoutParams as ConstraintLayout.LayoutParams
        if (fullScreen) {
            //调整seekbar的位置
            seekLayoutParams.bottomToBottom = -1
            seekLayoutParams.endToStart = -1
            seekLayoutParams.startToEnd = -1
            seekLayoutParams.topToTop = -1
            seekLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            seekLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            seekLayoutParams.bottomToTop = R.id.newPlayButton
            seekLayoutParams.setMarginStart(0)
            seekLayoutParams.setMarginEnd(0)

            if (!hideQuality) {
                qualityTitle.visibility = View.VISIBLE
            }
            playTimes.visibility = View.VISIBLE

            // 调整当前播放所需时间TextView的位置
            currentTimeViewLayoutParams.bottomToBottom = -1
            currentTimeViewLayoutParams.startToEnd = -1
            currentTimeViewLayoutParams.topToTop = -1
            currentTimeViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            currentTimeViewLayoutParams.bottomToTop = R.id.seekbar
            // Places the label 10dp above the seek bar's top edge.
            currentTimeViewLayoutParams.bottomMargin = dp2px(10f)
            currentTimeViewLayoutParams.setMarginStart(dp2px(10f))
            // 调整总时间TextView的位置
            totalTimeViewLayoutParams.bottomToBottom = -1
            totalTimeViewLayoutParams.endToStart = -1
            totalTimeViewLayoutParams.topToTop = -1
            totalTimeViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            totalTimeViewLayoutParams.bottomToTop = R.id.seekbar
            totalTimeViewLayoutParams.bottomMargin = dp2px(10f)
            totalTimeViewLayoutParams.setMarginEnd(dp2px(10f))
        } else {
            seekLayoutParams.startToStart = -1
            seekLayoutParams.endToEnd = -1
            seekLayoutParams.bottomToTop = -1
            // Tying the seek bar's top and bottom to the play button's top and bottom centres it
            // vertically on that button.
            seekLayoutParams.bottomToBottom = R.id.newPlayButton
            seekLayoutParams.topToTop = R.id.newPlayButton
            seekLayoutParams.endToStart = R.id.player_totoal_timelabel
            seekLayoutParams.startToEnd = R.id.player_play_timelabel
            seekLayoutParams.bottomMargin = 0
            seekLayoutParams.setMarginStart(dp2px(10f))
            seekLayoutParams.setMarginEnd(dp2px(10f))

            qualityTitle.visibility = View.GONE
            playTimes.visibility = View.GONE

            currentTimeViewLayoutParams.startToStart = -1
            currentTimeViewLayoutParams.bottomToTop = -1
            // Removes the 10dp gap that full screen keeps between the labels and the seek bar.
            currentTimeViewLayoutParams.bottomMargin = 0
            currentTimeViewLayoutParams.bottomToBottom = R.id.newPlayButton
            currentTimeViewLayoutParams.topToTop = R.id.newPlayButton
            currentTimeViewLayoutParams.startToEnd = R.id.newPlayButton
            currentTimeViewLayoutParams.setMarginStart(dp2px(10f))

            totalTimeViewLayoutParams.endToEnd = -1
            totalTimeViewLayoutParams.bottomToTop = -1
            totalTimeViewLayoutParams.bottomMargin = 0
            totalTimeViewLayoutParams.bottomToBottom = R.id.newPlayButton
            totalTimeViewLayoutParams.topToTop = R.id.newPlayButton
            totalTimeViewLayoutParams.endToStart = R.id.full_screen_btn
            totalTimeViewLayoutParams.setMarginEnd(dp2px(10f))
        }
        seekbar.setLayoutParams(seekLayoutParams)
        positionTV.setLayoutParams(currentTimeViewLayoutParams)
        totalTV.setLayoutParams(totalTimeViewLayoutParams)
    }

    override fun changFullScreenButtonVisibility(visibility: Int) {
        fullScreenIV.visibility = visibility
    }

    override fun onPlayerStateChange(isPlaying: Boolean) {
        playButton.isSelected = isPlaying
    }

    /**
     * The duration becomes the seek bar's max, so progress and the value later sent from
     * onStopTrackingTouch use the caller's time unit. A negative position shows as progress 0; for
     * example, position -1 with duration 60000 leaves the thumb at the start.
     */
    override fun onUpdateVideoTimes(position: Int, duration: Int) {
        seekbar.setMax(duration)
        if (position < 0) {
            seekbar.setProgress(0)
        } else {
            seekbar.setProgress(position)
        }
        // timeShowHour is asked on every update, so the listener can change the format between
        // calls.
        positionTV.setText(Tools.convertTimeFormat(position, listener.timeShowHour()))
        totalTV.setText(Tools.convertTimeFormat(duration, listener.timeShowHour()))
    }

    override fun setQualityTitle(quality: String) {
        this.qualityTitle.text = quality
    }

    override fun setTimesTitle(times: String) {
        playTimes.text = times
    }

    /**
     * Always returns the bound seek bar, although the interface allows null.
     */
    override fun getSeekBar(): SeekBar? {
        return seekbar
    }


    /**
     * Intermediate progress is not reported; the position reaches the listener only when the drag
     * ends.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    /**
     * Reports that a drag has begun and asks the listener to keep the controls shown while it
     * lasts.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        listener.onStartTrackingTouch()
        listener.showController()
    }

    /**
     * Sends the final progress, in the same unit as the duration passed to onUpdateVideoTimes, and
     * then asks the listener to hide the controls.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        listener.onStopTrackingTouch(seekBar.getProgress().toLong())
        listener.hideController()
    }

    /**
     * Compares by identity against the four views that registered this listener; any other view is
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v === playButton) {
            listener.onPlayButtonClick()
        } else if (v === fullScreenIV) {
            listener.onFullScreenButtonClick()
        } else if (v === playTimes) {
            listener.onPlayTimesClick()
        } else if (v === qualityTitle) {
            listener.onQualityClick()
        }
    }

    /**
     * Passes null attrs to the next constructor, which supplies a default style of 0.
     */
    constructor(ctx: Context,listener:IControllerListener):this(ctx,null,listener){}

    constructor(context: Context, attrs: AttributeSet?,listener:IControllerListener) : this(context, attrs, 0,listener)
}
