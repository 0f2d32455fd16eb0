/*
 * Holds one entry of the server's material library as Gson parses it, and carries it between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.zalsatia.photo.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image or video of the server's material library. For videos, status tells the transcoding
 * state (1 and 5 failed, 2 and 3 transcoding).
 */
public class NetMediaMeta implements Parcelable {
    private String id;
    private String title;
    private String logo;
    private String keywords;
    private String description;
    /**
     * Gson accepts this value under any of the keys videoUrl, url or video_url, so differently
     * shaped responses all fill the same field.
     */
    @SerializedName(value = "videoUrl", alternate = {"url", "video_url"})
    private String videoUrl;
    /**
     * A primitive int, so it stays 0 when the JSON has no status; 0 is none of the failed or
     * transcoding values.
     */
    private int status;

    public NetMediaMeta() {
    }

    /**
     * Reads the five descriptive strings, then videoUrl, then status as an int. Adding a field
     * means adding it at the same position here and in writeToParcel, or every later value shifts.
     */
    protected NetMediaMeta(Parcel in) {
        id = in.readString();
        title = in.readString();
        logo = in.readString();
        keywords = in.readString();
        description = in.readString();
        videoUrl = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeString(keywords);
        dest.writeString(description);
        dest.writeString(videoUrl);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel finds this field by the name CREATOR to rebuild instances and typed arrays.
     */
    public static final Creator<NetMediaMeta> CREATOR = new Creator<NetMediaMeta>() {
        @Override
        public NetMediaMeta createFromParcel(Parcel in) {
            return new NetMediaMeta(in);
        }

        @Override
        public NetMediaMeta[] newArray(int size) {
            return new NetMediaMeta[size];
        }
    };

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
