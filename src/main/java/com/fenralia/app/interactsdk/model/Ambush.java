package com.fenralia.app.interactsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An interaction point ("ambush") configured on a catalog or on the member centre: its id is the
 * key for the ambush detail lookup, its type says where it fires (for example "login").
 */
public class Ambush implements Parcelable {

    public String id;
    public String type;

    public Ambush() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
    }

    protected Ambush(Parcel in) {
        id = in.readString();
        type = in.readString();
    }

    public static final Creator<Ambush> CREATOR = new Creator<Ambush>() {
        @Override
        public Ambush createFromParcel(Parcel source) {
            return new Ambush(source);
        }

        @Override
        public Ambush[] newArray(int size) {
            return new Ambush[size];
        }
    };
}
