/*
 * init() adds the poster, title and bottom bar in code. It has to follow setState, because both
 * the presence of a seek bar and the poster mode come from the state and orientation stored there.
 * setTitle and setPoster can follow; the poster URL is kept so that later idle or preparing states
 * can show it again. From then on the player drives the controller: onPlayStateChanged swaps the
 * poster and the play icon, onVisibilityChanged shows or hides the title and bar, and setProgress
 * feeds the seek bar.
 */
package com.torvarex.moudle_live.view.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.torvarex.moudle_live.view.player.v.PosterView
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * 直播观看页的播放控制层：开播前显示封面，出错或播完时换成 errorCompletePoster；标题和底部的
 * 播放/暂停随控制层显隐；回放（状态3）底部有可拖动的进度条，直播没有。竖屏直播的封面铺满，
 * 横屏直播的封面带模糊背景。
 */
class StandardVideoController(context: Context) : GestureVideoController(context) {

    private var microState = -1
    private var isLandscape = false
    private var posterUrl: String? = null
    private var errorCompletePosterUrl: String? = null

    private val posterView = PosterView(context, null)
    private val titleView = TextView(context)
    private val bottomBar = LinearLayout(context)
    private val playButton = ImageView(context)
    private val seekBar = SeekBar(context)

    /**
     * There is no layout resource; the controls are created in code in init().
     */
    override fun getLayoutId(): Int = 0

    fun setState(microState: Int, isLandscape: Boolean) {
        this.microState = microState
        this.isLandscape = isLandscape
    }

    /** 在 setState 之后调用：放好封面、标题和底部控制 */
    fun init() {
        addView(posterView, FrameLayout.LayoutParams(-1, -1))

        titleView.setTextColor(Color.WHITE)
        titleView.setShadowLayer(2f, 0f, 1f, Color.BLACK)
        val pad = (12 * resources.displayMetrics.density).toInt()
        titleView.setPadding(pad, pad, pad, pad)
        addView(titleView, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))

        bottomBar.orientation = LinearLayout.HORIZONTAL
        bottomBar.gravity = Gravity.CENTER_VERTICAL
        bottomBar.setPadding(pad, pad, pad, pad)
        playButton.setImageResource(android.R.drawable.ic_media_play)
        playButton.setOnClickListener { togglePlay() }
        bottomBar.addView(playButton)
        if (microState == 3) {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(bar: SeekBar) {
                    stopProgress()
                    stopFadeOut()
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                    val duration = mControlWrapper.duration
                    // Scales the bar position to the duration, multiplying before dividing to keep
                    // precision. With max 100 (before any setProgress), progress 50 and a 60000 ms
                    // duration, it seeks to 30000. Once setProgress has set max to the duration,
                    // the target equals the progress.
                    if (bar.max > 0) mControlWrapper.seekTo(duration * bar.progress / bar.max)
                    startProgress()
                    startFadeOut()
                }
            })
            bottomBar.addView(seekBar, LinearLayout.LayoutParams(0, -2, 1f))
        }
        addView(bottomBar, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        showPoster(posterUrl)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setPoster(url: String) {
        posterUrl = url
        // While the poster is hidden the URL is only stored, and it is shown at the next idle or
        // preparing state.
        if (posterView.visibility == View.VISIBLE) showPoster(url)
    }

    fun setErrorCompletePoster(url: String?) {
        errorCompletePosterUrl = url
    }

    /**
     * Re-declared public so that code outside the controller can switch to full screen.
     */
    public override fun toggleFullScreen() {
        super.toggleFullScreen()
    }

    private fun showPoster(url: String?) {
        posterView.visibility = View.VISIBLE
        posterView.load(url, null, if (isLandscape) 0 else 2)
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        when (playState) {
            VideoView.STATE_IDLE, VideoView.STATE_PREPARING -> {
                showPoster(posterUrl)
                playButton.setImageResource(android.R.drawable.ic_media_play)
            }
            VideoView.STATE_PLAYING -> {
                posterView.visibility = View.GONE
                playButton.setImageResource(android.R.drawable.ic_media_pause)
                // Only state 3 starts progress updates, so a live stream never moves the seek bar.
                if (microState == 3) startProgress()
            }
            VideoView.STATE_PAUSED -> playButton.setImageResource(android.R.drawable.ic_media_play)
            VideoView.STATE_ERROR, VideoView.STATE_PLAYBACK_COMPLETED -> {
                // Error and completion share the second poster URL, which is null if
                // setErrorCompletePoster was never called.
                showPoster(errorCompletePosterUrl)
                playButton.setImageResource(android.R.drawable.ic_media_play)
                stopProgress()
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        super.onVisibilityChanged(isVisible, anim)
        // Only the title and bottom bar follow the controller's visibility; the poster keeps its
        // own.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        titleView.visibility = visibility
        bottomBar.visibility = visibility
    }

    override fun setProgress(duration: Int, position: Int) {
        super.setProgress(duration, position)
        // A zero duration leaves the bar unchanged, so max is never set to 0 here.
        if (duration > 0) {
            seekBar.max = duration
            seekBar.progress = position
        }
    }
}
