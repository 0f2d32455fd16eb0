/*
 * Holds a directory contact as parsed from JSON and passes it between screens as a Parcelable.
 * Only the seven string fields pass through a Parcel. After unparceling, department, position and
 * usertags are null, so a receiving screen has to load them again. The Parcel constructor reads
 * the fields in the order writeToParcel writes them.
 */
package com.zc.ccmode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 通讯录联系人。showphone 为 "1" 时电话对他人可见；department 为所在部门，position.admin 为职位，
 * usertags 为标签。跨页面传递时只带基本资料，部门、职位与标签由详情接口重新取得。
 */
public class ContactItem implements Parcelable {
    private String id;
    private String realname;
    private String phone;
    /**
     * Kept as text, so visibility checks compare strings rather than read a boolean.
     */
    private String showphone;
    private String message_id;
    private String email;
    private String status;
    /**
     * Null when the JSON omits it, and always null on a copy rebuilt from a Parcel.
     */
    private List<Department> department;
    private Position position;
    private List<UserTag> usertags;

    public ContactItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowphone() {
        return showphone;
    }

    public void setShowphone(String showphone) {
        this.showphone = showphone;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Department> getDepartment() {
        return department;
    }

    public void setDepartment(List<Department> department) {
        this.department = department;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public List<UserTag> getUsertags() {
        return usertags;
    }

    public void setUsertags(List<UserTag> usertags) {
        this.usertags = usertags;
    }

    /**
     * Each position entry reuses Department, so its label is read through getName().
     */
    public static class Position {
        private List<Department> admin;

        public List<Department> getAdmin() {
            return admin;
        }

        public void setAdmin(List<Department> admin) {
            this.admin = admin;
        }
    }

    /**
     * A tag carries only its name.
     */
    public static class UserTag {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, realname, phone, showphone, message_id, email, status. The constructor below
        // must read the same order. The list and position fields are not written.
        dest.writeString(id);
        dest.writeString(realname);
        dest.writeString(phone);
        dest.writeString(showphone);
        dest.writeString(message_id);
        dest.writeString(email);
        dest.writeString(status);
    }

    /**
     * Leaves department, position and usertags null.
     */
    protected ContactItem(Parcel in) {
        id = in.readString();
        realname = in.readString();
        phone = in.readString();
        showphone = in.readString();
        message_id = in.readString();
        email = in.readString();
        status = in.readString();
    }

    /**
     * Parcel looks this field up by the name CREATOR to rebuild contacts and typed arrays.
     */
    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
