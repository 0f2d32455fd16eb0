/*
 * Wraps a list of RealNameTypeBean items so the whole list can pass through a Parcel, relying on
 * each item's CREATOR to rebuild it.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RealNameResponse implements Parcelable {

    private List<RealNameTypeBean> realNameTypeBeans;

    public List<RealNameTypeBean> getRealNameTypeBeans() {
        return realNameTypeBeans;
    }

    public void setRealNameTypeBeans(List<RealNameTypeBean> realNameTypeBeans) {
        this.realNameTypeBeans = realNameTypeBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the size and then each item through its writeToParcel. A null
        // list is written as size -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.realNameTypeBeans);
    }

    public RealNameResponse() {
    }

    protected RealNameResponse(Parcel in) {
        this.realNameTypeBeans = in.createTypedArrayList(RealNameTypeBean.CREATOR);
    }

    public static final Parcelable.Creator<RealNameResponse> CREATOR = new Parcelable.Creator<RealNameResponse>() {
        @Override
        public RealNameResponse createFromParcel(Parcel source) {
            return new RealNameResponse(source);
        }

        @Override
        public RealNameResponse[] newArray(int size) {
            return new RealNameResponse[size];
        }
    };
}
