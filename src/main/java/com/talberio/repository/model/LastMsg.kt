/*
 * Carries a message summary across Android components by flattening its four fields into a Parcel
 * and rebuilding it in the same order.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable

data class LastMsg (
        val msg_id :String?,
        val sender:String?,
        val message_title:String?,
        val create_time:Long
):Parcelable
{
    // Reads fields in exactly the order writeToParcel writes them, so reordering either side
    // corrupts the rebuilt object.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg_id)
        parcel.writeString(sender)
        parcel.writeString(message_title)
        parcel.writeLong(create_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastMsg> {
        override fun createFromParcel(parcel: Parcel): LastMsg {
            return LastMsg(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<LastMsg?> {
            return arrayOfNulls(size)
        }
    }
}
