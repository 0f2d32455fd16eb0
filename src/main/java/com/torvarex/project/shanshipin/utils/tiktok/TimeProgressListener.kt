/*
 * Declares a callback that receives a duration and a position as integers.
 */
package com.torvarex.project.shanshipin.utils.tiktok

interface TimeProgressListener {
    fun onTimeProgress(duration: Int, position: Int)
}
