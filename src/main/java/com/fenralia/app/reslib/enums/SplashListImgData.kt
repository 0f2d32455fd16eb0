/*
 * Wraps a nullable string list so it can travel as a Parcelable.
 */
package com.fenralia.app.reslib.enums

import android.os.Parcel
import android.os.Parcelable

class SplashListImgData : Parcelable {
    var datss:List<String>? = null;

    constructor()

    constructor(datss: List<String>?) : this() {
        this.datss = datss
    }

    constructor(parcel: Parcel) : this() {
        // Reads back what writeStringList wrote. A null list comes back null, and a non-null one
        // comes back as a new ArrayList with the same strings in the same order.
        datss = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(datss)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SplashListImgData> {
        override fun createFromParcel(parcel: Parcel): SplashListImgData {
            return SplashListImgData(parcel)
        }

        override fun newArray(size: Int): Array<SplashListImgData?> {
            return arrayOfNulls(size)
        }
    }
}
