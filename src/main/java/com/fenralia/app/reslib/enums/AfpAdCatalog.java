/*
 * Holds one int ad position id and lets it travel between Android components through Parcelable,
 * or through Java serialization. Parcel transfer writes only position_id, the Parcel constructor
 * reads it back, and CREATOR is how the platform invokes that constructor.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 定义碎片广告唯一标识
 */
public class AfpAdCatalog  implements Parcelable, Serializable {


    public int position_id;



    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position_id);
    }

    public AfpAdCatalog() {
    }

    /**
     * Reads in the same order writeToParcel writes, so any new field must be added to both in
     * matching order.
     */
    protected AfpAdCatalog(Parcel in) {
        this.position_id = in.readInt();
    }

    public static final Creator<AfpAdCatalog> CREATOR = new Creator<AfpAdCatalog>() {
        @Override
        public AfpAdCatalog createFromParcel(Parcel source) {
            return new AfpAdCatalog(source);
        }

        @Override
        public AfpAdCatalog[] newArray(int size) {
            return new AfpAdCatalog[size];
        }
    };
}
