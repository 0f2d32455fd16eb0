/*
 * Holds a signed-in user's login, password, profile, group, role, session and device data, and can
 * be sent either as a Parcelable or through Java serialization. Most string getters turn a null or
 * empty field into an empty string, so callers can show the value without a null check.
 * getLogin_name, getPassword and getSession_id return the raw field. The Parcel write and read
 * keep one fixed order: nine strings, then one int.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Parcelable, Serializable {

    private String login_name;
    private String password;
    private String user_name;
    private String group_code;
    private String group_name;
    private String user_pic;
    private String user_role;
    private String session_id;
    private String device_id;
    /**
     * Starts at 0 when the object is built with the no-argument constructor. The Parcel
     * constructor overwrites it with the stored int.
     */
    private int is_has_face = 0;

    public UserInfo() {
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null name returns "" here. The
     * normalising happens only on read: the field itself may still hold null and is parcelled as
     * null.
     */
    public String getUser_name() {
        return TextUtils.isEmpty(user_name) ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGroup_code() {
        return TextUtils.isEmpty(group_code) ? "" : group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_name() {
        return TextUtils.isEmpty(group_name) ? "" : group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getUser_pic() {
        return TextUtils.isEmpty(user_pic) ? "" : user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_role() {
        return TextUtils.isEmpty(user_role) ? "" : user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    /**
     * Unlike most getters in this class, the session id is returned as stored and may be null.
     */
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getDevice_id() {
        return TextUtils.isEmpty(device_id) ? "" : device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getIs_has_face() {
        return is_has_face;
    }

    public void setIs_has_face(int is_has_face) {
        this.is_has_face = is_has_face;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.login_name);
        dest.writeString(this.password);
        dest.writeString(this.user_name);
        dest.writeString(this.group_code);
        dest.writeString(this.group_name);
        dest.writeString(this.user_pic);
        dest.writeString(this.user_role);
        dest.writeString(this.session_id);
        dest.writeString(this.device_id);
        dest.writeInt(this.is_has_face);
    }

    protected UserInfo(Parcel in) {
        this.login_name = in.readString();
        this.password = in.readString();
        this.user_name = in.readString();
        this.group_code = in.readString();
        this.group_name = in.readString();
        this.user_pic = in.readString();
        this.user_role = in.readString();
        this.session_id = in.readString();
        this.device_id = in.readString();
        this.is_has_face = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
