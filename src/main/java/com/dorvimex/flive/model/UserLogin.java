/*
 * Bundles the result of a login: a list of group entries, the user's UserInfo, and the session id
 * and access token. All of it is Parcelable, so the whole result can be handed across components.
 * Group entries are written as a typed list and the user as a nested Parcelable, and the reading
 * constructor must mirror this order.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserLogin implements Parcelable {

    private List<GroupInfo> group_info;

    private UserInfo user_info;

    private String session_id;

    private String access_token;

    public List<GroupInfo> getGroup_info() {
        return group_info;
    }

    public void setGroup_info(List<GroupInfo> group_info) {
        this.group_info = group_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.group_info);
        // writeParcelable stores the class name before the object, so the reader can find its
        // CREATOR. A null user_info is written as null and read back as null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeString(this.session_id);
        dest.writeString(this.access_token);
    }

    public UserLogin() {
    }

    protected UserLogin(Parcel in) {
        this.group_info = in.createTypedArrayList(GroupInfo.CREATOR);
        // The UserInfo class loader is passed so that the class name written above can be resolved
        // when reading.
        this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
        this.session_id = in.readString();
        this.access_token = in.readString();
    }

    public static final Creator<UserLogin> CREATOR = new Creator<UserLogin>() {
        @Override
        public UserLogin createFromParcel(Parcel source) {
            return new UserLogin(source);
        }

        @Override
        public UserLogin[] newArray(int size) {
            return new UserLogin[size];
        }
    };
}
