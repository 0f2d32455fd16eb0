/*
 * Holds one mp4 line of a video as a title and a url, and can be passed between screens as a
 * Parcelable. writeToParcel writes title then url, and the protected Parcel constructor reads them
 * back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mp4 line of a video: its quality title and address.
 */
public class Mp4Address implements Parcelable {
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

    public Mp4Address() {
    }

    protected Mp4Address(Parcel in) {
        // The read order must follow writeToParcel, title first; otherwise the two strings come
        // back swapped.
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
     * Android finds the Parcelable factory through this public static field, which must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<Mp4Address> CREATOR = new Parcelable.Creator<Mp4Address>() {
        @Override
        public Mp4Address createFromParcel(Parcel source) {
            return new Mp4Address(source);
        }

        @Override
        public Mp4Address[] newArray(int size) {
            return new Mp4Address[size];
        }
    };
}
