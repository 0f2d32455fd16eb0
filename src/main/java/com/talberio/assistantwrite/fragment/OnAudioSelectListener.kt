/*
 * Callback through which a picker reports the single Audio the user selected.
 */
package com.talberio.assistantwrite.fragment

import com.talberio.assistantwrite.bean.Audio

interface OnAudioSelectListener { //音频选取回调
    fun onSelected(audio: Audio)
}
