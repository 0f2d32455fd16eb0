/*
 * Callbacks reporting a media item's deletion or re-upload request by its upload id.
 */
package com.torvarex.richeditor

interface RichEditorCallBack {

    /**
     * 图片删除回调
     */
    fun onMediaDeleted(uploadId: String)


    /**
     * 图片重新上传回调
     */
    fun onMediaReUpload(uploadId: String)

}
