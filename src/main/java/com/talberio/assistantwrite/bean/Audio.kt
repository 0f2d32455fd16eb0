/*
 * Holds one audio item's fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the eight fields in declaration order, and CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.talberio.assistantwrite.bean

import android.os.Parcel
import android.os.Parcelable

data class Audio(
    val contentSourceId: String,
    val description: String,
    val durationTime: String?,
    val status: Int,
    val tags: String,
    val title: String,
    val audioId: String,
    val viewAudioUrl: String?
) : Parcelable {
    /**
     * A Parcel stores no field names, so these reads must match writeToParcel's order and types
     * exactly; swapping two String reads would silently swap their values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(contentSourceId)
        writeString(description)
        writeString(durationTime)
        writeInt(status)
        writeString(tags)
        writeString(title)
        writeString(audioId)
        writeString(viewAudioUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = object : Parcelable.Creator<Audio> {
            override fun createFromParcel(source: Parcel): Audio = Audio(source)
            override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)
        }
    }
}
