/*
 * Describes a room template by id, name and picture, all strings, and carries them through a
 * Parcel so RoomInfo can embed it with writeParcelable. Read and write order is template_id,
 * template_name, template_pic. No defaults are set, so a null string stays null after a round
 * trip.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfoTemplate implements Parcelable {

    private String template_id;
    private String template_name;
    private String template_pic;

    public RoomInfoTemplate() {
    }

    /**
     * Called from CREATOR; RoomInfo reaches it through readParcelable, which finds CREATOR from
     * the class name stored in the parcel.
     */
    protected RoomInfoTemplate(Parcel in) {
        template_id = in.readString();
        template_name = in.readString();
        template_pic = in.readString();
    }

    public static final Creator<RoomInfoTemplate> CREATOR = new Creator<RoomInfoTemplate>() {
        @Override
        public RoomInfoTemplate createFromParcel(Parcel in) {
            return new RoomInfoTemplate(in);
        }

        @Override
        public RoomInfoTemplate[] newArray(int size) {
            return new RoomInfoTemplate[size];
        }
    };

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public String getTemplate_pic() {
        return template_pic;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public void setTemplate_pic(String template_pic) {
        this.template_pic = template_pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(template_id);
        dest.writeString(template_name);
        dest.writeString(template_pic);
    }
}
