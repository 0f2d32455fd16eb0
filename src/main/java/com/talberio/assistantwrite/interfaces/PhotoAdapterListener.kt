/*
 * Callbacks to upload or re-upload a media item, or to report a deletion.
 */
package com.talberio.assistantwrite.interfaces

import com.talberio.assistantwrite.bean.UploadMedia

interface PhotoAdapterListener {

    fun onUploadMedia(media: UploadMedia)

    fun onReUpload(media: UploadMedia)

    fun onDelete()

}
