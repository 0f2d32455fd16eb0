/*
 * Holds three layout distances as ints: horizontal spacing, vertical spacing and the distance from
 * the border. It moves them through a Parcel in a fixed order. The fields are protected, so
 * subclasses read and set them directly, and the Parcel constructor is protected for the same
 * reason. writeToParcel and the constructor must keep the same order, width, height, distance, or
 * the values land in the wrong fields.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleOther implements Parcelable {
    public static final int OtherStyle = 51;

    /**
     * 间距-横向
     * */
    protected int spacing_width;

    /**
     * 间距-纵向
     * */
    protected int spacing_height;

    /**
     * 距边框(通过鬼脚图量取)
     * */
    protected int distance;

    public int getSpacing_width() {
        return spacing_width;
    }

    public void setSpacing_width(int spacing_width) {
        this.spacing_width = spacing_width;
    }

    public int getSpacing_height() {
        return spacing_height;
    }

    public void setSpacing_height(int spacing_height) {
        this.spacing_height = spacing_height;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is spacing_width, spacing_height, distance. All three are ints, so a swap
        // would not fail; it would only exchange values.
        dest.writeInt(this.spacing_width);
        dest.writeInt(this.spacing_height);
        dest.writeInt(this.distance);
    }

    public StyleOther() {
    }

    /**
     * Reads the three ints back in the order they were written.
     */
    protected StyleOther(Parcel in) {
        this.spacing_width = in.readInt();
        this.spacing_height = in.readInt();
        this.distance = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StyleOther> CREATOR = new Creator<StyleOther>() {
        @Override
        public StyleOther createFromParcel(Parcel source) {
            return new StyleOther(source);
        }

        @Override
        public StyleOther[] newArray(int size) {
            return new StyleOther[size];
        }
    };
}
