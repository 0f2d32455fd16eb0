/*
 * Parcelable pair of an input address string and a nested Output, written and read in that order.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceUrl implements Parcelable {
    /**
     * input : 推流地址
     * output : 播放地址 {@link Output}
     */

    private String input;
    private Output output;

    public DeviceUrl() {
    }

    protected DeviceUrl(Parcel in) {
        input = in.readString();
        // Output's class loader lets readParcelable find its CREATOR, and a null output comes back
        // as null.
        output = in.readParcelable(Output.class.getClassLoader());
    }

    public String getInput() {
        return input;
    }

    public Output getOutput() {
        return output;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(input);
        dest.writeParcelable(output, flags);
    }

    public static final Creator<DeviceUrl> CREATOR = new Creator<DeviceUrl>() {
        @Override
        public DeviceUrl createFromParcel(Parcel in) {
            return new DeviceUrl(in);
        }

        @Override
        public DeviceUrl[] newArray(int size) {
            return new DeviceUrl[size];
        }
    };
}
