/*
 * Groups a menu's id and name with its list of TemplateItem objects and makes the whole group
 * Parcelable, so one menu and all its templates travel in a single Parcel. The list is written
 * through each TemplateItem's writeToParcel and read back through TemplateItem.CREATOR.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemplateList implements Parcelable {
    private String menu_id;
    private String menu_name;

    private List< TemplateItem> template_list;

    public TemplateList() {
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public List<TemplateItem> getTemplate_list() {
        return template_list;
    }

    public void setTemplate_list(List<TemplateItem> template_list) {
        this.template_list = template_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menu_id);
        dest.writeString(this.menu_name);
        // writeTypedList writes the size and then each item. A null list is written as a marker,
        // so createTypedArrayList below returns null for it, not an empty list.
        dest.writeTypedList(this.template_list);
    }

    protected TemplateList(Parcel in) {
        this.menu_id = in.readString();
        this.menu_name = in.readString();
        // Builds a new list of items through TemplateItem.CREATOR. This must stay the last read
        // because the list was the last write.
        this.template_list = in.createTypedArrayList(TemplateItem.CREATOR);
    }

    public static final Creator<TemplateList> CREATOR = new Creator<TemplateList>() {
        @Override
        public TemplateList createFromParcel(Parcel source) {
            return new TemplateList(source);
        }

        @Override
        public TemplateList[] newArray(int size) {
            return new TemplateList[size];
        }
    };
}
