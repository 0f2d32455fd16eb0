/*
 * Parcelable article category with a mutable checked flag, so the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ArticleCategory(
  val id: String,
  val status: Int,
  val styleName: String,
  var isChecked: Boolean
) : Parcelable {
  /**
   * Reads id, status and styleName in the order writeToParcel writes them; isChecked is never
   * parceled, so it always comes back as false.
   */
  constructor(source: Parcel) : this(
    source.readString()!!,
    source.readInt(),
    source.readString()!!,
    false
  )
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeInt(status)
    writeString(styleName)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ArticleCategory> = object : Parcelable.Creator<ArticleCategory> {
      override fun createFromParcel(source: Parcel): ArticleCategory = ArticleCategory(source)
      override fun newArray(size: Int): Array<ArticleCategory?> = arrayOfNulls(size)
    }
  }
}
