/*
 * Pairs a total count, kept as a string, with a list of LivingPeopleItem entries and carries both
 * through a Parcel, total first. The total is never derived from the list, so the two are only as
 * consistent as whoever set them.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LivingPeople implements Parcelable {

    private String total;
    private List<LivingPeopleItem> list;

    public LivingPeople() {
    }

    protected LivingPeople(Parcel in) {
        total = in.readString();
        // Uses LivingPeopleItem.CREATOR directly, so no class name is stored per item; a null list
        // written by writeTypedList comes back as null.
        list = in.createTypedArrayList(LivingPeopleItem.CREATOR);
    }

    public static final Creator<LivingPeople> CREATOR = new Creator<LivingPeople>() {
        @Override
        public LivingPeople createFromParcel(Parcel in) {
            return new LivingPeople(in);
        }

        @Override
        public LivingPeople[] newArray(int size) {
            return new LivingPeople[size];
        }
    };

    public List<LivingPeopleItem> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<LivingPeopleItem> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeTypedList(list);
    }
}
