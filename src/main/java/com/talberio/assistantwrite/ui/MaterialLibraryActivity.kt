package com.talberio.assistantwrite.ui

private const val OPEN_IMAGE_PICKER_CODE = 100

/**
 * Result codes are distinct from the request codes above so the two kinds of values cannot be
 * confused.
 */
private const val PHOTO_RESULT_CODE = 0x2766

private const val OPEN_VIDEO_PICKER_CODE = 140

private const val VIDEO_RESULT_CODE = 0x2767

private const val OPEN_VIDEO_UPLOAD_CODE = 150
