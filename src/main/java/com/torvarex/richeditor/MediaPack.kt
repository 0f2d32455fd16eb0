/*
 * Holds one media item's upload details (task id, name, local path, type code, duration, optional
 * poster, remote path, id and size strings) and writes them to and reads them from an Android
 * Parcel, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.torvarex.richeditor

import android.os.Parcel
import android.os.Parcelable

class MediaPack(
    var taskId: String,
    var mediaName: String,
    var localPath: String,
    var mediaType: Int,
    var duration: Long = 0,
    var poster: String? = null,//视频第一帧
    var remotePath: String? = null,
    var videoAudioId: String? = null,
    var data_h: String? =  null,
    var data_w: String? =  null,
) : Parcelable {
    /**
     * The companion is also the required Parcelable CREATOR, and it holds the mediaType codes
     * VIDEO 0, AUDIO 1 and IMAGE 2.
     */
    companion object CREATOR : Parcelable.Creator<MediaPack> {
        const val VIDEO = 0
        const val AUDIO = 1
        const val IMAGE = 2

        override fun createFromParcel(parcel: Parcel): MediaPack {
            return MediaPack(parcel)
        }

        override fun newArray(size: Int): Array<MediaPack?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the first three are
     * asserted non-null, so a parcel with null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(mediaName)
        parcel.writeString(localPath)
        parcel.writeInt(mediaType)
        parcel.writeLong(duration)
        parcel.writeString(poster)
        parcel.writeString(remotePath)
        parcel.writeString(videoAudioId)
        parcel.writeString(data_h)
        parcel.writeString(data_w)
    }

    override fun describeContents(): Int {
        return 0
    }

}
