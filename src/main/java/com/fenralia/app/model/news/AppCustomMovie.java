/*
 * A Parcelable holder of movie strings for sharing, study status, English name, year, running time
 * and the audio-player image path, with plain getters and setters. writeToParcel and the Parcel
 * constructor move the fields in one fixed order, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCustomMovie implements Parcelable {

    /**
     * All values are kept as strings, including year, running time and the status flags.
     */
    private String monitorVideoStatus, shareThumbnail, shareTitle, shareSummary, isStudyContent, enName, year, mvTime, audioplayerImagePath;

    public String getMonitorVideoStatus() {
        return monitorVideoStatus;
    }

    public void setMonitorVideoStatus(String monitorVideoStatus) {
        this.monitorVideoStatus = monitorVideoStatus;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getIsStudyContent() {
        return isStudyContent;
    }

    public void setIsStudyContent(String isStudyContent) {
        this.isStudyContent = isStudyContent;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMvTime() {
        return mvTime;
    }

    public void setMvTime(String mvTime) {
        this.mvTime = mvTime;
    }

    public String getAudioplayerImagePath() {
        return audioplayerImagePath;
    }

    public void setAudioplayerImagePath(String audioplayerImagePath) {
        this.audioplayerImagePath = audioplayerImagePath;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel strings are read back by position, so this write order must match the read order
        // in the Parcel constructor exactly; a new field must go in the same place in both.
        parcel.writeString(enName);
        parcel.writeString(year);
        parcel.writeString(mvTime);
        parcel.writeString(shareThumbnail);
        parcel.writeString(shareTitle);
        parcel.writeString(shareSummary);
        parcel.writeString(audioplayerImagePath);
        parcel.writeString(isStudyContent);
    }

    /**
     * Required by Parcelable: Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AppCustomMovie> CREATOR = new Creator<AppCustomMovie>() {
        @Override
        public AppCustomMovie createFromParcel(Parcel parcel) {
            return new AppCustomMovie(parcel);
        }

        @Override
        public AppCustomMovie[] newArray(int i) {
            return new AppCustomMovie[i];
        }
    };

    /**
     * Empty constructor for direct creation; fields stay null until set.
     */
    public AppCustomMovie() {
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected AppCustomMovie(Parcel parcel) {
        enName = parcel.readString();
        year = parcel.readString();
        mvTime = parcel.readString();
        shareThumbnail = parcel.readString();
        shareTitle = parcel.readString();
        shareSummary = parcel.readString();
        audioplayerImagePath = parcel.readString();
        isStudyContent = parcel.readString();
    }
}
