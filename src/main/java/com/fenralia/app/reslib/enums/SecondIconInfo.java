/*
 * Carries the size and the selected and unselected icon URLs of a second-level column icon, all as
 * strings, and moves them through a Parcel. The dimensions are strings, not numbers, so any
 * parsing is up to the reader. writeToParcel and the Parcel constructor share one field order:
 * height, width, on, un.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级栏目的图标信息对象
 */
public class SecondIconInfo implements Parcelable {
    /**
     * 高度
     */
    public String height;
    /**
     * 宽度
     */
    public String width;
    /**
     * 选中图标，url，国际化取zh(dataCacheManager.getLanguageFlag())字段
     */
    public String on;
    /**
     * 未选中图标，url，国际化取en(dataCacheManager.getLanguageFlag())字段
     */
    public String un;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads exactly, because the Parcel stores only
        // the values, one after another.
        dest.writeString(this.height);
        dest.writeString(this.width);
        dest.writeString(this.on);
        dest.writeString(this.un);
    }

    public SecondIconInfo() {
    }

    /**
     * Reads in the same order as writeToParcel. Swapping two lines would silently exchange values,
     * for example on and un.
     */
    protected SecondIconInfo(Parcel in) {
        this.height = in.readString();
        this.width = in.readString();
        this.on = in.readString();
        this.un = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SecondIconInfo> CREATOR = new Parcelable.Creator<SecondIconInfo>() {
        @Override
        public SecondIconInfo createFromParcel(Parcel source) {
            return new SecondIconInfo(source);
        }

        @Override
        public SecondIconInfo[] newArray(int size) {
            return new SecondIconInfo[size];
        }
    };
}
