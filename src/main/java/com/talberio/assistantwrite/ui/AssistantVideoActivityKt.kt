package com.talberio.assistantwrite.ui

/**
 * Request codes for this screen's results; all three must differ.
 */
private const val OPEN_NEXT_EDIT_CODE = 110

private const val OPEN_VIDEO_PICKER_CODE = 140

private const val OPEN_VIDEO_SETTING_CODE = 141
