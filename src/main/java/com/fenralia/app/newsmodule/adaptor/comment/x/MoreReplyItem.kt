/*
 * Parcelable pair of a reply count and its parent comment, handed whole to the holder and passed
 * as the comment into the reply dialog's arguments.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.os.Parcel
import android.os.Parcelable
import com.fenralia.app.newsmodule.model.NewsCommentItem

data class MoreReplyItem (var size: Int, var commentItem: NewsCommentItem?): Parcelable {//显示全部34条回复

    /**
     * Reads the int and then the comment in the same order writeToParcel writes them, so changing
     * one order breaks the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(NewsCommentItem::class.java.classLoader)){
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        parcel.writeParcelable(commentItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild items and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MoreReplyItem> {
        override fun createFromParcel(parcel: Parcel): MoreReplyItem {
            return MoreReplyItem(parcel)
        }

        override fun newArray(size: Int): Array<MoreReplyItem?> {
            return arrayOfNulls(size)
        }
    }
}
