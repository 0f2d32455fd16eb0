/*
 * Abstract frame view that wraps an AudioService with a play/pause check box and an optional
 * progress bar. Construction inflates the subclass layout, binds mBar and playCheckBox from it,
 * wires the box to play or pause, and then calls onView. Assigning audioService registers this
 * view as its listener. The box stays disabled after construction and after each async url load
 * until onPrepared. Completion or stop resets the progress and the box before onAudioComplete
 * runs.
 */
package com.telbefen.publiclibrary.audio

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.talberio.assistantwrite.R
import java.io.IOException

abstract class BaseAudio(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    AudioListener {

    @Throws(IOException::class)
    fun setUrl(url: String) {
        audioService?.setUrl(url)
    }

    fun clearUrl() {
        audioService?.currentUrl = null
    }

    /**
     * A null url is ignored and leaves the box state unchanged.
     */
    fun setUrlAsync(url: String?) {
        if (url != null) {
            playCheckBox.isEnabled = false
            audioService?.setUrlAsync(url);
        }
    }


    fun pause() {
        audioService?.pause()
        playCheckBox.isChecked = false
    }

    constructor(context: Context) : this(context, null)

    var audioService: AudioService? = null
        set(value) {
            field = value
            value?.audioListener = this
        }

    var mBar: ProgressBar? = null
    lateinit var playCheckBox: CheckBox
    override fun onPrepared(mp: MediaPlayer) {
        playCheckBox.isEnabled = true
    }

    override fun onProgress(progress: Int, total: Int) {
        onAudioProgress(progress, total)
        // Updates max only when it differs from total; a missing bar makes every update here a
        // no-op.
        if (mBar == null || mBar!!.max != total) {
            mBar?.max = total
        }
        mBar?.progress = progress
    }

    override fun onComplete() {
        mBar?.progress = 0
        playCheckBox.isChecked = false
        onAudioComplete()
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
     */
    open fun onLayoutParams() = LayoutParams(-1, -2)

    /**
     * xml layout resource id
     * like  R.layout.xxx
     */
    abstract fun onLayoutResId(): Int

    /**
     * called once the layout has been inflated
     */
    abstract fun onView()

    abstract fun onAudioProgress(progress: Int, total: Int)

    abstract fun onAudioComplete()

    fun stop() {
        audioService?.stop()
        mBar?.progress = 0
        playCheckBox.isChecked = false
        onAudioComplete()
    }

    /**
     * Runs in the superclass constructor, so onLayoutResId and onView execute before any subclass
     * property initializers; the layout must contain playCheckBox, while mBar may be absent.
     */
    init {
        addView(
            LayoutInflater.from(context).inflate(onLayoutResId(), null, false),
            onLayoutParams()
        )


        mBar = findViewById(com.talberio.assistantwrite.R.id.mBar)
        playCheckBox = findViewById(com.talberio.assistantwrite.R.id.playCheckBox)
        playCheckBox.isEnabled = false
        playCheckBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (playCheckBox.isChecked) {
                    audioService?.play()
                } else {
                    audioService?.pause()
                }

            }

        })
        onView()


    }


}
