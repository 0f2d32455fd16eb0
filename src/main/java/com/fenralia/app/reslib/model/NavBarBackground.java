/*
 * Parcelable description of a navigation bar background. A type string, compared with the COLOR
 * ("1") and IMG ("2") constants, selects between a color value and an image or url. All three
 * fields are strings and are parceled in the order color, img, type.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NavBarBackground implements Parcelable {

    /**
     * The type is a string, so compare it with these constants using equals, not as a number.
     */
    public static final String COLOR = "1";
    public static final String IMG = "2";

    /**
     * 颜色rgb
     */
    private String color;

    /**
     * 图片或url
     */
    private String img;

    /**
     * 类型 1为颜色2为图片
     */
    private String type;


    public NavBarBackground() {
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
        dest.writeString(this.color);
        dest.writeString(this.img);
        dest.writeString(this.type);
    }

    /**
     * The read order must match writeToParcel; reordering either side shifts values into the wrong
     * fields.
     */
    protected NavBarBackground(Parcel in) {
        this.color = in.readString();
        this.img = in.readString();
        this.type = in.readString();
    }

    public static final Creator<NavBarBackground> CREATOR = new Creator<NavBarBackground>() {
        @Override
        public NavBarBackground createFromParcel(Parcel source) {
            return new NavBarBackground(source);
        }

        @Override
        public NavBarBackground[] newArray(int size) {
            return new NavBarBackground[size];
        }
    };
}
