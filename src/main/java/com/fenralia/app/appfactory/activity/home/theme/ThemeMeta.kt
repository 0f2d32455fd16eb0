/*
 * Holds one theme's metadata and its per-tab navigation styles. It is Parcelable so ThemeManager
 * can store it in MMKV, and each field is read back in the same order it is written.
 */
package com.fenralia.app.appfactory.activity.home.theme

import android.os.Parcel
import android.os.Parcelable

/**
 * 主题数据结构
 */
class ThemeMeta(
    var id: String? = null,
    var title: String? = null,
    var color: String? = null,
    //状态
    var status: Int = 0,
    var logo: String? = null,
    //启用时间
    var use_start_time: Long = 0L,
    //过期时间
    var use_end_time: Long = 0L,
    //客户端使用状态
    var client_use: Int = 0,
    //主题类型
    var use_type: Int = 0,
    var navigate: MutableList<ThemeNavigate>? = null
) : Parcelable {

    /**
     * Reads must follow writeToParcel field for field; adding a property means changing both
     * places in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(ThemeNavigate.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeInt(status)
        parcel.writeString(logo)
        parcel.writeLong(use_start_time)
        parcel.writeLong(use_end_time)
        parcel.writeInt(client_use)
        parcel.writeInt(use_type)
        parcel.writeTypedList(navigate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when rebuilding the class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ThemeMeta> {
        override fun createFromParcel(parcel: Parcel): ThemeMeta {
            return ThemeMeta(parcel)
        }

        override fun newArray(size: Int): Array<ThemeMeta?> {
            return arrayOfNulls(size)
        }
    }

}
