/*
 * Player view that shows a title, an elapsed time and a total time, and turns a seek-bar release
 * into a seek on the audio service. The constructor and onView both look up the three labels, and
 * onView also registers this view as mBar's seek listener. onAudioProgress and onAudioComplete
 * take positions in milliseconds and render them through formatSeconds2. onLayoutResId picks the
 * layout to inflate, and subclasses can override it.
 */
package com.telbefen.publiclibrary.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.talberio.assistantwrite.R

import java.util.Locale

open class AudioPlayer : BaseAudio,SeekBar.OnSeekBarChangeListener {
    private var audioName: TextView? = null
    private var progressTime: TextView? = null
    private var totalTime: TextView? = null
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        audioName=findViewById(R.id.audioName)
        progressTime=findViewById(R.id.progressTime)
        totalTime=findViewById(R.id.totalTime)
    }

    override fun onAudioProgress(progress: Int, total: Int) {
        mBar.let {
            // If mBar is null the comparison is still unequal, so the total label is rewritten on
            // every tick.
            if (it?.max != total)
                totalTime?.let { it.text = formatSeconds2(total.toLong() / 1000) }
        }
        progressTime?.let {
            it.text = formatSeconds2(progress.toLong() / 1000)
        }

    }

    /**
     * Formats whole seconds: 0 or less gives "00:00", 59 gives "00:59", and 3725 gives "01:02:05"
     * (1 hour, 125 % 3600 / 60 = 2 minutes, 5 seconds).
     */
    fun formatSeconds2(seconds: Long): String {
        return if (seconds <= 0) {
            "00:00"
        } else if (seconds < 60) {
            String.format(Locale.getDefault(), "00:%02d", seconds % 60)
        } else if (seconds < 3600) {
            String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
       // The seek-complete listener in AudioService starts playback after the seek, so the
       // checkbox is set to match.
       playCheckBox.isChecked = true
        // The bar's progress is passed unchanged to MediaPlayer.seekTo, so it is treated as
        // milliseconds.
        audioService?.seek(seekBar.progress)

    }

    override fun onAudioComplete() {
        progressTime?.let {
            it.text = "00:00"
        }
    }

    override fun onLayoutResId(): Int {
        return R.layout.audio_player
    }

    override fun onView() {
        audioName=findViewById(R.id.audioName)
        progressTime=findViewById(R.id.progressTime)
        totalTime=findViewById(R.id.totalTime)
        (mBar as SeekBar).setOnSeekBarChangeListener(this)
    }

    override fun onLayoutParams(): FrameLayout.LayoutParams {
        // -1 is MATCH_PARENT for both width and height.
        return FrameLayout.LayoutParams(-1, -1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }
    fun setTitle(title:String?){
        audioName?.text=title
    }
}
