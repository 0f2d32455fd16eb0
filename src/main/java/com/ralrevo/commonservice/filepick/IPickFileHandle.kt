/*
 * Starts file picking from an Activity or Fragment, then turns the matching activity result into
 * file descriptions passed to an IFilePickHandleResult.
 */
package com.ralrevo.commonservice.filepick

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

interface IPickFileHandle {
    /**
     * 选择文件则返回true 否则返回false
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?,handleResult: IFilePickHandleResult): Boolean

    /**
     * 选择文件
     */
    fun pickFileWithActivity(activity: Activity)

    /***
     * 选择文件
     */
    fun pickFileWithFragment(fragment: Fragment)
}
