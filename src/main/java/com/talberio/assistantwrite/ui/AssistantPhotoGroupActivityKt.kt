package com.talberio.assistantwrite.ui

/**
 * Request codes that tell apart the results returned by the picker and the next screen.
 */
private const val OPEN_IMAGE_PICKER_CODE = 100

private const val OPEN_NEXT_EDIT_CODE = 110

private const val REPLACE_IMAGE_PICKER_CODE = 120
