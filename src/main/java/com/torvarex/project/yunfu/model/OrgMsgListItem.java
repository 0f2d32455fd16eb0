/*
 * Carries one organisation message between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the eleven fields in the same order and with the same types, and
 * CREATOR is the entry the platform uses to rebuild an item. The getters and setters do no
 * checking, and the no-argument constructor lets an item be filled field by field.
 */
package com.torvarex.project.yunfu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organisation message: a user's request to join an organisation (for its admins) or the
 * answer to the user's own request. userStatus "1" passed, "2" refused, "3" waiting; msgType is
 * the dataType of the list it came in, 1 being the requests an admin can approve.
 */
public class OrgMsgListItem implements Parcelable {

    private String id;
    private boolean waitRead;
    private int msgType;
    private String userStatus;
    private String orgName;
    private String parentId;
    private String nickName;
    private String imgUrl;
    private String realName;
    private String mobile;
    private String ofParty;

    public OrgMsgListItem() {
    }

    /**
     * Reads must follow writeToParcel field for field. A new field has to go at the same place in
     * both methods, or every later value is read from the wrong slot.
     */
    protected OrgMsgListItem(Parcel in) {
        id = in.readString();
        // A boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        waitRead = in.readByte() != 0;
        msgType = in.readInt();
        userStatus = in.readString();
        orgName = in.readString();
        parentId = in.readString();
        nickName = in.readString();
        imgUrl = in.readString();
        realName = in.readString();
        mobile = in.readString();
        ofParty = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (waitRead ? 1 : 0));
        dest.writeInt(msgType);
        dest.writeString(userStatus);
        dest.writeString(orgName);
        dest.writeString(parentId);
        dest.writeString(nickName);
        dest.writeString(imgUrl);
        dest.writeString(realName);
        dest.writeString(mobile);
        dest.writeString(ofParty);
    }

    @Override
    public int describeContents() {
        // 0 because no field carries a file descriptor.
        return 0;
    }

    /**
     * The platform looks this field up by the name CREATOR, so it must stay public, static and
     * named this way.
     */
    public static final Creator<OrgMsgListItem> CREATOR = new Creator<OrgMsgListItem>() {
        @Override
        public OrgMsgListItem createFromParcel(Parcel in) {
            return new OrgMsgListItem(in);
        }

        @Override
        public OrgMsgListItem[] newArray(int size) {
            // Returns an array of the given size with every slot null, which the platform then
            // fills.
            return new OrgMsgListItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getWaitRead() {
        return waitRead;
    }

    public void setWaitRead(boolean waitRead) {
        this.waitRead = waitRead;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOfParty() {
        return ofParty;
    }

    public void setOfParty(String ofParty) {
        this.ofParty = ofParty;
    }
}
