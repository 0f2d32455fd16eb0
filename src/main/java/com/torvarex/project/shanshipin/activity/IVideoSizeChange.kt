/*
 * Callback contract that receives a video's width and height as integers.
 */
package com.torvarex.project.shanshipin.activity

interface IVideoSizeChange {
    fun onVideoSize(videoWidth: Int, videoHeight: Int)
}
