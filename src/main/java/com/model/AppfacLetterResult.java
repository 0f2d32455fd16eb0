/*
 * Defines the result payload as a list of LetterItem key/val string pairs, each Parcelable so it
 * can be written to and rebuilt from a Parcel.
 */
package com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class AppfacLetterResult extends DataResultModel<List<AppfacLetterResult.LetterItem>> {
    public static class LetterItem implements Parcelable {
        public String key;
        public String val;

        public LetterItem() {
        }

        /**
         * Reads must follow writeToParcel's order, key then val; changing one without the other
         * swaps or corrupts the fields.
         */
        protected LetterItem(Parcel in) {
            key = in.readString();
            val = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(val);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild items from a Parcel.
         */
        public static final Creator<LetterItem> CREATOR = new Creator<LetterItem>() {
            @Override
            public LetterItem createFromParcel(Parcel in) {
                return new LetterItem(in);
            }

            @Override
            public LetterItem[] newArray(int size) {
                return new LetterItem[size];
            }
        };
    }

}
