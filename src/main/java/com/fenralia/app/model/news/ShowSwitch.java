/*
 * Holds five display flags and makes them Parcelable. writeToParcel stores each flag as one byte,
 * 1 or 0. The Parcel constructor, reached through CREATOR, reads the bytes back in the same order,
 * so reordering or adding a field means changing both methods together.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowSwitch implements Parcelable {
    public boolean allowShowHitCount;
    public boolean allowShowInteractionCount;
    public boolean allowShowPublishDate;
    public boolean allowShowSource;
    public boolean allowShowComment;

    protected ShowSwitch(Parcel in) {
        // Any nonzero byte counts as true.
        allowShowHitCount = in.readByte() != 0;
        allowShowInteractionCount = in.readByte() != 0;
        allowShowPublishDate = in.readByte() != 0;
        allowShowSource = in.readByte() != 0;
        allowShowComment = in.readByte() != 0;
    }
    /**
     * Leaves every flag false, the Java default.
     */
    public ShowSwitch() {
        
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (allowShowHitCount ? 1 : 0));
        dest.writeByte((byte) (allowShowInteractionCount ? 1 : 0));
        dest.writeByte((byte) (allowShowPublishDate ? 1 : 0));
        dest.writeByte((byte) (allowShowSource ? 1 : 0));
        dest.writeByte((byte) (allowShowComment ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShowSwitch> CREATOR = new Creator<ShowSwitch>() {
        @Override
        public ShowSwitch createFromParcel(Parcel in) {
            return new ShowSwitch(in);
        }

        @Override
        public ShowSwitch[] newArray(int size) {
            return new ShowSwitch[size];
        }
    };
}
