/*
 * Holds three output address strings named rtmp, flv and m3u8 and passes them through a Parcel in
 * that order. Each starts as "" so a default-constructed Output never returns null, but values
 * read from a parcel replace those defaults, including any null the sender wrote.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Output implements Parcelable {

    private String rtmp = "";
    private String flv = "";
    private String m3u8 = "";

    /**
     * Order must match writeToParcel: rtmp, flv, m3u8.
     */
    protected Output(Parcel in) {
        rtmp = in.readString();
        flv = in.readString();
        m3u8 = in.readString();
    }

    public static final Creator<Output> CREATOR = new Creator<Output>() {
        @Override
        public Output createFromParcel(Parcel in) {
            return new Output(in);
        }

        @Override
        public Output[] newArray(int size) {
            return new Output[size];
        }
    };

    public String getFlv() {
        return flv;
    }

    public String getM3u8() {
        return m3u8;
    }

    public String getRtmp() {
        return rtmp;
    }

    public Output() {
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtmp);
        dest.writeString(flv);
        dest.writeString(m3u8);
    }
}
