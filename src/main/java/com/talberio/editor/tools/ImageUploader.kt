/*
 * Uploads an image described by a string map and returns a string.
 */
package com.talberio.editor.tools

interface ImageUploader {
    fun uploadImage(type: Int, source: Map<String, String>, callback: IMediaProcesser.Callback): String
}
