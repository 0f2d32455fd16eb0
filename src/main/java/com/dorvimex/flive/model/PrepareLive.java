/*
 * Carries a room id, a channel id, a list of ClarityEntity options and a dePostion index, and
 * passes the first three through a Parcel. ClarityEntity is a nested Parcelable of three strings:
 * resolution, title and rate. The outer class writes that list with writeTypedList and rebuilds it
 * with ClarityEntity.CREATOR, so no per-item class name is stored. In both classes the read order
 * is identical to the write order.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrepareLive implements Parcelable {

    private int room_id;
    private int channel_id;
    private List<ClarityEntity> clarity;

    /**
     * Starts at 2 and is left out of both writeToParcel and the Parcel constructor, so an instance
     * rebuilt from a parcel holds 2 whatever the sender had set.
     */
    private int dePostion = 2;

    public int getDePostion() {
        return dePostion;
    }

    public void setDePostion(int dePostion) {
        this.dePostion = dePostion;
    }

    public PrepareLive() {

    }

    /**
     * Reads room_id, channel_id, then the clarity list; dePostion keeps its initializer value,
     * since field initializers run before this body.
     */
    protected PrepareLive(Parcel in) {
        room_id = in.readInt();
        channel_id = in.readInt();
        clarity = in.createTypedArrayList(ClarityEntity.CREATOR);
    }

    public static final Creator<PrepareLive> CREATOR = new Creator<PrepareLive>() {
        @Override
        public PrepareLive createFromParcel(Parcel in) {
            return new PrepareLive(in);
        }

        @Override
        public PrepareLive[] newArray(int size) {
            return new PrepareLive[size];
        }
    };

    public int getChannel_id() {
        return channel_id;
    }

    public List<ClarityEntity> getClarity() {
        return clarity;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setClarity(List<ClarityEntity> clarity) {
        this.clarity = clarity;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(room_id);
        dest.writeInt(channel_id);
        dest.writeTypedList(clarity);
    }

    /**
     * Static nested, so it can be created without an outer PrepareLive; each entry holds three
     * strings, rate included, with no numeric parsing here.
     */
    public static class ClarityEntity implements Parcelable {

        private String resolution;
        private String title;
        private String rate;

        public ClarityEntity() {

        }

        /**
         * Order must match writeToParcel: resolution, title, rate.
         */
        protected ClarityEntity(Parcel in) {
            resolution = in.readString();
            title = in.readString();
            rate = in.readString();
        }

        public static final Creator<ClarityEntity> CREATOR = new Creator<ClarityEntity>() {
            @Override
            public ClarityEntity createFromParcel(Parcel in) {
                return new ClarityEntity(in);
            }

            @Override
            public ClarityEntity[] newArray(int size) {
                return new ClarityEntity[size];
            }
        };

        public String getRate() {
            return rate;
        }

        public String getResolution() {
            return resolution;
        }

        public String getTitle() {
            return title;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resolution);
            dest.writeString(title);
            dest.writeString(rate);
        }
    }
}
