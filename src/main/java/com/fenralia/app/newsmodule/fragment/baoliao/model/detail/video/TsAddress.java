/*
 * Holds one HLS line of a video as a title and a url, and can be passed between screens as a
 * Parcelable. The fields are written title first and read back in the same order by the protected
 * constructor, which CREATOR calls. describeContents returns 0 because the object carries only
 * strings.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One HLS (ts) line of a video: its quality title and address.
 */
public class TsAddress implements Parcelable {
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

    public TsAddress() {
    }

    protected TsAddress(Parcel in) {
        // Reads in the same order writeToParcel writes, title before url, so the two strings
        // cannot be swapped.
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
     * Android looks up this public static field by the name CREATOR when it unparcels the class.
     */
    public static final Parcelable.Creator<TsAddress> CREATOR = new Parcelable.Creator<TsAddress>() {
        @Override
        public TsAddress createFromParcel(Parcel source) {
            return new TsAddress(source);
        }

        @Override
        public TsAddress[] newArray(int size) {
            return new TsAddress[size];
        }
    };
}
