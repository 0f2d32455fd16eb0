/*
 * Parcelable font style for navigation: a color string plus two float transparency values, one
 * general and one for the theme. No range is checked, so setters store whatever they are given,
 * and unset floats stay 0.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NavFontColor implements Parcelable {

    private String color;
    private  float transparency;
    private  float  themeTransparency;

    public NavFontColor() {
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getThemeTransparency() {
        return themeTransparency;
    }

    public void setThemeTransparency(float themeTransparency) {
        this.themeTransparency = themeTransparency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeFloat(this.transparency);
        dest.writeFloat(this.themeTransparency);
    }

    /**
     * Reads color, transparency and themeTransparency in exactly the order writeToParcel writes
     * them; mixing up the two floats would swap them silently.
     */
    protected NavFontColor(Parcel in) {
        this.color = in.readString();
        this.transparency = in.readFloat();
        this.themeTransparency = in.readFloat();
    }

    public static final Creator<NavFontColor> CREATOR = new Creator<NavFontColor>() {
        @Override
        public NavFontColor createFromParcel(Parcel source) {
            return new NavFontColor(source);
        }

        @Override
        public NavFontColor[] newArray(int size) {
            return new NavFontColor[size];
        }
    };
}
