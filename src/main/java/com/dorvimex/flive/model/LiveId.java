/*
 * Wraps a single live_id string as a Parcelable so it can travel in an Intent or Bundle; the
 * parcel holds just that one string, and a null id reads back as null.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveId implements Parcelable {

    private String live_id;

    protected LiveId(Parcel in) {
        live_id = in.readString();
    }

    public static final Creator<LiveId> CREATOR = new Creator<LiveId>() {
        @Override
        public LiveId createFromParcel(Parcel in) {
            return new LiveId(in);
        }

        @Override
        public LiveId[] newArray(int size) {
            return new LiveId[size];
        }
    };

    public String getLive_id() {
        return live_id;
    }

    public LiveId() {
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(live_id);
    }
}
