/*
 * Carries a catalog id, user id and status between Android components as a Parcelable of three
 * strings.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import android.os.Parcel
import android.os.Parcelable

class CatalogMod(val catalog_id:String?,val user_id:String?,val status:String?="2"):Parcelable{
    /**
     * Reads in the order writeToParcel writes; a stored null status stays null, as the default
     * applies only when the argument is omitted.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalog_id)
        parcel.writeString(user_id)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogMod> {
        override fun createFromParcel(parcel: Parcel): CatalogMod {
            return CatalogMod(parcel)
        }

        override fun newArray(size: Int): Array<CatalogMod?> {
            return arrayOfNulls(size)
        }
    }
}
