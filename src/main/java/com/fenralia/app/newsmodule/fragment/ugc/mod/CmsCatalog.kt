package com.fenralia.app.newsmodule.fragment.ugc.mod

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

/**
 * One short-video topic of the CMS catalog list (type 31); it travels to the topic screen as the
 * "CMS_CATALOG" extra.
 */
class CmsCatalog @JSONCreator constructor(@JSONField(name = "id") var id: String?, @JSONField(name = "name") var name: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CmsCatalog> {
        override fun createFromParcel(parcel: Parcel): CmsCatalog {
            return CmsCatalog(parcel)
        }

        override fun newArray(size: Int): Array<CmsCatalog?> {
            return arrayOfNulls(size)
        }
    }
}
