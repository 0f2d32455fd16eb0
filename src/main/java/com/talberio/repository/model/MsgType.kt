/*
 * Lets a message-list category, with its key, title, unread count and latest message, travel
 * through Android Parcels; CREATOR rebuilds it through the Parcel constructor.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @ClassName    MsgType
 * @Description 消息列表类型
 */
data class MsgType(
    val class_key: String?,
    val class_title: String?,
    val unreader_count: Int,
    val last_msg: LastMsg?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, or values land in the wrong fields; LastMsg
     * is read with its own class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(LastMsg::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(class_key)
        parcel.writeString(class_title)
        parcel.writeInt(unreader_count)
        parcel.writeParcelable(last_msg, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgType> {
        override fun createFromParcel(parcel: Parcel): MsgType {
            return MsgType(parcel)
        }

        /**
         * Every slot starts null for the caller to fill.
         */
        override fun newArray(size: Int): Array<MsgType?> {
            return arrayOfNulls(size)
        }
    }
}
