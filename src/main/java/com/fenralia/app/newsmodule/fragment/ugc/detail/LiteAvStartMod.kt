/*
 * Bundles the article list, the starting position, paging values, a navigate id and an optional
 * catalog as a Parcelable for opening the detail screen.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import android.os.Parcel
import android.os.Parcelable
import com.fenralia.app.model.news.ArticleItem

class LiteAvStartMod(val items: ArrayList<ArticleItem>, val position:Int, val pageIndex:Int, val limitVideoCount:Int, val navigateId:String?, val catalog:CatalogMod?):Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; the items list must have been written
     * non-null, as the !! fails otherwise.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ArticleItem.CREATOR)!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(CatalogMod::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
        parcel.writeInt(position)
        parcel.writeInt(pageIndex)
        parcel.writeInt(limitVideoCount)
        parcel.writeString(navigateId)
        // A null catalog may be written; it is read back with CatalogMod's class loader.
        parcel.writeParcelable(catalog, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiteAvStartMod> {
        override fun createFromParcel(parcel: Parcel): LiteAvStartMod {
            return LiteAvStartMod(parcel)
        }

        override fun newArray(size: Int): Array<LiteAvStartMod?> {
            return arrayOfNulls(size)
        }
    }
}
