/*
 * Parcelable model of a channel with its device type, device user, a device_detail text and the
 * device addresses. It matches ChannelDetail without the room id or channel status, and it has
 * device_detail in place of device_note.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {
    /**
     * cid
     * channel_no
     * device_type
     * device_user : {@link LivingPeopleItem}
     * device_detail
     * device_url : {@link DeviceUrl}
     */

    private String cid;
    private String channelNo;
    private int deviceType;
    private LivingPeopleItem deviceUser;
    private String deviceDetail;
    private DeviceUrl deviceUrl;

    public ChannelInfo() {
    }

    /**
     * Reads cid, channelNo, deviceType, deviceUser, deviceDetail and deviceUrl in the order
     * writeToParcel uses. The nested reads need their class loaders.
     */
    protected ChannelInfo(Parcel in) {
        cid = in.readString();
        channelNo = in.readString();
        deviceType = in.readInt();
        deviceUser = in.readParcelable(LivingPeopleItem.class.getClassLoader());
        deviceDetail = in.readString();
        deviceUrl = in.readParcelable(DeviceUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannel_no() {
        return channelNo;
    }

    public String getCid() {
        return cid;
    }

    public String getDevice_detail() {
        return deviceDetail;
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

    public void setChannel_no(String channel_no) {
        this.channelNo = channel_no;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDevice_detail(String device_detail) {
        this.deviceDetail = device_detail;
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

    /**
     * Declared after the setters, but it must mirror the constructor's read order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(channelNo);
        dest.writeInt(deviceType);
        dest.writeParcelable(deviceUser, flags);
        dest.writeString(deviceDetail);
        dest.writeParcelable(deviceUrl, flags);
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
