/*
 * Holds a response state string and a nullable list whose VideoData entries may each be null.
 */
package com.torvarex.answer.appfactory

import java.util.ArrayList

data class VideoAudioResponse (
    val state: String?,
    val data: ArrayList<VideoData?>?
)
