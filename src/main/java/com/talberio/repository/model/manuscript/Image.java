package com.talberio.repository.model.manuscript;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a photo group: its hosted address and its caption.
 */
public class Image implements Parcelable {
    private String image;
    private String note;

    public Image(String image, String note) {
        this.image = image;
        this.note = note;
    }

    protected Image(Parcel in) {
        image = in.readString();
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
