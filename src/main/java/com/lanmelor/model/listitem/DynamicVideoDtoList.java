/*
 * Parcelable pair of a video URL and a poster string, used as the element type of the video lists
 * in both DynamicContentDto classes. writeToParcel writes videoUrl then poster and the Parcel
 * constructor reads them in that order; reordering only one side would swap the two values.
 */
package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频播放信息
 */
public class DynamicVideoDtoList implements Parcelable {

    private String videoUrl;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    private String poster;

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.poster);
    }

    public DynamicVideoDtoList() {
    }

    /**
     * The reads must mirror writeToParcel exactly, one string per field in the same order.
     */
    protected DynamicVideoDtoList(Parcel in) {
        this.videoUrl = in.readString();
        this.poster = in.readString();
    }

    /**
     * Needed so containers such as the listitem DynamicContentDto can recreate these elements from
     * a Parcel.
     */
    public static final Creator<DynamicVideoDtoList> CREATOR = new Creator<DynamicVideoDtoList>() {
        @Override
        public DynamicVideoDtoList createFromParcel(Parcel source) {
            return new DynamicVideoDtoList(source);
        }

        @Override
        public DynamicVideoDtoList[] newArray(int size) {
            return new DynamicVideoDtoList[size];
        }
    };
}
