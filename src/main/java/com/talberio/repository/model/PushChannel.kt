/*
 * Describes a push channel that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. Fields without SerializedName keep their own names as JSON keys.
 * writeToParcel and the Parcel constructor must use the same order: seven strings, then status,
 * then checked.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushChannel(
    @SerializedName("channel_name")
    var name: String = "",
    @SerializedName("channel_code")
    var code: String = "",
    @SerializedName("channel_type_name")
    var typeName: String = "",
    @SerializedName("channel_type_code")
    var typeCode: String = "",
    @SerializedName("channel_app_permission")
    var permission: String = "",
    var uuid: String = "",
    @SerializedName("channel_app_name")
    var appName: String = "",
    var status: Int = 0,
    var checked: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. checked becomes true only when
     * the stored int is exactly 1.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        1 == source.readInt()
    )

    /**
     * Any reordered or added write here must also change in the Parcel constructor, or later
     * fields are read from the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.code)
        dest.writeString(this.typeName)
        dest.writeString(this.typeCode)
        dest.writeString(this.permission)
        dest.writeString(this.uuid)
        dest.writeString(this.appName)
        dest.writeInt(this.status)
        dest.writeInt((if (this.checked) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which is where Android looks for a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushChannel> = object : Parcelable.Creator<PushChannel> {
            override fun createFromParcel(source: Parcel): PushChannel =
                PushChannel(source)

            override fun newArray(size: Int): Array<PushChannel?> = arrayOfNulls(size)
        }
    }

}
