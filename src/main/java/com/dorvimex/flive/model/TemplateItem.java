/*
 * Holds one template's name, picture, preview picture and id as strings, and makes it Parcelable
 * so Android can pass it between components. writeToParcel and the Parcel constructor must use the
 * same field order, with id first. CREATOR is what the framework calls to rebuild single instances
 * and arrays.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateItem implements Parcelable {

    private String template_name;
    private String template_pic;
    private String id;
    private String template_preview_pic;

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_pic() {
        return template_pic;
    }

    public void setTemplate_pic(String template_pic) {
        this.template_pic = template_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplate_preview_pic() {
        return template_preview_pic;
    }

    public void setTemplate_preview_pic(String template_preview_pic) {
        this.template_preview_pic = template_preview_pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, name, picture, preview. The reading constructor
        // depends on exactly this order, so a new field must go at the same position in both
        // places.
        dest.writeString(this.id);
        dest.writeString(this.template_name);
        dest.writeString(this.template_pic);
        dest.writeString(this.template_preview_pic);
    }

    public TemplateItem() {
    }

    /**
     * Reads the four strings back in the order they were written. A field written as null by
     * writeString comes back as null.
     */
    protected TemplateItem(Parcel in) {
        this.id = in.readString();
        this.template_name = in.readString();
        this.template_pic = in.readString();
        this.template_preview_pic = in.readString();
    }

    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel source) {
            return new TemplateItem(source);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
