/*
 * Holds one interactive live session: its LiveInfo, one host and a list of guests, each person
 * being a LivingPeopleItem. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must keep the same order: live info, host, then guest list.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InteractiveLiveDetail implements Parcelable {

    private LiveInfo live_info;

    private LivingPeopleItem host_info;

    private List<LivingPeopleItem> guest_info;

    public InteractiveLiveDetail(){}


    /**
     * Reads back in the exact order writeToParcel wrote; createTypedArrayList gives null when
     * writeTypedList was handed a null list.
     */
    protected InteractiveLiveDetail(Parcel in) {
        live_info = in.readParcelable(LiveInfo.class.getClassLoader());
        host_info = in.readParcelable(LivingPeopleItem.class.getClassLoader());
        guest_info = in.createTypedArrayList(LivingPeopleItem.CREATOR);
    }

    public static final Creator<InteractiveLiveDetail> CREATOR = new Creator<InteractiveLiveDetail>() {
        @Override
        public InteractiveLiveDetail createFromParcel(Parcel in) {
            return new InteractiveLiveDetail(in);
        }

        @Override
        public InteractiveLiveDetail[] newArray(int size) {
            return new InteractiveLiveDetail[size];
        }
    };

    public List<LivingPeopleItem> getGuest_info() {
        return guest_info;
    }

    public LivingPeopleItem getHost_info() {
        return host_info;
    }

    public LiveInfo getLive_info() {
        return live_info;
    }

    public void setGuest_info(List<LivingPeopleItem> guest_info) {
        this.guest_info = guest_info;
    }

    public void setHost_info(LivingPeopleItem host_info) {
        this.host_info = host_info;
    }

    public void setLive_info(LiveInfo live_info) {
        this.live_info = live_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the fields, which is why the reader
        // passes a class loader; a null value reads back as null.
        dest.writeParcelable(live_info, flags);
        dest.writeParcelable(host_info, flags);
        dest.writeTypedList(guest_info);
    }
}
