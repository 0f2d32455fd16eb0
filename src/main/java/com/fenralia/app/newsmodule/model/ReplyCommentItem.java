/*
 * Models one reply as fifteen fields, each with a getter and setter, and can be passed between
 * Android components through a Parcel. It also implements the ISupportStatus hooks, which change
 * issupport and identify the reply by reply_id. The Parcel constructor and writeToParcel must read
 * and write the fields in the same order and with the same types. ReplyListHelper builds these
 * objects from JSON with fastjson's parseArray, which creates instances with the public no-arg
 * constructor.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.support.ISupportStatus;

public class ReplyCommentItem implements Parcelable, ISupportStatus {

    private long parentCid;
    private String create;
    private String create_format;
    private String uid;
    private String avatar;
    private String content;
    private String reply_id;
    private String location;
    private String nickName;
    /**
     * Both setIssupport and setSupportStatus write this field, so the two calls change the same
     * state.
     */
    private int issupport;
    private int supports;
    private String area_grade;
    private String addUserLeaveFlag;
    private String reply_nickname;
    private String mainComment;

    public long getParentCid() {
        return parentCid;
    }

    public void setParentCid(long parentCid) {
        this.parentCid = parentCid;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getCreate_format() {
        return create_format;
    }

    public void setCreate_format(String create_format) {
        this.create_format = create_format;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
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

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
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

    public int getSupports() {
        return supports;
    }

    public void setSupports(int supports) {
        this.supports = supports;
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

    public String getMainComment() {
        return mainComment;
    }

    public void setMainComment(String mainComment) {
        this.mainComment = mainComment;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }


    /**
     * Reads in exactly the order writeToParcel writes: one long, eight strings, two ints, then
     * four strings. Reordering or retyping a field on one side only shifts every later value and
     * corrupts the object.
     */
    protected ReplyCommentItem(Parcel in) {
        parentCid = in.readLong();
        create = in.readString();
        create_format = in.readString();
        uid = in.readString();
        avatar = in.readString();
        content = in.readString();
        reply_id = in.readString();
        location = in.readString();
        nickName = in.readString();
        issupport = in.readInt();
        supports = in.readInt();
        area_grade = in.readString();
        addUserLeaveFlag = in.readString();
        reply_nickname = in.readString();
        mainComment = in.readString();
    }

    public ReplyCommentItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readString returns null for a null that writeString wrote, so null strings survive the round
     * trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(parentCid);
        parcel.writeString(create);
        parcel.writeString(create_format);
        parcel.writeString(uid);
        parcel.writeString(avatar);
        parcel.writeString(content);
        parcel.writeString(reply_id);
        parcel.writeString(location);
        parcel.writeString(nickName);
        parcel.writeInt(issupport);
        parcel.writeInt(supports);
        parcel.writeString(area_grade);
        parcel.writeString(addUserLeaveFlag);
        parcel.writeString(reply_nickname);
        parcel.writeString(mainComment);
    }

    /**
     * Delegates to the protected Parcel constructor, so field order lives only in that constructor
     * and in writeToParcel.
     */
    public static final Creator<ReplyCommentItem> CREATOR = new Creator<ReplyCommentItem>() {
        @Override
        public ReplyCommentItem createFromParcel(Parcel in) {
            return new ReplyCommentItem(in);
        }

        @Override
        public ReplyCommentItem[] newArray(int size) {
            return new ReplyCommentItem[size];
        }
    };

    /**
     * Same effect as setIssupport. Support-status code reaches the field through this interface
     * method without knowing the concrete class.
     */
    @Override
    public void setSupportStatus(int issupport) {
        this.issupport=issupport;
    }
    @Override
    public String getSupportId() {
        return reply_id;
    }
}
