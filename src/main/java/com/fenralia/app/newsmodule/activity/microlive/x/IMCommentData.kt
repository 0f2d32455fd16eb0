package com.fenralia.app.newsmodule.activity.microlive.x

/**
 * One chat row, made of a sender name and text that may be null.
 */
data class IMCommentData(val name: String, val content: String?)
