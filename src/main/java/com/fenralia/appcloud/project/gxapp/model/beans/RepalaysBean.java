/*
 * Holds one reply record of eighteen fields and makes it parcelable. writeToParcel and the
 * protected Parcel constructor share one field order, which is the only format the parcel has, and
 * CREATOR lets Android call that constructor. The getters and setters store and return values
 * unchanged and never parse the string fields, such as the coordinate pair or the like count.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RepalaysBean implements Parcelable {

    private String create;
    private int uid;
    private String avatar;
    private String content;
    /**
     * A long, unlike the int user ids, so it is written with writeLong and must be read with
     * readLong. Mixing the two would shift every later field.
     */
    private long reply_id;
    private String location;
    private String nickName;
    /**
     * Kept as an int rather than a boolean, so any int value passes through unchanged.
     */
    private int issupport;//是否可以赞
    /**
     * The count is held as a String, so callers must parse it before doing arithmetic.
     */
    private String supports;//点赞数
    private int reply_uid;
    private String reply_avatar;
    private String reply_nickname;
    /**
     * An int flag whose values are not checked here.
     */
    private int anonymous_flag;
    private String phone_type;
    /**
     * Stored as one string; splitting it into two numbers is left to callers.
     */
    private String latandlon;//经纬度
    private String device_id;
    private String area_grade; //区域码
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    private String addUserLeaveFlag;//是否已经参数抽奖

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public String getSupports() {
        return supports;
    }

    public void setSupports(String supports) {
        this.supports = supports;
    }

    public int getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(int reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_avatar() {
        return reply_avatar;
    }

    public void setReply_avatar(String reply_avatar) {
        this.reply_avatar = reply_avatar;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public int getAnonymous_flag() {
        return anonymous_flag;
    }

    public void setAnonymous_flag(int anonymous_flag) {
        this.anonymous_flag = anonymous_flag;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public String getLatandlon() {
        return latandlon;
    }

    public void setLatandlon(String latandlon) {
        this.latandlon = latandlon;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getArea_grade() {
        return area_grade;
    }

    public void setArea_grade(String area_grade) {
        this.area_grade = area_grade;
    }

    public String getAddUserLeaveFlag() {
        return addUserLeaveFlag;
    }

    public void setAddUserLeaveFlag(String addUserLeaveFlag) {
        this.addUserLeaveFlag = addUserLeaveFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen writes in field declaration order: 13 strings, 4 ints and 1 long. The reader
        // must follow the same sequence exactly, or every value after the first mismatch is
        // misread.
        dest.writeString(this.create);
        dest.writeInt(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeLong(this.reply_id);
        dest.writeString(this.location);
        dest.writeString(this.nickName);
        dest.writeInt(this.issupport);
        dest.writeString(this.supports);
        dest.writeInt(this.reply_uid);
        dest.writeString(this.reply_avatar);
        dest.writeString(this.reply_nickname);
        dest.writeInt(this.anonymous_flag);
        dest.writeString(this.phone_type);
        dest.writeString(this.latandlon);
        dest.writeString(this.device_id);
        dest.writeString(this.area_grade);
        dest.writeString(this.addUserLeaveFlag);
    }

    /**
     * Leaves the ints and reply_id at 0 and the strings null until setters fill them.
     */
    public RepalaysBean() {
    }

    /**
     * Reads in the write order. A new field must be added at the same position in both methods.
     */
    protected RepalaysBean(Parcel in) {
        this.create = in.readString();
        this.uid = in.readInt();
        this.avatar = in.readString();
        this.content = in.readString();
        this.reply_id = in.readLong();
        this.location = in.readString();
        this.nickName = in.readString();
        this.issupport = in.readInt();
        this.supports = in.readString();
        this.reply_uid = in.readInt();
        this.reply_avatar = in.readString();
        this.reply_nickname = in.readString();
        this.anonymous_flag = in.readInt();
        this.phone_type = in.readString();
        this.latandlon = in.readString();
        this.device_id = in.readString();
        this.area_grade = in.readString();
        this.addUserLeaveFlag = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild a RepalaysBean from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<RepalaysBean> CREATOR = new Parcelable.Creator<RepalaysBean>() {
        @Override
        public RepalaysBean createFromParcel(Parcel source) {
            return new RepalaysBean(source);
        }

        @Override
        public RepalaysBean[] newArray(int size) {
            // Used for arrays of these coming out of a Parcel; every slot starts null.
            return new RepalaysBean[size];
        }
    };
}
