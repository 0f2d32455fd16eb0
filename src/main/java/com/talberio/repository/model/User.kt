/*
 * Models a user's tokens and profile as Gson maps them from JSON, and moves a user through an
 * Android Parcel. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them, or the values shift into the wrong properties.
 */
package com.talberio.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("description") val description: String,
        @SerializedName("expires_in") val expiresIn: Int,
        @SerializedName("grant_type") val grantType: String,
        @SerializedName("refresh_token") val refreshToken: String,
        @SerializedName("userAccount") val account: String,
        @SerializedName("userId") val id: String,
        @SerializedName("userImage") val avatar: String,
        @SerializedName("userName") val name: String,
        @SerializedName("userType") val type: Int,

        val status:String?,
        val tips:String?,
        @SerializedName("fatherAccountList") val father: List<User>
) : Parcelable {

    /**
     * The two readInt calls line up with expiresIn and type, and the father accounts are read back
     * as a list of User using this class's loader.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            ArrayList<User>().apply { source.readList(this, User::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringNotNull(accessToken)
        writeStringNotNull(description)
        writeInt(expiresIn)
        writeStringNotNull(grantType)
        writeStringNotNull(refreshToken)
        writeStringNotNull(account)
        writeStringNotNull(id)
        writeStringNotNull(avatar)
        writeStringNotNull(name)
        writeInt(type)
        // status and tips are nullable, so they are written as they are and may come back as null.
        writeString(status)
        writeString(tips)
        // writeList writes each nested User through its Parcelable implementation, which in turn
        // writes that user's own father list.
        writeList(father)
    }
    /**
     * A null or empty value is written as "", so the reading side gets a string back for these
     * fields.
     */
    private fun Parcel.writeStringNotNull(str: String?){
        if(str.isNullOrEmpty()){
            writeString("")
        }else{
            writeString(str)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
