package com.torvarex.richeditor

/**
 * Progress is a percentage.
 */
interface ProgressListener {
    /**
     *   进度监听器
     *  @param progress  百分比
     */
    fun onProgress(progress: Int)
}
