/*
 * Variant of AudioPlayer that keeps all its behaviour but inflates the audio_pre_player layout
 * instead.
 */
package com.telbefen.publiclibrary.audio

import android.content.Context
import android.util.AttributeSet

import com.talberio.assistantwrite.R

class AudioPrePlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AudioPlayer(context, attrs) {


    override fun   onLayoutResId(): Int {
        return R.layout.audio_pre_player
    }


}
