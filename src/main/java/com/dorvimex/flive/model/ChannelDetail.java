/*
 * Parcelable model of a channel in a room with its device, the device user as a LivingPeopleItem,
 * and the device's addresses as a DeviceUrl. Fields are camelCase while the accessors keep
 * snake_case names, so getRoom_id returns roomId. The Parcel constructor reads the eight fields in
 * the order writeToParcel writes them.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelDetail implements Parcelable {
    /**
     * cid
     * room_id
     * channel_no
     * channel_status
     * device_type
     * device_user : {@link LivingPeopleItem}
     * device_note
     * device_url : {@link DeviceUrl}
     */

    private String cid;
    private String roomId;
    private String channelNo;
    private int channelStatus;
    private int deviceType;
    private LivingPeopleItem deviceUser;
    private String deviceNote;
    private DeviceUrl deviceUrl;

    public ChannelDetail() {
    }

    /**
     * Order is cid, roomId, channelNo, channelStatus, deviceType, deviceUser, deviceNote,
     * deviceUrl. The two nested objects are read with their own class loaders so their CREATORs
     * are found.
     */
    protected ChannelDetail(Parcel in) {
        cid = in.readString();
        roomId = in.readString();
        channelNo = in.readString();
        channelStatus = in.readInt();
        deviceType = in.readInt();
        deviceUser = in.readParcelable(LivingPeopleItem.class.getClassLoader());
        deviceNote = in.readString();
        deviceUrl = in.readParcelable(DeviceUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(roomId);
        dest.writeString(channelNo);
        dest.writeInt(channelStatus);
        dest.writeInt(deviceType);
        // Unlike AgoraRoom, this passes the incoming flags on to the nested objects.
        dest.writeParcelable(deviceUser, flags);
        dest.writeString(deviceNote);
        dest.writeParcelable(deviceUrl, flags);
    }

    public static final Creator<ChannelDetail> CREATOR = new Creator<ChannelDetail>() {
        @Override
        public ChannelDetail createFromParcel(Parcel in) {
            return new ChannelDetail(in);
        }

        @Override
        public ChannelDetail[] newArray(int size) {
            return new ChannelDetail[size];
        }
    };

    /**
     * Snake_case accessor over the camelCase field channelNo; the other accessors follow the same
     * pattern.
     */
    public String getChannel_no() {
        return channelNo;
    }

    public int getChannel_status() {
        return channelStatus;
    }

    public String getCid() {
        return cid;
    }

    public String getDevice_note() {
        return deviceNote;
    }

    public int getDevice_type() {
        return deviceType;
    }

    public DeviceUrl getDevice_url() {
        return deviceUrl;
    }

    public LivingPeopleItem getDevice_user() {
        return deviceUser;
    }

    public String getRoom_id() {
        return roomId;
    }

    public void setChannel_no(String channel_no) {
        this.channelNo = channel_no;
    }

    public void setChannel_status(int channel_status) {
        this.channelStatus = channel_status;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDevice_note(String device_note) {
        this.deviceNote = device_note;
    }

    public void setDevice_type(int device_type) {
        this.deviceType = device_type;
    }

    public void setDevice_url(DeviceUrl device_url) {
        this.deviceUrl = device_url;
    }

    public void setDevice_user(LivingPeopleItem device_user) {
        this.deviceUser = device_user;
    }

    public void setRoom_id(String room_id) {
        this.roomId = room_id;
    }
}
