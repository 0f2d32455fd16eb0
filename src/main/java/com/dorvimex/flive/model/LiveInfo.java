/*
 * Describes one live session by id, name, owner, creation time, channel name and an int status,
 * and flattens it to a Parcel. The Parcel constructor reads five strings and then one int in the
 * order writeToParcel writes them. Adding, removing or reordering a field means changing both
 * methods together, or later fields read the wrong bytes.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfo implements Parcelable {

    private String live_id;
    private String live_name;
    private String owner_name;
    /**
     * The time is kept as a raw string, with no parsing or format applied here.
     */
    private String create_time;
    private String channel_name;
    /**
     * Plain int with no range check in this class; it stays 0 when never set.
     */
    private int operat_status;

    public LiveInfo() {
    }

    /**
     * Order must match writeToParcel: live_id, live_name, owner_name, create_time, channel_name,
     * then operat_status.
     */
    protected LiveInfo(Parcel in) {
        live_id = in.readString();
        live_name = in.readString();
        owner_name = in.readString();
        create_time = in.readString();
        channel_name = in.readString();
        operat_status = in.readInt();
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    public String getChannel_name() {
        return channel_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public int getOperat_status() {
        return operat_status;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public void setOperat_status(int operat_status) {
        this.operat_status = operat_status;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(live_id);
        dest.writeString(live_name);
        dest.writeString(owner_name);
        dest.writeString(create_time);
        dest.writeString(channel_name);
        dest.writeInt(operat_status);
    }
}
