/*
 * Carries an integer code with optional desc and ratio strings, as a Parcelable that writeToParcel
 * flattens and CREATOR rebuilds.
 */
package com.talberio.assistantwrite.bean

import android.os.Parcel
import android.os.Parcelable

data class LogoStyle(
    val code: Int,
    val desc: String?,
    val ratio: String?
) : Parcelable {
    /**
     * Reads code, desc and ratio in the order writeToParcel writes them; a null desc or ratio is
     * read back as null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(code)
        writeString(desc)
        writeString(ratio)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoStyle> = object : Parcelable.Creator<LogoStyle> {
            override fun createFromParcel(source: Parcel): LogoStyle = LogoStyle(source)
            override fun newArray(size: Int): Array<LogoStyle?> = arrayOfNulls(size)
        }
    }
}
