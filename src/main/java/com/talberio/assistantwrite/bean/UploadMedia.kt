package com.talberio.assistantwrite.bean

import com.zalsatia.photo.manager.bean.Media

/**
 * One picture of a photo group being written: the picked media, its hosted address once uploaded,
 * its caption and where its upload stands.
 */
class UploadMedia {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var media: Media
    var fileUrl: String? = null
    var describe: String? = null
    /**
     * A new entry counts as uploading until told otherwise.
     */
    var status: Status = Status.UPLOADING

    enum class Status {
        UPLOADING, COMPLETE, ERROR
    }
}
