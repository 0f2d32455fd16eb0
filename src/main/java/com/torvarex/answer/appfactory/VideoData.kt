/*
 * Holds one entry: nullable url and filename, non-null path and a Long time.
 */
package com.torvarex.answer.appfactory

data class VideoData (
    val url: String?,
    val filename: String?,
    val path: String,
    val time: Long
)
