package com.fenralia.app.newsmodule.fragment.ugc.mod

import android.os.Parcel
import android.os.Parcelable

/**
 * One short-video topic of the CMS catalog list (type 31); it travels to the topic screen as the
 * "CMS_CATALOG" extra.
 */
class CmsCatalog : Parcelable {
    // one constructor only: fastjson builds a Kotlin class through its default constructor only when it has no other
    var id: String? = null
    var name: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Parcelable finds the static CREATOR field it needs.
     */
    companion object CREATOR : Parcelable.Creator<CmsCatalog> {
        override fun createFromParcel(parcel: Parcel): CmsCatalog {
            // Reads in the order writeToParcel writes: id, then name.
            return CmsCatalog().apply { id = parcel.readString(); name = parcel.readString() }
        }

        override fun newArray(size: Int): Array<CmsCatalog?> {
            return arrayOfNulls(size)
        }
    }
}
