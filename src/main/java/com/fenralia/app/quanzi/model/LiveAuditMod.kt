/*
 * Carries one live-stream audit record between Android components as a Parcelable. The secondary
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR hands
 * the Parcel to that constructor. Any added or reordered field must therefore change both sides in
 * the same way.
 */
package com.fenralia.app.quanzi.model

import android.os.Parcel
import android.os.Parcelable

class LiveAuditMod(
    val id: String,                   //编号
    val title: String?,               //直播标题
    val intro: String?,               //内容简介
    val imagePath: String?,           //宣传图片
    val auditStatus: Int,             //审核状态
    val screenStyleFlag: Int,         //直播屏幕方向
    val addTime: String?,             //提交时间
    val startTime: String?,           //开播时间
    val endTime: String?,             //结束时间
    val pushStreamUrl: String?,       //直播推流地址
    val articleId: String?,           //对应图文直播编号
    val h5Url: String?,               //H5页面URL
    val authorId: String?,            //创建者编号
    val userNick: String?,            //创建者昵称
    val content: String?
) : Parcelable {

    /**
     * Reads the two Int fields fifth and sixth. The !! on id throws if the Parcel holds null
     * there; writeToParcel never writes null for it, since id is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(intro)
        parcel.writeString(imagePath)
        parcel.writeInt(auditStatus)
        parcel.writeInt(screenStyleFlag)
        parcel.writeString(addTime)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(pushStreamUrl)
        parcel.writeString(articleId)
        parcel.writeString(h5Url)
        parcel.writeString(authorId)
        parcel.writeString(userNick)
        parcel.writeString(content)
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<LiveAuditMod> {
        override fun createFromParcel(parcel: Parcel): LiveAuditMod {
            return LiveAuditMod(parcel)
        }

        override fun newArray(size: Int): Array<LiveAuditMod?> {
            return arrayOfNulls(size)
        }
    }


}
