package com.talberio.assistantwrite.ui

/**
 * Request code for the next edit screen; it must not clash with the activity's other request
 * codes.
 */
private const val OPEN_NEXT_EDIT_CODE = 110
