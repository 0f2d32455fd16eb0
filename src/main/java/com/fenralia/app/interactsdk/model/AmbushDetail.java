/*
 * Holds one ambush entry: activity name, image URL, display type and activity URL. Its field names
 * match the JSON keys that Gson fills in. It is Parcelable, so it can go into a Bundle, as
 * InteractDialog does when saving its state.
 */
package com.fenralia.app.interactsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AmbushDetail implements Parcelable {

    public String act_name;
    public String img_url;
    public int display_type;
    public String act_url;

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order: act_name, img_url, display_type, then act_url. The
     * Parcel constructor must read them in the same order and with the same types, or values land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.act_name);
        dest.writeString(this.img_url);
        dest.writeInt(this.display_type);
        dest.writeString(this.act_url);
    }

    /**
     * No-argument constructor, used for ordinary creation such as by Gson.
     */
    public AmbushDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected AmbushDetail(Parcel in) {
        this.act_name = in.readString();
        this.img_url = in.readString();
        this.display_type = in.readInt();
        this.act_url = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel, for example in
     * Bundle.getParcelable.
     */
    public static final Parcelable.Creator<AmbushDetail> CREATOR = new Parcelable.Creator<AmbushDetail>() {
        @Override
        public AmbushDetail createFromParcel(Parcel source) {
            return new AmbushDetail(source);
        }

        @Override
        public AmbushDetail[] newArray(int size) {
            return new AmbushDetail[size];
        }
    };
}
