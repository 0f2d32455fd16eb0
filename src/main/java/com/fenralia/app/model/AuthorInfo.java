/*
 * Parcelable holder for an author's icon, level name and id, all kept as strings and exposed
 * through getters and setters. The Parcel constructor and writeToParcel must keep the same field
 * order: icon, levelName, authorId. A new field has to be added at the same position in both, or
 * values read back into the wrong fields.
 */
package com.fenralia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorInfo implements Parcelable {

    private String icon;
    private String levelName;
    private String authorId;


    public AuthorInfo() {
    }

    protected AuthorInfo(Parcel in) {
        this.icon = in.readString();
        this.levelName = in.readString();
        this.authorId = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel, for example when one is
     * read from an Intent or a Bundle.
     */
    public static final Creator<AuthorInfo> CREATOR = new Creator<AuthorInfo>() {
        @Override
        public AuthorInfo createFromParcel(Parcel in) {
            return new AuthorInfo(in);
        }

        @Override
        public AuthorInfo[] newArray(int size) {
            return new AuthorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.levelName);
        dest.writeString(this.authorId);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
