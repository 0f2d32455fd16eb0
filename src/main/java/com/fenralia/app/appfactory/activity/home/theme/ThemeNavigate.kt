/*
 * Describes the styling of one navigation entry: icons, selected and unselected font colours, top
 * and bottom backgrounds, and the second-level tab style. It is Parcelable so it can travel inside
 * ThemeMeta's typed list, and its nested values are written with writeParcelable.
 */
package com.fenralia.app.appfactory.activity.home.theme

import android.os.Parcel
import android.os.Parcelable
import com.fenralia.app.reslib.enums.NavigateTableStyle
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.reslib.model.NavFontColor

class ThemeNavigate(
    var icon: MutableList<String>? = null,
    //未选中字体颜色
    var font_unselect: NavFontColor? = null,
    //选中字体颜色
    var font_selected: NavFontColor? = null,
    //顶部背景
    var top_background: NavBarBackground? = null,
    //底部背景
    var bottom_background: NavBarBackground? = null,
    //二级导航样式
    var second_navigate: NavigateTableStyle? = null
) : Parcelable {

    /**
     * Reads mirror writeToParcel in order. Each readParcelable needs a class loader able to load
     * the nested type, and a value written as null is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readParcelable(NavFontColor::class.java.classLoader),
        parcel.readParcelable(NavFontColor::class.java.classLoader),
        parcel.readParcelable(NavBarBackground::class.java.classLoader),
        parcel.readParcelable(NavBarBackground::class.java.classLoader),
        parcel.readParcelable(NavigateTableStyle::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null icon list round-trips as null through createStringArrayList.
        parcel.writeStringList(icon)
        parcel.writeParcelable(font_unselect, flags)
        parcel.writeParcelable(font_selected, flags)
        parcel.writeParcelable(top_background, flags)
        parcel.writeParcelable(bottom_background, flags)
        // second_navigate is written last, so it must also be read last in the Parcel constructor.
        parcel.writeParcelable(second_navigate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by createTypedArrayList in ThemeMeta to rebuild each navigation entry.
     */
    companion object CREATOR : Parcelable.Creator<ThemeNavigate> {
        override fun createFromParcel(parcel: Parcel): ThemeNavigate {
            return ThemeNavigate(parcel)
        }

        override fun newArray(size: Int): Array<ThemeNavigate?> {
            return arrayOfNulls(size)
        }
    }

}
