/*
 * Holds one person entry: id, login name, user name, picture and an int selection marker, and
 * moves it through a Parcel. It is the element type of the person lists in LivingPeople,
 * InteractiveLiveDetail and RoomDetail, which all rebuild it through its CREATOR.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingPeopleItem implements Parcelable {

    private String id;
    /**
     * The three name and picture strings start as "" so a freshly built item returns non-null
     * values; id has no such default and starts null.
     */
    private String loginName = "";
    private String userName = "";
    private String userPic = "";
    /*是否被选中*/
    private int selected;

    public LivingPeopleItem() {
    }

    /**
     * Reading overwrites the "" defaults, so a null written by the sender reads back as null here;
     * the order must match writeToParcel.
     */
    protected LivingPeopleItem(Parcel in) {
        id = in.readString();
        loginName = in.readString();
        userName = in.readString();
        userPic = in.readString();
        selected = in.readInt();
    }

    public static final Creator<LivingPeopleItem> CREATOR = new Creator<LivingPeopleItem>() {
        @Override
        public LivingPeopleItem createFromParcel(Parcel in) {
            return new LivingPeopleItem(in);
        }

        @Override
        public LivingPeopleItem[] newArray(int size) {
            return new LivingPeopleItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLogin_name() {
        return loginName;
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_pic() {
        return userPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogin_name(String loginName) {
        this.loginName = loginName;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public void setUser_pic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * Returns whatever int was last set; an item never set holds 0.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(loginName);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeInt(selected);
    }
}
