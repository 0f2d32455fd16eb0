/*
 * Pairs an input address string with a nested Output of three output addresses, and carries both
 * through a Parcel, input first. input starts as "" but output starts null. Callers of getOutput
 * must therefore handle null, both before it is set and after reading a parcel that carried null.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamUrl implements Parcelable{

    private String input = "";
    private Output output;

    public StreamUrl(){}


    protected StreamUrl(Parcel in) {
        input = in.readString();
        output = in.readParcelable(Output.class.getClassLoader());
    }

    public static final Creator<StreamUrl> CREATOR = new Creator<StreamUrl>() {
        @Override
        public StreamUrl createFromParcel(Parcel in) {
            return new StreamUrl(in);
        }

        @Override
        public StreamUrl[] newArray(int size) {
            return new StreamUrl[size];
        }
    };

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
}
