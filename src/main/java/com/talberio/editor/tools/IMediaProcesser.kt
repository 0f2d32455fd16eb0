/*
 * Uploads media from a Uri, reports progress, and returns a string.
 */
package com.talberio.editor.tools

import android.net.Uri

interface IMediaProcesser {

    interface Callback {
        fun progress(value: Int)
    }

    fun upload(uri: Uri, callback: Callback): String
}
