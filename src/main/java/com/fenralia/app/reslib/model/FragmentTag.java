/*
 * Parcelable tag that pairs a random UUID string with an integer index. writeToParcel and the
 * Parcel constructor move both fields in the same order, so a tag rebuilt from a parcel keeps the
 * id it was written with.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class FragmentTag implements Parcelable {

    /**
     * Each new instance gets a fresh random id; the Parcel constructor then replaces it with the
     * id that was written.
     */
    public String TagID = UUID.randomUUID().toString();
    public int index;

    public FragmentTag() {
    }

    public static final Parcelable.Creator<FragmentTag> CREATOR = new Parcelable.Creator<FragmentTag>() {
        @Override
        public FragmentTag createFromParcel(Parcel source) {
            return new FragmentTag(source);
        }

        @Override
        public FragmentTag[] newArray(int size) {
            return new FragmentTag[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TagID);
        dest.writeInt(this.index);
    }

    /**
     * The read order must match writeToParcel (string, then int), or the fields get the wrong
     * values.
     */
    protected FragmentTag(Parcel in) {
        this.TagID = in.readString();
        this.index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
