/*
 * A file type with its label, drawable icon and file-name verification.
 */
package com.ralrevo.commonservice.filepick

import androidx.annotation.DrawableRes

interface IFileTypeAdapter {
    val fileType: String
    @get:DrawableRes
    val fileIconResId: Int


    /**
     *验证文件
     */
    fun verify(fileName: String): Boolean
}
