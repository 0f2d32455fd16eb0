/*
 * Parcelable topic bean: writeToParcel writes id, title and logo, and the Parcel constructor reads
 * them back in that order, so both must change together.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The topic (special) an article or a topic page belongs to; its logo heads the topic page.
 */
public class SpeicalBean implements Parcelable {

    private int id;
    private String title;
    /**
     * Logo address; null when unset, and parcelled as null.
     */
    private String logo;

    public SpeicalBean() {
    }

    /**
     * Reads an int, then two strings; any other order would misread the stream.
     */
    protected SpeicalBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        // 0: nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Rebuilds topics from a Parcel; Parcelable reads require it to be public static final and
     * named CREATOR.
     */
    public static final Creator<SpeicalBean> CREATOR = new Creator<SpeicalBean>() {
        @Override
        public SpeicalBean createFromParcel(Parcel in) {
            return new SpeicalBean(in);
        }

        @Override
        public SpeicalBean[] newArray(int size) {
            return new SpeicalBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
