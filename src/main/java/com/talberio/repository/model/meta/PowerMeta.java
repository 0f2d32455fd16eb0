package com.talberio.repository.model.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the signed-in user may do with library material.
 */
public class PowerMeta implements Parcelable {
    private boolean delete;
    private boolean edit;

    public PowerMeta() {
    }

    protected PowerMeta(Parcel in) {
        delete = in.readInt() == 1;
        edit = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delete ? 1 : 0);
        dest.writeInt(edit ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PowerMeta> CREATOR = new Creator<PowerMeta>() {
        @Override
        public PowerMeta createFromParcel(Parcel in) {
            return new PowerMeta(in);
        }

        @Override
        public PowerMeta[] newArray(int size) {
            return new PowerMeta[size];
        }
    };

    public boolean isDelete() { return delete; }
    public boolean isEdit() { return edit; }
}
