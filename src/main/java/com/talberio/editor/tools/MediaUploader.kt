/*
 * Uploads media and reports progress, the resulting URL, or a failure message through the
 * callback.
 */
package com.talberio.editor.tools

interface MediaUploader {
    fun upload(type: Int, source: Map<String, String>, callback: Callback)

    interface Callback {
        fun progress(value: Int)
        fun succeed(url: String)
        fun failed(message: String)
    }
}
