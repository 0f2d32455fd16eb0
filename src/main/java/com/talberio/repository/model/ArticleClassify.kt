/*
 * Holds one article tag plus a selection flag, and carries it across Android Parcels.
 * writeToParcel writes the four strings, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in the same order.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ArticleClassify(
    val tagAdduser: String = "",
    val tagId: String = "",
    val tagName: String = "",
    val tagImage: String = "",
    var isChecked: Boolean
) : Parcelable {
    // The checked state is not parcelled; restored items start unchecked.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        false
    )

    /**
     * The write order must match the read order in the Parcel constructor, because Parcel values
     * are read by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagAdduser)
        parcel.writeString(tagId)
        parcel.writeString(tagName)
        parcel.writeString(tagImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArticleClassify> {
        override fun createFromParcel(parcel: Parcel): ArticleClassify {
            return ArticleClassify(parcel)
        }

        override fun newArray(size: Int): Array<ArticleClassify?> {
            return arrayOfNulls(size)
        }
    }
}
