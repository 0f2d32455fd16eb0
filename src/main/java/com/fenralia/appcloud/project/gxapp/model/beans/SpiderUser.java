/*
 * Parcelable author bean, nested inside MapResponse's article parcel: its three strings are
 * written and read back in the order userId, userNickName, userImage.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The community author of an article.
 */
public class SpiderUser implements Parcelable {

    private String userId;
    private String userNickName;
    private String userImage;

    /**
     * Needed for making an author directly, besides the Parcel constructor.
     */
    public SpiderUser() {
    }

    /**
     * The order must match writeToParcel; since all three fields are strings, a mismatch swaps
     * values without any error.
     */
    protected SpiderUser(Parcel in) {
        userId = in.readString();
        userNickName = in.readString();
        userImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userImage);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors inside.
        return 0;
    }

    /**
     * Lets Parcel rebuild the author, including when MapResponse reads it through readParcelable.
     */
    public static final Creator<SpiderUser> CREATOR = new Creator<SpiderUser>() {
        @Override
        public SpiderUser createFromParcel(Parcel in) {
            return new SpiderUser(in);
        }

        @Override
        public SpiderUser[] newArray(int size) {
            return new SpiderUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
