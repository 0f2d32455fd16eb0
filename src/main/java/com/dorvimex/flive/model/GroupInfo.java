package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户所属的组
 */
public class GroupInfo implements Parcelable {

    private String group_code;

    private String group_name;

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_code);
        dest.writeString(this.group_name);
    }

    public GroupInfo() {
    }

    protected GroupInfo(Parcel in) {
        this.group_code = in.readString();
        this.group_name = in.readString();
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
