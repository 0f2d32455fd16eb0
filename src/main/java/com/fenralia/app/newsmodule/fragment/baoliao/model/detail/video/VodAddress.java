/*
 * Holds one on-demand line of a video as a title and a url, and can be passed between screens as a
 * Parcelable. writeToParcel stores title then url, and the protected constructor that CREATOR
 * calls reads them back in that order. describeContents returns 0, since only two strings are
 * carried.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One on-demand line of a video: its quality title and address.
 */
public class VodAddress implements Parcelable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VodAddress() {
    }

    protected VodAddress(Parcel in) {
        // Must read in the order writeToParcel writes, title then url; any change has to be made
        // in both places.
        this.title = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Android needs this public static field to be named CREATOR to rebuild the class from a
     * Parcel.
     */
    public static final Parcelable.Creator<VodAddress> CREATOR = new Parcelable.Creator<VodAddress>() {
        @Override
        public VodAddress createFromParcel(Parcel source) {
            return new VodAddress(source);
        }

        @Override
        public VodAddress[] newArray(int size) {
            return new VodAddress[size];
        }
    };
}
