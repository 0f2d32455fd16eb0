/*
 * Carries a video's poster, a cdnConfigEncrypt string and three address lists (VodAddress,
 * TsAddress and Mp4Address). It implements Parcelable so a Video can pass between Android
 * components inside a Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: poster, cdnConfigEncrypt, then the three lists. Each list's element type needs
 * its own CREATOR for the read side.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Video implements Parcelable {
    private String poster;
    private String cdnConfigEncrypt;
    private List<VodAddress> vodAddress;
    private List<TsAddress> tsAddress;
    private List<Mp4Address> mp4Address;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getCdnConfigEncrypt() {
        return cdnConfigEncrypt;
    }

    public void setCdnConfigEncrypt(String cdnConfigEncrypt) {
        this.cdnConfigEncrypt = cdnConfigEncrypt;
    }

    public List<VodAddress> getVodAddress() {
        return vodAddress;
    }

    public void setVodAddress(List<VodAddress> vodAddress) {
        this.vodAddress = vodAddress;
    }

    public List<TsAddress> getTsAddress() {
        return tsAddress;
    }

    public void setTsAddress(List<TsAddress> tsAddress) {
        this.tsAddress = tsAddress;
    }

    public List<Mp4Address> getMp4Address() {
        return mp4Address;
    }

    public void setMp4Address(List<Mp4Address> mp4Address) {
        this.mp4Address = mp4Address;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poster);
        dest.writeString(this.cdnConfigEncrypt);
        // writeTypedList writes a null list as a marker, so createTypedArrayList gives null back
        // instead of an empty list.
        dest.writeTypedList(this.vodAddress);
        dest.writeTypedList(this.tsAddress);
        dest.writeTypedList(this.mp4Address);
    }

    /**
     * Used when building a Video in code; every field starts null.
     */
    public Video() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; each list entry is rebuilt
     * by its element type's CREATOR.
     */
    protected Video(Parcel in) {
        this.poster = in.readString();
        this.cdnConfigEncrypt = in.readString();
        this.vodAddress = in.createTypedArrayList(VodAddress.CREATOR);
        this.tsAddress = in.createTypedArrayList(TsAddress.CREATOR);
        this.mp4Address = in.createTypedArrayList(Mp4Address.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Video objects from a Parcel.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
