/*
 * Pairs a definition label with a count and a checked flag, and makes the three Parcelable so they
 * can pass between Android components; writeToParcel and the Parcel constructor handle the fields
 * in the same order.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DefinitionBean implements Parcelable {
    private String definition;
    private int count;
    /**
     * The false default is always overwritten, since both constructors assign check.
     */
    private boolean check=false;

    protected DefinitionBean(Parcel in) {
        definition = in.readString();
        count = in.readInt();
        // Non-zero means true, matching the 1/0 byte written in writeToParcel.
        check = in.readByte() != 0;
    }

    public DefinitionBean(String definition, int count, boolean check) {
        this.definition=definition;
        this.count=count;
        this.check=check;
    }

    public static final Creator<DefinitionBean> CREATOR = new Creator<DefinitionBean>() {
        @Override
        public DefinitionBean createFromParcel(Parcel in) {
            return new DefinitionBean(in);
        }

        @Override
        public DefinitionBean[] newArray(int size) {
            return new DefinitionBean[size];
        }
    };

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order definition, count, check must stay in step with the Parcel constructor.
        dest.writeString(definition);
        dest.writeInt(count);
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
