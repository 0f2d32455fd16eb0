/*
 * Parcelable form of the ambush endpoint's response, built on BaseResponse's code and data fields.
 * Only code and data go into the Parcel, and the reading constructor must restore them in that
 * same order.
 */
package com.fenralia.app.interactsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AmbushDetailResponse extends BaseResponse<AmbushDetail> {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores the concrete class name along with the data, so a null data
        // survives. Reading needs AmbushDetail's class loader to find its CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    public AmbushDetailResponse() {
    }

    protected AmbushDetailResponse(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(AmbushDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<AmbushDetailResponse> CREATOR = new Parcelable.Creator<AmbushDetailResponse>() {
        @Override
        public AmbushDetailResponse createFromParcel(Parcel source) {
            return new AmbushDetailResponse(source);
        }

        @Override
        public AmbushDetailResponse[] newArray(int size) {
            return new AmbushDetailResponse[size];
        }
    };
}
