/*
 * Wraps one room_id string as a Parcelable so it can travel in an Intent or Bundle; the id is a
 * String here, while PrepareLive and StartLive hold room_id as an int.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomId implements Parcelable {

    private String room_id;

    protected RoomId(Parcel in) {
        room_id = in.readString();
    }

    public static final Creator<RoomId> CREATOR = new Creator<RoomId>() {
        @Override
        public RoomId createFromParcel(Parcel in) {
            return new RoomId(in);
        }

        @Override
        public RoomId[] newArray(int size) {
            return new RoomId[size];
        }
    };

    public String getRoom_id() {
        return room_id;
    }

    public RoomId() {
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_id);
    }
}
