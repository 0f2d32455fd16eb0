/*
 * Groups one room's RoomInfo, stream addresses, channel list and people list, and sends the whole
 * tree through one Parcel. Nested single objects go through writeParcelable, which stores a class
 * name and needs a class loader on read. Lists go through writeTypedList and are rebuilt with each
 * element type's CREATOR. A null member or list reads back as null.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomDetail implements Parcelable{

    private RoomInfo room_info;
    private StreamUrl stream_url;
    private List<ChannelInfo> channel_info;
    private List<LivingPeopleItem> live_people;

    /**
     * Parcel order is room_info, channel_info, stream_url, live_people, which differs from the
     * field declaration order; any edit must follow writeToParcel, not the field list.
     */
    protected RoomDetail(Parcel in) {
        room_info = in.readParcelable(RoomInfo.class.getClassLoader());
        channel_info = in.createTypedArrayList(ChannelInfo.CREATOR);
        stream_url = in.readParcelable(StreamUrl.class.getClassLoader());
        live_people = in.createTypedArrayList(LivingPeopleItem.CREATOR);
    }

    public static final Creator<RoomDetail> CREATOR = new Creator<RoomDetail>() {
        @Override
        public RoomDetail createFromParcel(Parcel in) {
            return new RoomDetail(in);
        }

        @Override
        public RoomDetail[] newArray(int size) {
            return new RoomDetail[size];
        }
    };

    public List<ChannelInfo> getChannel_info() {
        return channel_info;
    }

    public List<LivingPeopleItem> getLive_people() {
        return live_people;
    }

    public RoomInfo getRoom_info() {
        return room_info;
    }

    public StreamUrl getStream_url() {
        return stream_url;
    }

    public void setChannel_info(List<ChannelInfo> channel_info) {
        this.channel_info = channel_info;
    }

    public void setLive_people(List<LivingPeopleItem> live_people) {
        this.live_people = live_people;
    }

    public void setRoom_info(RoomInfo room_info) {
        this.room_info = room_info;
    }

    public void setStream_url(StreamUrl stream_url) {
        this.stream_url = stream_url;
    }

    public RoomDetail(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(room_info, flags);
        dest.writeTypedList(channel_info);
        dest.writeParcelable(stream_url, flags);
        dest.writeTypedList(live_people);
    }
}
