package com.talberio.tools.util

/**
 * Bundle keys for manuscript data; the content key is "html", not "content".
 */
const val KEY_ID = "id"
const val KEY_STATUS = "status"
const val KEY_CONTENT = "html"
const val KEY_TITLE = "title"
const val KEY_MESSAGE = "message"
