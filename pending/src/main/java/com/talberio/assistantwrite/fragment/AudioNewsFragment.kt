package com.talberio.assistantwrite.fragment

import com.talberio.assistantwrite.viewmodel.ManuscriptViewModel

/**
 * Must be assigned before first read or access throws.
 */
internal lateinit var mViewModel: ManuscriptViewModel

/**
 * Request code for the audio-picking result.
 */
private const val REQUEST_PICK_AUDIO = 0
